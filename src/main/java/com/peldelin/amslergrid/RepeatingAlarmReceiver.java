/*
 * Turns each alarm broadcast into a start of AmdAlertDialog in a new task, as required when
 * starting an activity outside an activity.
 */
package com.peldelin.amslergrid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RepeatingAlarmReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent){
		
		Intent forward = new Intent(context, AmdAlertDialog.class);
		forward.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		context.startActivity(forward);
	}
	
}
