/*
 * Shows one stored event, read from the launching intent, and lets the user go back to the
 * schedule screen or delete the event. onCreate binds the views, then reads the extras, then fills
 * the text views, so setExtraValues must run before any display code uses day, month, year or the
 * strings. Deleting asks for confirmation, cancels the event's broadcast alarm, then removes
 * matching rows through the shared AmdDataBase instance, which it opens and closes itself. Cancel,
 * Back and a completed delete all start AmdScheduleAlert and finish this screen.
 */
package com.peldelin.amslergrid;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import com.peldelin.R;

public class AmdUpdateEvent extends Activity implements View.OnClickListener {
	private Button mEventCancelBtn, mEventDeleteBtn;
	private TextView mEventName, mEventTime, mEventDate, mEventRepeat,
			mEventNotes;
	/**
	 * notes starts as an empty string but is overwritten by the eventNotes extra, which can be
	 * null.
	 */
	private String date = null, repeat = null, time = null, notes = "";
	private String title;
	private int day = 0, month = 0, year = 0;
	private int eventAlarmTime;
	/**
	 * Date string taken from the eventDate extra; this, not the rebuilt date field, is the key
	 * used to delete rows.
	 */
	private String mEventLeastDate = null;
	/**
	 * Parsed alarm time; its int cast is the request code used to find the alarm's PendingIntent.
	 */
	private long alarmTime = 0;
	private String eventAlarmTimes=null;
	/**
	 * Application context kept for building the PendingIntent inside the dialog listener.
	 */
	private Context c = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amdupdate_event);
		// Get a context to be used globally in runnable
		c = getApplicationContext();

		setViews();
		setExtraValues();

		// Calendar months start at 0, so one is added: day 5 and month 2 give "5/3/" followed by
		// the year. This value is only logged.
		date = day + "/" + (month + 1) + "/" + year;
		Log.i("event date", "" + date);
		Log.i("event alarm time======", "" + eventAlarmTime);
		mEventName.setText(title);
		mEventRepeat.setText(repeat);
		mEventTime.setText(time);
		mEventNotes.setText(notes);
		// The same values display as "5-Mar-" followed by the year; a month outside 0 to 11
		// displays as "null".
		mEventDate.setText((day + "-" + getMonthString(month) + "-" + year));
	}

	private void setViews() {                                 //set the values of all views
		mEventCancelBtn = (Button) findViewById(R.id.editevent_cancel);
		mEventDeleteBtn = (Button) findViewById(R.id.delete_event);
		mEventDate = (TextView) findViewById(R.id.updateDate);
		mEventName = (TextView) findViewById(R.id.updateEventName);
		mEventTime = (TextView) findViewById(R.id.updateTime);
		mEventRepeat = (TextView) findViewById(R.id.updateRepeat);
		mEventNotes = (TextView) findViewById(R.id.updateNotes);

		mEventCancelBtn.setOnClickListener(this);
		mEventDeleteBtn.setOnClickListener(this);
	}
	private void setExtraValues() {                           //Get All values to be displayed in current  Activity
		title = getIntent().getStringExtra("eventtitle");
		repeat = getIntent().getStringExtra("eventrepeat");
		time = getIntent().getStringExtra("eventtime");
		notes = getIntent().getStringExtra("eventNotes");
		day = getIntent().getIntExtra("eventday", 0);
		month = getIntent().getIntExtra("eventmonth", 0);
		year = getIntent().getIntExtra("eventyear", 0);
		mEventLeastDate = getIntent().getStringExtra("eventDate");
		eventAlarmTimes=getIntent().getStringExtra("eventAlarmTime");
		// The eventAlarmTime extra must hold a decimal long; a missing or non-numeric value makes
		// parseLong throw and onCreate fail.
		alarmTime=Long.parseLong(eventAlarmTimes);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {     //On Back press take user to the schedule screen
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent scheduleIntent = new Intent(this,AmdScheduleAlert.class);
			startActivity(scheduleIntent);
			finish();		
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editevent_cancel:
			Intent scheduleIntent = new Intent(this, AmdScheduleAlert.class);          //if user click on Cancel Button take user to the schedule screen
			startActivity(scheduleIntent);
			finish();
			break;
		case R.id.delete_event:
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setMessage("Do you want to Delete this event");
			alertbox.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog,int which) {
								AmdDataBase db = null;
								//On click on Yes button Delete the user selected Event from database (particular entry)
								try {
									//cancel the alarm of the repeating event
									try{
									    // Runs in its own try so a failed alarm cancel still lets
									    // the row be deleted. The cancel only matches an alarm
									    // scheduled with an equal intent to RepeatingAlarmReceiver
									    // and the same request code.
									    AlarmManager amgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
										Intent intent = new Intent(AmdUpdateEvent.this, RepeatingAlarmReceiver.class);
										PendingIntent	pendingIntent = PendingIntent.getBroadcast(c,(int)alarmTime, intent,PendingIntent.FLAG_CANCEL_CURRENT);
										amgr.cancel(pendingIntent);					
									}catch(Exception e1){e1.printStackTrace();}
								
									// Get connection and open it
									db = AmdDataBase.getDatabaseConn();
									// openConnection replaces the singleton's handle and ensures
									// the table exists; finally closes it again after the delete.
									db.openConnection(getApplicationContext());
									// Delete the event
									db.deleteEvent(mEventLeastDate,time);
									Intent scheduleIntent = new Intent(
											AmdUpdateEvent.this,
											AmdScheduleAlert.class);
									startActivity(scheduleIntent);
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									// close database after its use is done
									if (db.isOpen()) {
										db.close();
									}
								}
							}
				});
						alertbox.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						alertbox.show();

			break;
		}
	}

	/**
	 * Maps a Calendar month constant (0 to 11) to its three-letter name; any other value returns
	 * null.
	 */
	public String getMonthString(int mMonth) {
		return (mMonth == Calendar.JANUARY) ? "Jan" : (mMonth == Calendar.FEBRUARY) ? "Feb"
				: (mMonth == Calendar.MARCH) ? "Mar"
						: (mMonth == Calendar.APRIL) ? "Apr"
								: (mMonth == Calendar.MAY) ? "May"
										: (mMonth == Calendar.JUNE) ? "Jun"
												: (mMonth == Calendar.JULY) ? "Jul"
														: (mMonth == Calendar.AUGUST) ? "Aug"
																: (mMonth == Calendar.SEPTEMBER) ? "Sep"
																		: (mMonth == Calendar.OCTOBER) ? "Oct"
																				: (mMonth == Calendar.NOVEMBER) ? "Nov"
																						: (mMonth == Calendar.DECEMBER) ? "Dec"
																								: null;
	}

}
