/*
 * Menu screen for the grid feature: its buttons open the home screen, the test screen or the alert
 * schedule. A reset button asks for confirmation before removing every scheduled alert. Reset
 * walks each stored event, rebuilds the PendingIntent from its alarmtime the way AmdAddEvent built
 * it and cancels that alarm. It then closes the connection, deletes the database and reports the
 * outcome in a toast. The two title views get a font loaded from the app's assets.
 */
package com.peldelin.amslergrid;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelin.AmdHome;
import com.peldelin.R;

public class AmdAmslerGrid extends Activity implements View.OnClickListener {

	private Button mAmslerHomeBtn = null;
	private Button mTaketest = null;
	private Button mScheduleAlert = null;
	private Button mAmslerResetBtn;
	private TextView mTitle1;
	private TextView mAmslergridText = null;
	Context mContext = null;
	private long alarmTime = 0;
	private SQLiteDatabase sqldatabase;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amslergrid_screen);
		// The application context is kept for the database opened inside the dialog callback,
		// where this refers to the listener.
		mContext = getApplicationContext();
		setViews();
		setListeners();
		setFont(mTitle1,"fonts/SWANSE_B.TTF");
		setFont(mAmslergridText,"fonts/SWANSE_B.TTF");
		
	}
	
	/**
	 * Typeface.createFromAsset throws if the asset path does not exist, so the font file must be
	 * present in the assets.
	 */
	private void setFont(TextView name,String path) {
		
		// set the custom font
		Typeface font = Typeface.createFromAsset(getAssets(), path);
		name.setTypeface(font);
	
	}

	private void setViews() 
	{
		mAmslerHomeBtn = (Button) findViewById(R.id.amslergrid_home_btn);
		mAmslerResetBtn = (Button) findViewById(R.id.amslergrid_reset_btn);
		mTaketest = (Button) findViewById(R.id.amslergrid_taketest);
		mScheduleAlert = (Button) findViewById(R.id.amslergrid_schedulealert);
		mTitle1=(TextView) findViewById(R.id.title1);
		mAmslergridText=(TextView) findViewById(R.id.amslergridtext);

	}

	private void setListeners() 
	{
		mScheduleAlert.setOnClickListener(this);
		mTaketest.setOnClickListener(this);
		mAmslerHomeBtn.setOnClickListener(this);
		mAmslerResetBtn.setOnClickListener(this);
	}

	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		
		case R.id.amslergrid_home_btn:
			Intent homeIntent=new Intent(this,AmdHome.class);
			startActivity(homeIntent);
			finish();
			break;
		case R.id.amslergrid_reset_btn:
			
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setMessage("Are you sure you want to Delete all scheduled alerts");
			alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					// A new AmdDataBase is created and opened here, and every row of getAllEvents
					// is visited before anything is deleted.
					AmdDataBase amd_db=new AmdDataBase();
					amd_db.openConnection(mContext);
					sqldatabase = amd_db.getDB();
					Cursor c = amd_db.getAllEvents();
					if (c.moveToFirst()) 
					{
						do 
						{

							  // alarmtime holds the epoch milliseconds that AmdAddEvent stored;
							  // parsed back, it gives the value whose low 32 bits were the request
							  // code.
							  alarmTime= Long.parseLong(c.getString(c.getColumnIndex("alarmtime")));  
							try 
							{
								AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
								Intent intent = new Intent(AmdAmslerGrid.this, RepeatingAlarmReceiver.class);
								// The same receiver class and request code give an intent that
								// matches the scheduled one, since extras play no part in
								// matching, so am.cancel removes that alarm. An error on one row
								// is printed and the loop goes on.
								PendingIntent pendingIntent = PendingIntent.getBroadcast(AmdAmslerGrid.this, (int)alarmTime, intent,PendingIntent.FLAG_CANCEL_CURRENT);
								am.cancel(pendingIntent);
							} 
							catch (Exception e1) 
							{
								e1.printStackTrace();
							}
						} 
						while (c.moveToNext());
						
					}
					// The cursor and connection are closed before deleteDB removes the database,
					// and its boolean result picks which toast shows.
					c.close();
					amd_db.close();
					if(amd_db.deleteDB(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(),"succefully deleted",
																 Toast.LENGTH_LONG).show();
					}
					else
					{
						Toast.makeText(getApplicationContext(),
								"error deleting scheduled alerts", Toast.LENGTH_LONG).show();
					}
				}
			});
			// No does nothing beyond closing the dialog.
			alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) {

				}

			});
			alertbox.create().show();
		
			break;
		case R.id.amslergrid_taketest:
			
			Intent takeTestIntent = new Intent(this,AmslerGridTakeTest.class);
			startActivity(takeTestIntent);
			finish();

			break;

		case R.id.amslergrid_schedulealert:
	
			Intent alertIntent = new Intent(this,AmdScheduleAlert.class);
			// Adds a from_amsler flag set to true to the intent for the schedule screen.
			alertIntent.putExtra("from_amsler", true);
			startActivity(alertIntent);
			finish();

			break;

		default:
			break;
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back goes to the home screen and finishes this one; super still receives the key.
		if(keyCode == KeyEvent.KEYCODE_BACK) 
		{
			Intent homeIntent=new Intent(this,AmdHome.class);
			startActivity(homeIntent);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
	
}
