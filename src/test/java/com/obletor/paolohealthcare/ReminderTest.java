/*
 * Covers the two ways a reminder runs outside the medicine screen. A boot broadcast must restart
 * only the services whose alarm flag is set. A fired alarm must open MedicineReminder, which loops
 * the chosen language at full music volume until OK or Back.
 */
package com.obletor.paolohealthcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.obletor.paolohealthcare.service.SleepingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Reminders after the phone restarts, and when an alarm goes off. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("PaoloPreference", 0);
	/**
	 * Real MediaPlayer objects in creation order; indexes 0, 1 and 2 belong to the three reminder
	 * screens built below.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void playAudio() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@Test
	public void bootRestartsOnlyTheSlotsThatAreSet() {
		// Entry n − 1 is the service expected when only flag alarm + n is true.
		String[] services = { "BeforeMorningService", "BeforeLunchService", "BeforeDinnerService",
				"AfterMorningService", "AfterLunchService", "AfterDinnerService", "SleepingService" };
		for (int n = 1; n <= 7; n++) {
			SharedPreferences.Editor editor = prefs.edit();
			for (int m = 1; m <= 7; m++)
				editor.putBoolean("alarm" + m, m == n);
			editor.commit();

			app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
			// Delivers the broadcast to registered receivers before the queue of started services
			// is read.
			ShadowLooper.idleMainLooper();
			Intent started = shadowOf(app).getNextStartedService();
			assertEquals("alarm" + n, ".service." + services[n - 1], started.getComponent().getShortClassName());
			assertNull("alarm" + n + " alone", shadowOf(app).getNextStartedService());
		}
	}

	@Test
	public void theAlarmLoopsTheChosenLanguageUntilOk() {
		// Scheduling SleepingService's alarm first gives the shadow AlarmManager a real entry
		// whose PendingIntent can be fired.
		Robolectric.buildService(SleepingService.class).create().startCommand(0, 1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Activity.ALARM_SERVICE));
		// Firing sends the broadcast to MedicineAlertReceiver; idling delivers it.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		ShadowLooper.idleMainLooper();

		Intent reminder = shadowOf(app).getNextStartedActivity();
		assertEquals(MedicineReminder.class.getName(), reminder.getComponent().getClassName());
		// The activity is started from a receiver, outside any activity task, so the new-task flag
		// is required.
		assertTrue((reminder.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		AudioManager audio = (AudioManager) app.getSystemService(Activity.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		Robolectric.buildActivity(MedicineReminder.class, reminder).setup();
		// No sound key is stored yet, so the default is the Thai sample.
		assertEquals("Thai when none is stored", R.raw.sound_thai, shadowOf(players.get(0)).getSourceResId());
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// 4 is the last entry, Arabian, so sound_arab loops on the music stream.
		prefs.edit().putInt("sound", 4).commit();
		ActivityController<MedicineReminder> controller = Robolectric.buildActivity(MedicineReminder.class, reminder).setup();
		ShadowMediaPlayer alert = shadowOf(players.get(1));
		assertEquals(R.raw.sound_arab, alert.getSourceResId());
		assertTrue(players.get(1).isLooping());
		assertEquals(AudioManager.STREAM_MUSIC, alert.getTheAudioStreamType());
		assertEquals(ShadowMediaPlayer.State.STARTED, alert.getState());

		// OK returns the alert to IDLE and finishes the screen.
		controller.get().findViewById(R.id.btn_ok).performClick();
		assertEquals(ShadowMediaPlayer.State.IDLE, alert.getState());
		assertTrue(controller.get().isFinishing());

		// A third screen closed with Back: after destroy, its player reaches END, the released
		// state.
		ActivityController<MedicineReminder> back = Robolectric.buildActivity(MedicineReminder.class, reminder).setup();
		back.get().onBackPressed();
		assertTrue(back.get().isFinishing());
		back.pause().stop().destroy();
		assertEquals("Back silences it too", ShadowMediaPlayer.State.END, shadowOf(players.get(2)).getState());
	}
}
