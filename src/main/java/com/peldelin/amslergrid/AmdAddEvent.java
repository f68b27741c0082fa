/*
 * Collects an event's name, notes, date, time and repeat mode. On Done it schedules an
 * AlarmManager broadcast to RepeatingAlarmReceiver, stores the event through AmdDataBase and
 * returns to AmdScheduleAlert with the chosen values as extras. The date lives in static fields
 * that are loaded from and saved to the "SelectedDate" preferences, and the date picker writes
 * them directly; the time picker and spinner callbacks fill mHour, mMinute, mSetTime and the
 * repeat fields. Done runs a fixed sequence: validate the time, persist and reload the date,
 * compute and schedule the alarm, insert the row, then leave the screen. The alarm time, cut to an
 * int, is also the PendingIntent request code, and it is stored in the row so AmdAmslerGrid can
 * cancel the alarm later.
 */
package com.peldelin.amslergrid;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.peldelin.R;

import java.util.Calendar;

/**
 * 
 *  @description : This class allows users to enter information 
 *  			   regarding the event and schedule the time
 *  			   for the alert to popup in the screen 
 */
public class AmdAddEvent extends Activity implements View.OnClickListener, TimePicker.OnTimeChangedListener, AdapterView.OnItemSelectedListener {
	
	/* Member Variables */
	public static final String	PREF_NAME		= "SelectedDate";
	/**
	 * Date shared by every instance and read by the static timeValidation. The month is zero-based
	 * as in Calendar, so 0 is January; each field starts at 0 until setDate or the date picker
	 * fills it.
	 */
	private static int	year					= 0;
	private static int	month					= 0;
	private static int	day						= 0;
	protected int		mYear;
	protected int		mMonth;
	protected int		mDay;
	
	private Spinner		mRepeat					= null;
	private TimePicker	mTime					= null;
	private Button		mCancel					= null;
	private Button		mDone					= null;
	private TextView	mDate					= null;
	private TextView	mEventDate				= null;
	private EditText	mNotes					= null;
	private EditText	mEventNameText			= null;
	/**
	 * 12-hour text such as "01:05 PM", written by getTimeIN12HR and stored in the time column and
	 * the "time" extra.
	 */
	String	        	mSetTime			    = null;
	String				mSetDate				= null;
	/**
	 * mSelectedAlert is the repeat label that addEventAlert matches, and mSelectedRepeat is a
	 * per-mode detail stored as findrepeat; both stay null until onItemSelected runs.
	 */
	String		    	mSelectedAlert			= null;
	String				mSelectedRepeat			= null;
	String				mEventName				= "";
	String    			mEnteredNotes			= "";

	private int			mMinute					= 0;
	private int			mHour					= 0;
    /**
     * Epoch milliseconds of the alarm, set by addEventAlert; addEventToDB must run after it so the
     * stored alarmtime matches the scheduled one.
     */
    long            	mAlarmTime ;
    /**
     * 24-hour text without padding, e.g. 9:05 becomes "9:5".
     */
    String        		mSetAlarmTime		    = null;
  
	/**
	 * Set as a side effect of convertDateToMS to a Calendar.DAY_OF_WEEK value; onItemSelected
	 * reads it for the weekly mode.
	 */
	int 				dayofweek 				= 0;
  
