/*
 * Shows a prompt screen with the current date and time and two buttons: OK opens AmdAmslerGrid and
 * closes this screen, and Cancel only closes it. onCreate reads the clock once, formats the time
 * through getTimeIN12HR into mSetTime and builds the label from it, so the text does not change
 * while the screen stays open.
 */
package com.peldelin.amslergrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldelin.R;

import java.util.Calendar;

public class AmdAlertDialog extends Activity implements View.OnClickListener {
	private Button mPositiveBtn;
	private Button mNegativeBtn;
	int mMinute = 0;
	int mHour = 0;
	String mSetTime = null;
	private TextView mDateTime=null;

	
	
	   @Override
		protected void onCreate(Bundle savedInstanceState){
			super.onCreate(savedInstanceState);
			setContentView(R.layout.amdalert_dialog);
			// setView must run first, because the label and the button listeners need the views
			// found in the layout.
			setView();
			Calendar c = Calendar.getInstance();
				mMinute = c.get(Calendar.MINUTE);
				mHour = c.get(Calendar.HOUR_OF_DAY);
				int date = c.get(Calendar.DATE);
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				getTimeIN12HR(mHour,mMinute);
				// The label is the day number, two spaces, the full month name, two spaces, the
				// year, four spaces, then the time, e.g. "7  March  " followed by the year and "
				// 01:05 PM".
				mDateTime.setText(new StringBuilder().append(date).
						                    append("  ").append(getMonthString(month)).
						                    append("  ").append(year).append("    ").
						                    append(mSetTime).toString());
	   }
	   private void setView() {
			mPositiveBtn = (Button) findViewById(R.id.ok);
			mNegativeBtn = (Button) findViewById(R.id.cancel);
			mDateTime=(TextView) findViewById(R.id.datetext);
			mPositiveBtn.setOnClickListener(this);
			mNegativeBtn.setOnClickListener(this);
			
		}
	   /**
	    * Gives full month names from a zero-based Calendar month, e.g. 2 gives "March";
	    * out-of-range values return null.
	    */
	   public String getMonthString(int month){
			
			String monthStr = null;
			if(month == Calendar.JANUARY){
				monthStr = "January";
			}
				else if(month == Calendar.FEBRUARY){
					monthStr =  "February";
				}
					else if(month == Calendar.MARCH){
						monthStr = "March";
					}
					else if(month == Calendar.APRIL){
						monthStr = "April";
					}
					else if(month == Calendar.MAY){
						monthStr =  "May";
					}
					else if(month == Calendar.JUNE){
						monthStr ="June";
					}
					else if(month == Calendar.JULY){
						monthStr =  "July";
					}
					else if(month == Calendar.AUGUST){
						monthStr =  "August";
					}
					else if(month == Calendar.SEPTEMBER){
						monthStr =  "September";
					}
					else if(month == Calendar.OCTOBER){
						monthStr =  "October";
					}
					else if(month == Calendar.NOVEMBER){
						monthStr =  "November";
					}
					else if(month == Calendar.DECEMBER){
						monthStr = "December" ;
					}
			
			return monthStr;
		}
	   /**
	    * Same 12-hour formatting as in AmdAddEvent: 13:05 gives "01:05 PM", 12:00 gives "12:00 PM"
	    * and 0:05 gives "12:05 AM". Minutes are padded to two digits.
	    */
	   public void getTimeIN12HR(int hourOfDay, int minute){
			// The PM test reads hourOfDay rather than hour, so midnight, turned into 12 here,
			// still takes the AM branch.
			int hour = hourOfDay == 0 ? 12 : hourOfDay;
			
			if(hourOfDay == 12){
				mSetTime = (minute < 10? new StringBuilder().append(hour).append(":0").append(minute).append(" PM").toString():
					new StringBuilder().append(hour).append(":").append(minute).append(" PM").toString());
			}else if (hour > 12) {
				
					mSetTime = (hour-12<10?
							   (minute < 10 ? new StringBuilder().append("0").append(hour - 12).append(":0").append(minute).append(" PM").toString()
						
						: new StringBuilder().append("0").append(hour - 12).append(":").append(minute).append(" PM").toString()):
																
						
									(minute < 10 ? new StringBuilder().append(hour-12).append(":0").append(minute).append(" PM").toString()
					
						            : new StringBuilder().append(hour-12).append(":").append(minute).append(" PM").toString()));
			} else if(9<hour && hour<12){
				 // Only hours 10 and 11 land here, so they need no leading zero.
				 mSetTime = (minute < 10 ? new StringBuilder().append(hour).append(":0").append(minute).append(" AM").toString():
					 					new StringBuilder().append(hour).append(":").append(minute).append(" AM").toString());

			}else {
				mSetTime = (hour < 10 ? (minute<10? new StringBuilder().append("0").append(hour).append(":0").append(minute).append(" AM").toString():
					 						new StringBuilder().append("0").append(hour).append(":").append(minute).append(" AM").toString()):
						(minute < 10 ? new StringBuilder().append(hour).append(":0").append(minute).append(" AM").toString()
				
					: new StringBuilder().append(hour).append(":").append(minute).append(" AM").toString()));
			} 

		Log.e("selected time inside getTimeIN12HR",mSetTime);
			  
		}
	   public void onClick(View v) {
			switch (v.getId()) {
			// OK starts the grid screen and finishes this one, while Cancel only finishes.
			case R.id.ok:
				Intent amslerGridIntent = new Intent(this,AmdAmslerGrid.class);
				startActivity(amslerGridIntent);
				finish();
				break;
			case R.id.cancel:
				
				finish();
				break;

			default:
				break;
			}
			
		}
	   
	
}
