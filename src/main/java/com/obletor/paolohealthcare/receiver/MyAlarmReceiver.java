/*
 * Reacts to a broadcast only by showing two short toasts and writing one debug log line under the
 * tag "Paolo Alarm".
 */
package com.obletor.paolohealthcare.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class MyAlarmReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context, "Alarm Received", Toast.LENGTH_SHORT).show();
		Log.d("Paolo Alarm","Alarm Received");
		
		// Toasts are queued, so this one appears after the first one finishes.
		Toast.makeText(context, "Before Morning", Toast.LENGTH_SHORT).show();
		
	}
}