	private	boolean     checkevent				= false;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addevent_screen);
		setViews();
		setListeners();
		setDate();
		// onItemSelected maps positions 0 to 4 by index, so the order of entries in this array
		// resource decides which repeat mode each entry picks.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource
												(this,R.array.alert_array,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mRepeat.setAdapter(adapter);		
		Calendar c = Calendar.getInstance();
		mMinute = c.get(Calendar.MINUTE);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		// Seeds the hour, minute and mSetTime from the clock, so Done without touching the picker
		// uses now. timeValidation accepts that because the minute equals the current one, e.g.
		// 14:30 against 14:30.
		getTimeIN12HR(mHour, mMinute);
		mSetAlarmTime=new StringBuilder().append(mHour).append(":").append(mMinute)
									  .toString();
	}

	
	// An Instance of Date Picker Dialog
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
		{
				
					// Writes the static date that later feeds timeValidation, setSelectedDate and
					// the alarm; it is not saved to preferences until Done.
					AmdAddEvent.year = year;					
					AmdAddEvent.month = monthOfYear;
					AmdAddEvent.day = dayOfMonth;
					updateDisplay();
		
		}
	};

	// Refreshes the date text when the date dialog is dismissed
	private DialogInterface.OnDismissListener mDialogDismissListenerImpl = new DialogInterface.OnDismissListener()
	{
		public void onDismiss(DialogInterface dialog) 
		{
			mDate.setText(new StringBuilder().append(day).append("-").append(getMonthString(month))
														.append("-").append(year).append(" "));
		}
	};

	private void setViews() 
	{
		mRepeat = (Spinner) findViewById(R.id.repeat);
		mTime = (TimePicker) findViewById(R.id.time);
		mDate = (TextView) findViewById(R.id.date);
		mCancel = (Button) findViewById(R.id.addevent_cancel);
		mDone = (Button) findViewById(R.id.addevent_done);
		// mEventDate and mDate look up the same view id, so both refer to one TextView and setDate
		// and updateDisplay overwrite each other's text.
		mEventDate = (TextView) findViewById(R.id.date);
		mNotes = (EditText) findViewById(R.id.notes);
		mEventNameText= (EditText) findViewById(R.id.add_event_eventName);

	}

	private void setListeners() 
	{
		mCancel.setOnClickListener(this);
		mDone.setOnClickListener(this);
		mTime.setOnTimeChangedListener(this);
		mRepeat.setOnItemSelectedListener(this);
		mDate.setOnClickListener(this);
	}

	public void setDate()
	{
		SharedPreferences settings = getApplicationContext().getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		// With no saved entry the current static value is kept, which is 0 before anything has set
		// it.
		year = settings.getInt("year", year);
		month = settings.getInt("month", month);
		day = settings.getInt("day", day);
		mEventDate.setText(new StringBuilder().append(day).append("-").append(getMonthString(month)).append("-").append(year).toString());
		// Adds 1 because Calendar months are zero-based: day 5 with month index 2 gives "5/3/"
		// then the year, while the displayed text reads "5-Mar-" then the year.
		mSetDate=new StringBuilder().append(day).append("/").append(month + 1).append("/")
		 					  .append(year).toString();
	}
	
	public void setSelectedDate() 
	{

		SharedPreferences settings = getApplicationContext().getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("year", year);
		editor.putInt("month", month);
		editor.putInt("day", day);
		// Saves the static date so that setDate, called next in onClick, and later opens of this
		// screen start from it.
		editor.commit();
	}

	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.addevent_cancel:
				// Cancel stores nothing and returns to the schedule list.
				Intent scheduleIntent=new Intent(this,AmdScheduleAlert.class);
				startActivity(scheduleIntent);
				finish();

				break;
				
			// A time already past today is refused and nothing is stored. Order matters: the date
			// is saved first, addEventAlert computes mAlarmTime before addEventToDB stores it, and
			// putExtraValue finishes this activity last.
			case R.id.addevent_done:
				  boolean timeValid = timeValidation(mHour,mMinute);
				  Log.e("Valid time", timeValid+"");
				  Log.e("Valid time...hour...", mHour+"minute..:"+mMinute);
				  if (!timeValid)
				  {
					  Toast.makeText(this, "Please pick a time that has not passed.", Toast.LENGTH_SHORT).show();
					  break;
				  }
				 
				// Saving and then reloading rebuilds mSetDate from the static date in d/m/y form
				// before addEventToDB stores it.
				setSelectedDate();
				setDate();
				
				
				addEventAlert();
				addEventToDB();
				putExtraValue();
				break;
				
			case R.id.date:
				mDate.setText(new StringBuilder().append(day).append("-").append(getMonthString(month))
															.append("-").append(year).append(" "));
				// The text is refreshed before the picker opens, and the picker's onDateSet
				// updates it again.
				showDatePicker();
				break;

			default:
				break;

		}

	}

	private void showDatePicker()
	{
		// Opens on the static date; choosing a date reaches mDateSetListener, while cancelling
		// leaves the static fields unchanged.
		DatePickerDialog d = new DatePickerDialog(this, mDateSetListener, year, month, day);
		d.updateDate(year, month, day);
		updateDisplay();
		d.show();
		
		
	}

	// updates the date in the TextView
	private void updateDisplay() 
	{
		mDate.setText(new StringBuilder().append(day).append("-").append(getMonthString(month))
													.append("-").append(year).append(" "));
	}

	private void putExtraValue() 
	{
		// Passes the static date, the repeat label and the 12-hour time to AmdScheduleAlert, then
		// finishes this screen.
		Intent alertIntent = new Intent(this, AmdScheduleAlert.class);

		alertIntent.putExtra("month", month);
		alertIntent.putExtra("year", year);
		alertIntent.putExtra("day", day);
		alertIntent.putExtra("alert", mSelectedAlert);
		alertIntent.putExtra("time", mSetTime);
		alertIntent.putExtra("check", checkevent);

		startActivity(alertIntent);
		finish();

	}

	// This method adds a specified alert to scheduled alert list
	private void addEventAlert() 
	{

		// Seconds are forced to 0; the hour and minute come from the time picker, or from the
		// clock reading taken in onCreate.
		mAlarmTime = convertDateToMS(month, day, year, mHour, mMinute, 0);
		// Fixed gaps in milliseconds: a week is 7 × 86,400,000 = 604,800,000. A month is always 30
		// days and a year always 365, not calendar months or years.
		long mOneWeekgap = 7 * AlarmManager.INTERVAL_DAY;
		long mOneMonthgap = 30 * AlarmManager.INTERVAL_DAY;
		long mOneYearGap = 365 * AlarmManager.INTERVAL_DAY;
		
		Log.i("Alarmtime", ""+"month"+month+"year"+year+"day"+day+"mHour"+ mHour + mMinute);
		Log.i("mAlarmTime..in milliseconds..",""+mAlarmTime);
		// Creating Alarm Manager Instance
		AlarmManager amgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(this, RepeatingAlarmReceiver.class);
		intent.putExtra("time", mAlarmTime);

		// The request code is the low 32 bits of mAlarmTime, and AmdAmslerGrid rebuilds the same
		// code from the stored alarmtime to cancel the alarm. FLAG_CANCEL_CURRENT replaces any
		// pending intent already holding that code.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, (int)mAlarmTime, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		// The five checks are independent; a label matching none of them still creates the
		// PendingIntent but sets no alarm.
		if(mSelectedAlert.equalsIgnoreCase("No Repeat")) 
		{
			amgr.set(AlarmManager.RTC_WAKEUP, mAlarmTime, pendingIntent);

		}
		
		
		if(mSelectedAlert.equalsIgnoreCase("Every Day")) 
		{
			amgr.setRepeating(AlarmManager.RTC_WAKEUP, mAlarmTime, AlarmManager.INTERVAL_DAY, pendingIntent);

		}
		
		
		if(mSelectedAlert.equalsIgnoreCase("Every Week")) 
		{
			amgr.setRepeating(AlarmManager.RTC_WAKEUP, mAlarmTime, mOneWeekgap, pendingIntent);

		}
		
		
		if(mSelectedAlert.equalsIgnoreCase("Every Month")) 
		{
			amgr.setRepeating(AlarmManager.RTC_WAKEUP, mAlarmTime, mOneMonthgap, pendingIntent);

		}
		
		
		
		if(mSelectedAlert.equalsIgnoreCase("Every Year")) 
		{
			amgr.setRepeating(AlarmManager.RTC_WAKEUP, mAlarmTime, mOneYearGap, pendingIntent);

		}

  }
	public  long convertDateToMS(int month, int day, int year, int hour, int minute, int seconds) 
	{
	

	     Log.v("AmdAddEvent==", "==convertDateToMS" + month + "===" + day + "===" + year + "==" + hour + "==" + minute);

	     // getInstance starts at now, and set leaves the millisecond field as it was, so the
	     // result carries the current millisecond. Two calls with the same arguments can differ by
	     // up to 999 ms. The default lenient Calendar rolls out-of-range fields over, e.g. day 0
	     // becomes the last day of the previous month.
	     Calendar c = Calendar.getInstance();
	     c.set(year, month, day, hour, minute, seconds);
	    
	     // Stores the weekday for onItemSelected's weekly case.
	     dayofweek = c.get(Calendar.DAY_OF_WEEK);
	     Log.i("Day of a week",""+dayofweek);
	     
	     return c.getTimeInMillis();

	}

  @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back opens the schedule screen and finishes this one; super still receives the key.
		if(keyCode == KeyEvent.KEYCODE_BACK) 
		{
			Intent alertIntent = new Intent(this,AmdScheduleAlert.class);
			startActivity(alertIntent);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
	{

		// Keeps the hour and minute for timeValidation and addEventAlert, and refreshes both time
		// strings.
		mMinute = minute;
		mHour=hourOfDay;
		mSetAlarmTime=new StringBuilder().append(hourOfDay)
										.append(":").append(minute).toString();
		getTimeIN12HR(hourOfDay,minute);
	}
	
	
	/**
	 * Formats a 24-hour time as 12-hour text in mSetTime, always padding minutes to two digits:
	 * 12:30 gives "12:30 PM", 13:05 gives "01:05 PM", 10:07 gives "10:07 AM", and 0:07 gives
	 * "12:07 AM".
	 */
	public void getTimeIN12HR(int hourOfDay, int minute)
	{
		
		// Midnight becomes 12 before branching, but the PM test reads hourOfDay, so 0 falls
		// through to the final AM branch.
		int hour = hourOfDay == 0 ? 12 : hourOfDay;
		if(hourOfDay == 12)
		{
			mSetTime = (minute < 10? new StringBuilder().append(hour).append(":0")
								.append(minute).append(" PM").toString():
						new StringBuilder().append(hour).append(":")
								.append(minute).append(" PM").toString());
		}
		
		else if (hour > 12) 
		{
			
				mSetTime = (hour-12<10?
						   (minute < 10 ? new StringBuilder().append("0")
									.append(hour - 12).append(":0")
										.append(minute).append(" PM")
											.toString()
					
					: new StringBuilder().append("0").append(hour - 12)
											.append(":").append(minute)
													.append(" PM").toString()):
															
					
								(minute < 10 ? new StringBuilder().append(hour-12)
									.append(":0")
										.append(minute).append(" PM")
											.toString()
				
					: new StringBuilder().append(hour-12)
											.append(":").append(minute)
													.append(" PM").toString()));
		} 
		
		
		
		else if(9<hour && hour<12) 
		{
			 mSetTime = (minute < 10 ? new StringBuilder().append(hour)
					 							.append(":0").append(minute)
					 								.append(" AM").toString():
					 									new StringBuilder().append(hour)
					 											.append(":").append(minute)
					 												.append(" AM")
					 													.toString());

		}

		else 
		{
			mSetTime = (hour < 10 ? (minute<10? new StringBuilder().append("0")
				 													.append(hour).append(":0")
				 														.append(minute).append(" AM")
				 															.toString():
				 																new StringBuilder().append("0")
						 															.append(hour).append(":")
						 																.append(minute).append(" AM")
						 																	.toString()):
					(minute < 10 ? new StringBuilder().append(hour)
									.append(":0")
										.append(minute).append(" AM")
											.toString()
			
				: new StringBuilder().append(hour)
										.append(":").append(minute)
												.append(" AM").toString()));
		

		} 
	}
	
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) 
	{
		// mSelectedRepeat per mode is "No", "Daily", the weekday name, the day of month as text
		// such as "15", or month plus day with no separator such as "Mar15". A position outside 0
		// to 4 keeps the earlier values.
		switch (position)
		{
		case 0:
			mSelectedAlert = "No Repeat";
			mSelectedRepeat = "No";
			break;

		case 1:
			mSelectedAlert = "Every Day";
			mSelectedRepeat = "Daily";
			Log.e("zero",mSelectedAlert);
			break;

		case 2:
			mSelectedAlert = "Every Week";
			// Called only for its side effect on dayofweek, using the date and time current at the
			// moment of selection.
			convertDateToMS(month, day, year,mHour, mMinute, 0);
			mSelectedRepeat = getDayString(dayofweek);
			Log.e("Day of a week",""+mSelectedRepeat);
			Log.e("one",mSelectedAlert);
			break;

		case 3:
			mSelectedAlert = "Every Month";
			Log.e("two",mSelectedAlert);
			mSelectedRepeat = Integer.toString(day).trim();
			Log.e("slected repeat month day",""+mSelectedRepeat);
		
			break;

		case 4:
			mSelectedAlert = "Every Year";
			mSelectedRepeat = new StringBuilder().append(getMonthString(month)).append(day)
												 								.toString();
			
			
			
			Log.e("three",mSelectedAlert);
			break;
		}

	}

	public void onNothingSelected(AdapterView<?> parent) 
	{

	}

	/**
	 * Maps a Calendar.DAY_OF_WEEK value (SUNDAY is 1) to its English name; any other value returns
	 * null.
	 */
	public String getDayString(int day)

	{
		String dayStr = null;

		  if (day == Calendar.SUNDAY) {
		  dayStr = "Sunday"; 
		  } 
		  else if (day == Calendar.MONDAY) 
		  { 
			  dayStr= "Monday"; 
		  } 
		  else if (day == Calendar.TUESDAY) 
		  { 
			  dayStr = "Tuesday"; 
		  } 
		  else if (day == Calendar.WEDNESDAY) 
		  { 
			  dayStr= "Wednesday"; 
		  }
		  else if (day == Calendar.THURSDAY) 
		  { 
			  dayStr = "Thursday"; 
		  } 
		  else if (day == Calendar.FRIDAY) 
		  { 
			  dayStr= "Friday";  
		  } 
		  else if (day == Calendar.SATURDAY)
		  { 
			  dayStr = "Saturday"; 
		  } 
		  
		return dayStr;
	}

  /**
   * Maps a zero-based Calendar month to a three-letter name, e.g. 0 gives "Jan" and 11 gives
   * "Dec"; any other value returns null.
   */
  public String getMonthString(int month)
	{
		String monthStr = null;
		if (month == Calendar.JANUARY) 
		{
			monthStr = "Jan";
		} 
		else if (month == Calendar.FEBRUARY) 
		{
			monthStr = "Feb";
		} 
		else if (month == Calendar.MARCH) 
		{
			monthStr = "Mar";
		} 
		else if (month == Calendar.APRIL) 
		{
			monthStr = "Apr";
		} 
		else if (month == Calendar.MAY) 
		{
			monthStr = "May";
		} 
		else if (month == Calendar.JUNE) 
		{
			monthStr = "Jun";
		} 
		else if (month == Calendar.JULY) 
		{
			monthStr = "Jul";
		} 
		else if (month == Calendar.AUGUST) 
		{
			monthStr = "Aug";
		} 
		else if (month == Calendar.SEPTEMBER) 
		{
			monthStr = "Sep";
		} 
		else if (month == Calendar.OCTOBER) 
		{
			monthStr = "Oct";
		} 
		else if (month == Calendar.NOVEMBER) 
		{
			monthStr = "Nov";
		} 
		else if (month == Calendar.DECEMBER) 
		{
			monthStr = "Dec";
		}

		return monthStr;
	}
	
   // Storing the event details to the database
	
	public void addEventToDB() throws IllegalStateException
	{
		 // Reads and trims the two text fields at save time, not on each edit.
		 mEventName = mEventNameText.getEditableText().toString().trim();
		 mEnteredNotes = mNotes.getEditableText().toString().trim();
		 String data =  mEventName+mSetDate+mSetTime+mSelectedAlert+mEnteredNotes;
		 Log.i("event details",data);
		 AmdDataBase db = null;

		 try 
		 {
				 // The shared connection object is opened with the application context and closed
				 // in finally if it is still open.
				 db = AmdDataBase.getDatabaseConn();
				 db.openConnection(getApplicationContext());
				 
					ContentValues values = new ContentValues();
					values.put("eventname", mEventName);
					values.put("date", mSetDate);
					values.put("time", mSetTime);
					values.put("repeat", mSelectedAlert);
					values.put("findrepeat", mSelectedRepeat);
					values.put("alarmtime", mAlarmTime);
					values.put("notes", mEnteredNotes);
					
					// The row holds the 12-hour time, the d/m/y date, the repeat label, the
					// per-mode detail and the alarm milliseconds that cancellation later parses.
					db.insertAddEvent(values);
                    values.clear();
		 }
		 catch(Exception e) 
		 {
			// Any failure while opening or inserting is swallowed, and onClick still goes on to
			// putExtraValue.
			return;
		 } 
		 finally 
		 {
			 if(db.isOpen()) 
			 {
					db.close();
				}
		 }
	}	
	

	   /**
	    * Only a chosen date equal to today is checked; any other date returns true. For today the
	    * time must be at or after the current minute: at 14:30, 14:29 fails, while 14:30 and 15:00
	    * pass.
	    */
	   public static boolean timeValidation(int hour, int minute){
			
		   boolean valid = true;
		   
		   Calendar c = Calendar.getInstance();
		   
		   int cur_day = c.get(Calendar.DATE);
		   int cur_year = c.get(Calendar.YEAR);
		   int cur_month = c.get(Calendar.MONTH);
		   int cur_min = c.get(Calendar.MINUTE);
		   int cur_hour = c.get(Calendar.HOUR_OF_DAY);
		   
		   if(month==cur_month && day==cur_day && cur_year==year)
		   {
			   if((hour >= cur_hour) && (hour !=cur_hour || minute >=cur_min ))
			   {
				   valid = true;
			   }
			   else
				   valid = false;
		   }
		   
		return valid;
	   }
	 
}
