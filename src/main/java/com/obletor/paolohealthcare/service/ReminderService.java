/*
 * Turns a fixed time of day into a repeating daily alarm each time the service is started.
 * onStartCommand computes the next occurrence, registers a broadcast PendingIntent keyed by the
 * slot's request code, and then stops the service at once. Subclasses only choose the three
 * constructor values, and nothing binds to the service or keeps it running.
 */
package com.obletor.paolohealthcare.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obletor.paolohealthcare.receiver.MedicineAlertReceiver;

import java.util.Calendar;

/**
 * Sets one daily reminder slot: a repeating RTC_WAKEUP alarm at the slot's time that broadcasts to
 * MedicineAlertReceiver, then stops. The request code and intent are the ones MyDialog cancels.
 */
public abstract class ReminderService extends Service {
	/**
	 * Used as HOUR_OF_DAY, so it is on the 24-hour clock: 18 means 6 p.m.
	 */
	private final int hour;
	private final int minute;
	/**
	 * All seven slots wrap the same receiver intent, so only this code keeps their PendingIntents
	 * apart; two slots with one code would share a single alarm.
	 */
	private final int requestCode;

	protected ReminderService(int hour, int minute, int requestCode) {
		this.hour = hour;
		this.minute = minute;
		this.requestCode = requestCode;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Starts from the current moment in the default time zone and overwrites only the time
		// fields, keeping today's date; at 19:00 the 18:30 slot first lands on today at 18:30.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// The first alarm is the next occurrence of the time: tomorrow once today's has passed.
		if (cal.getTimeInMillis() <= System.currentTimeMillis())
			cal.add(Calendar.DAY_OF_MONTH, 1);

		PendingIntent sender = PendingIntent.getBroadcast(this, requestCode,
				new Intent(this, MedicineAlertReceiver.class), 0);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Registering an equal PendingIntent again replaces the earlier alarm rather than adding
		// one, so repeated starts still leave one alarm per slot.
		am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, sender);

		// The alarm outlives the service, so it stops right after scheduling; START_NOT_STICKY
		// keeps Android from recreating it after a kill.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
