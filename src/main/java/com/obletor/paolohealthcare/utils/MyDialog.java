/*
 * Shows a yes/no dialog that, on yes, ends the current medicine course. It clears the given text
 * view, replaces the stored medicine text, switches off seven alarm flags in the shared
 * preferences and cancels seven matching alarm broadcasts. The preferences and editor are opened
 * once in the constructor and reused by the click handler. The negative button only closes the
 * dialog.
 */
package com.obletor.paolohealthcare.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.obletor.paolohealthcare.R;
import com.obletor.paolohealthcare.receiver.MedicineAlertReceiver;

public class MyDialog {
	public static final String PREFS_NAME = "PaoloPreference";

	SharedPreferences settings;
	SharedPreferences.Editor editor;
	Activity activity;
	TextView txt_data;

	public MyDialog(Activity activity,TextView txt_data) {
		this.activity = activity;
		// Uses the same preference file name as SoundDialog, so both classes read and write one
		// store.
		settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = settings.edit();
		this.txt_data = txt_data;
	}

	public void medicineStopDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("คุณทานยาครบแล้วใช่หรือไม่?");
		builder.setIcon(R.drawable.ic_launcher);
		builder.setPositiveButton("ใช่",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						txt_data.setText("");
						// The medicine_data key is overwritten with a new string rather than
						// removed, so readers of that key still get a value.
						editor.putString("medicine_data",
								"กรุณารับ QRCode และวิธีทานยา ณ ห้องจ่ายยา");
						editor.putBoolean("alarm1", false);
						editor.putBoolean("alarm2", false);
						editor.putBoolean("alarm3", false);
						editor.putBoolean("alarm4", false);
						editor.putBoolean("alarm5", false);
						editor.putBoolean("alarm6", false);
						editor.putBoolean("alarm7", false);
						// commit writes synchronously, so the cleared flags are saved before the
						// alarms below are cancelled.
						editor.commit();

						Intent intent1 = new Intent(activity,
								MedicineAlertReceiver.class);

						 // A cancel removes only an alarm whose PendingIntent has the same request
						 // code and an equal intent. These seven codes and the receiver class must
						 // match the ones used when the alarms were set, or those alarms stay
						 // scheduled.
						 PendingIntent sender1 = PendingIntent.getBroadcast(activity,
						 1234561, intent1, 0);
						 PendingIntent sender2 = PendingIntent.getBroadcast(activity,
						 1234562, intent1, 0);
						 PendingIntent sender3 = PendingIntent.getBroadcast(activity,
						 1234563, intent1, 0);
						 PendingIntent sender4 = PendingIntent.getBroadcast(activity,
						 1234564, intent1, 0);
						 PendingIntent sender5 = PendingIntent.getBroadcast(activity,
						 1234565, intent1, 0);
						 PendingIntent sender6 = PendingIntent.getBroadcast(activity,
						 1234566, intent1, 0);
						 PendingIntent sender7 = PendingIntent.getBroadcast(activity,
						 1234567, intent1, 0);

						// Cancel all scheduled medicine alarms
						AlarmManager am = (AlarmManager) activity
								.getSystemService(Context.ALARM_SERVICE);

						 am.cancel(sender1);
						 am.cancel(sender2);
						 am.cancel(sender3);
						 am.cancel(sender4);
						 am.cancel(sender5);
						 am.cancel(sender6);
						 am.cancel(sender7);

						dialog.dismiss();
					}
				});
		builder.setNegativeButton("ไม่", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}
}
