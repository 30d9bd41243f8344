/*
 * Starts BeforeMorningService when a broadcast arrives, but only if the flag "alarm1" in the
 * private "PaoloPreference" store is true.
 */
package com.obletor.paolohealthcare.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obletor.paolohealthcare.service.BeforeMorningService;

public class BeforeMorningReceiver extends BroadcastReceiver {

	SharedPreferences settings;
	SharedPreferences.Editor editor;
	public static final String PREFS_NAME = "PaoloPreference";

	@Override
	public void onReceive(Context context, Intent intent) {
		settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// An absent key reads as false, so this reminder stays off until the flag is stored as
		// true.
		if(settings.getBoolean("alarm1", false)){
			Intent beforeMorningService = new Intent(context,BeforeMorningService.class);
			context.startService(beforeMorningService);
		}
	}
}
