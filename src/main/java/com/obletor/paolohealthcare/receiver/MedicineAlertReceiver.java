/*
 * Opens the MedicineReminder screen each time its broadcast arrives, without checking any stored
 * setting.
 */
package com.obletor.paolohealthcare.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obletor.paolohealthcare.MedicineReminder;

public class MedicineAlertReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent reminderIntent = new Intent(context,MedicineReminder.class);
		// NEW_TASK is required because a receiver's context is not an activity. SINGLE_TOP reuses
		// the reminder if it is already on top rather than stacking a second copy.
		reminderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_FROM_BACKGROUND);
		context.startActivity(reminderIntent);
	}
}
