/*
 * Exercises the medicine screen end to end under Robolectric. The helpers stand in for outside
 * parts: open installs or omits the scanner package, scan plays the scanner's request and result,
 * and runStartedServices does what Android would do with each startService call, so the reminder
 * services really register alarms. Tests then read the shared preferences, the started intents,
 * the shadow AlarmManager's schedule and the shadow media players to check what a scan, a language
 * pick and the stop dialog leave behind.
 */
package com.obletor.paolohealthcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.widget.ListView;
import android.widget.TextView;

import com.obletor.paolohealthcare.receiver.MedicineAlertReceiver;
import com.obletor.paolohealthcare.service.AfterDinnerService;
import com.obletor.paolohealthcare.service.AfterLunchService;
import com.obletor.paolohealthcare.service.AfterMorningService;
import com.obletor.paolohealthcare.service.BeforeDinnerService;
import com.obletor.paolohealthcare.service.BeforeLunchService;
import com.obletor.paolohealthcare.service.BeforeMorningService;
import com.obletor.paolohealthcare.service.SleepingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The medicine screen: what it shows, the scanner, the language and the stop dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MedicineTest {
	/**
	 * Package the screen looks for; open(true) installs a stub package with this name.
	 */
	private static final String SCANNER = "com.google.zxing.client.android";
	/**
	 * Three comma-separated entries containing before breakfast, after dinner and before sleeping;
	 * the tests expect exactly alarm1, alarm6 and alarm7 from it.
	 */
	private static final String SCAN =
			"before breakfast,Drug B|1 tab after dinner,Drug C|1 tab before sleeping";
	/**
	 * Ordered alarm1 to alarm7, matching each service's slot.
	 */
	private static final Class<?>[] SERVICES = { BeforeMorningService.class, BeforeLunchService.class,
			BeforeDinnerService.class, AfterMorningService.class, AfterLunchService.class,
			AfterDinnerService.class, SleepingService.class };

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Mode 0 is private; this is the file the screen reads and writes, so tests can seed and
	 * inspect it.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("PaoloPreference", 0);
	/**
	 * Shadows in creation order; tests take the last entry as the player just made.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void playAudio() {
		// Gives every source a 1000 ms duration with no preparation delay, so players built from
		// raw resources can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/**
	 * The package must be installed before the activity is built, because the screen checks for
	 * the scanner while starting.
	 */
	private Medicine open(boolean scannerInstalled) {
		if (scannerInstalled) {
			PackageInfo scanner = new PackageInfo();
			scanner.packageName = SCANNER;
			scanner.applicationInfo = new ApplicationInfo();
			scanner.applicationInfo.packageName = SCANNER;
			shadowOf(app.getPackageManager()).installPackage(scanner);
		}
		return Robolectric.buildActivity(Medicine.class).setup().get();
	}

	private static String shown(Medicine medicine) {
		return ((TextView) medicine.findViewById(R.id.txt_data)).getText().toString();
	}

	/** Plays the scanner: Camera asks it for a scan, and it hands back its result. */
	private static void scan(Medicine medicine, int resultCode, String result) {
		// Clicking Camera must start the scanner for a result in QR mode with request code 0; the
		// result then comes back through onActivityResult with the text under SCAN_RESULT.
		medicine.findViewById(R.id.btn_cam).performClick();
		IntentForResult request = shadowOf(medicine).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", request.intent.getAction());
		assertEquals("QR_CODE_MODE", request.intent.getStringExtra("com.google.zxing.client.android.SCAN.SCAN_MODE"));
		assertEquals(0, request.requestCode);
		shadowOf(medicine).receiveResult(request.intent, resultCode, new Intent().putExtra("SCAN_RESULT", result));
	}

	/** Runs every service that was started, as Android does. */
	@SuppressWarnings("unchecked")
	private List<String> runStartedServices() {
		List<String> names = new ArrayList<>();
		Intent started;
		// Robolectric only records startService calls; each recorded intent is popped, loaded by
		// class name and run through create and one startCommand until the queue is empty.
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			names.add(started.getComponent().getShortClassName());
			try {
				Class<? extends Service> service = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
				Robolectric.buildService(service, started).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				// A started component that is not a class here fails the test.
				throw new AssertionError(e);
			}
		}
		// Short names such as .service.SleepingService, in start order.
		return names;
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Activity.ALARM_SERVICE)).getScheduledAlarms();
	}

	/**
	 * Without the scanner, the screen shows the default text and opens the store page at once;
	 * with checkActivities on, startActivity fails unless the intent resolves, so a ResolveInfo is
	 * added first.
	 */
	@Test
	public void showsTheStoredTextAndSendsToTheStoreWithoutAScanner() {
		Medicine first = open(false);
		assertEquals(app.getString(R.string.medicine_data), shown(first));
		Intent store = shadowOf(first).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + SCANNER, store.getDataString());
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
		shadowOf(app).checkActivities(true);
		first.findViewById(R.id.btn_cam).performClick();
		assertEquals("back from the store, Camera opens it again", store.getDataString(),
				shadowOf(first).getNextStartedActivity().getDataString());
		// Switched off again so the second screen's intents need no resolver.
		shadowOf(app).checkActivities(false);

		// A stored value replaces the default text on the next open.
		prefs.edit().putString("medicine_data", "Drug A|1 tab after lunch").commit();
		Medicine again = open(true);
		assertEquals("Drug A|1 tab after lunch", shown(again));
		assertNull("no store page with the scanner installed", shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void aScanSetsTheDailyAlarmsOfItsSlots() {
		Medicine medicine = open(true);
		scan(medicine, Activity.RESULT_OK, SCAN);

		assertEquals(SCAN, shown(medicine));
		assertEquals(SCAN, prefs.getString("medicine_data", null));
		// Only slots 1, 6 and 7 are true; the others must be false or absent.
		for (int n = 1; n <= 7; n++)
			assertEquals("alarm" + n, n == 1 || n == 6 || n == 7, prefs.getBoolean("alarm" + n, false));
		// Services start in slot order, and none starts for an unset slot.
		assertEquals(List.of(".service.BeforeMorningService", ".service.AfterDinnerService", ".service.SleepingService"),
				runStartedServices());

		// Trace for one slot: alarm6 starts AfterDinnerService, which schedules request code
		// 1234566 at 18:30, repeating daily.
		int[][] expected = { { 1234561, 7, 0 }, { 1234566, 18, 30 }, { 1234567, 21, 0 } };
		List<ScheduledAlarm> alarms = alarms();
		assertEquals(3, alarms.size());
		for (int[] slot : expected) {
			// Alarms are matched by the PendingIntent's request code, not by list order.
			ScheduledAlarm alarm = alarms.stream()
					.filter(a -> shadowOf(a.operation).getRequestCode() == slot[0]).findFirst().get();
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
			long now = System.currentTimeMillis();
			// triggerAtTime falls in (now, now + one day], the next occurrence whatever time the
			// test runs.
			assertTrue("the next occurrence", alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(alarm.triggerAtTime);
			assertEquals(slot[1], at.get(Calendar.HOUR_OF_DAY));
			assertEquals(slot[2], at.get(Calendar.MINUTE));
			ShadowPendingIntent sender = shadowOf(alarm.operation);
			assertTrue(sender.isBroadcast());
			assertEquals(MedicineAlertReceiver.class.getName(), sender.getSavedIntent().getComponent().getClassName());
		}
	}

	/**
	 * A digit-only barcode is refused with the try-again text, and a cancelled scan leaves that
	 * text in place; neither touches storage nor starts a service.
	 */
	@Test
	public void aNumberOrACancelChangesNothing() {
		Medicine medicine = open(true);
		scan(medicine, Activity.RESULT_OK, "8851234567890");
		assertEquals(app.getString(R.string.try_again), shown(medicine));
		scan(medicine, Activity.RESULT_CANCELED, null);
		assertEquals(app.getString(R.string.try_again), shown(medicine));

		assertFalse(prefs.contains("medicine_data"));
		for (int n = 1; n <= 7; n++)
			assertFalse(prefs.contains("alarm" + n));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void aLanguagePickIsStoredAndPlayed() {
		// The seeded choice 3 must appear checked when the dialog opens.
		prefs.edit().putInt("sound", 3).commit();
		Medicine medicine = open(true);
		medicine.findViewById(R.id.btn_language).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		String[] languages = { "Thai", "English", "Cambodia", "Myanmar", "Arabian" };
		assertEquals(languages.length, list.getAdapter().getCount());
		for (int i = 0; i < languages.length; i++)
			assertEquals(languages[i], list.getAdapter().getItem(i).toString());
		assertEquals("the stored choice is checked", 3, list.getCheckedItemPosition());

		int[] samples = { R.raw.sound_thai, R.raw.sound_english, R.raw.sound_cambodia, R.raw.sound_myanmar, R.raw.sound_arab };
		AudioManager audio = (AudioManager) app.getSystemService(Activity.AUDIO_SERVICE);
		// Volume starts at 1, so the final assertion shows that the screen raised music to its
		// maximum.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		for (int i = 0; i < languages.length; i++) {
			medicine.findViewById(R.id.btn_language).performClick();
			// Each pick reopens the dialog, clicks item i, stores i under sound and plays the
			// matching sample from a new player.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
			assertEquals(i, prefs.getInt("sound", -1));
			ShadowMediaPlayer sample = players.get(players.size() - 1);
			assertEquals(languages[i], samples[i], sample.getSourceResId());
			assertEquals(ShadowMediaPlayer.State.STARTED, sample.getState());
		}
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void stopClearsEverythingOnYesAndNothingOnNo() {
		Medicine medicine = open(true);
		scan(medicine, Activity.RESULT_OK, SCAN);
		// Starting all seven services directly gives one alarm per slot, so cancelling is checked
		// for every code, not just the three scanned ones.
		for (Class<?> service : SERVICES)
			app.startService(new Intent(app, service));
		runStartedServices();
		assertEquals(7, alarms().size());

		medicine.findViewById(R.id.btn_stop).performClick();
		// No leaves the text, storage, flags and all seven alarms untouched.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Lets queued main-thread work run before anything is read.
		ShadowLooper.idleMainLooper();
		assertEquals(SCAN, shown(medicine));
		assertEquals(SCAN, prefs.getString("medicine_data", null));
		assertTrue(prefs.getBoolean("alarm1", false));
		assertEquals(7, alarms().size());

		medicine.findViewById(R.id.btn_stop).performClick();
		// Yes empties the view, resets the stored text to the default string, sets every flag
		// false and cancels all seven alarms.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("", shown(medicine));
		assertEquals(app.getString(R.string.medicine_data), prefs.getString("medicine_data", null));
		for (int n = 1; n <= 7; n++)
			assertFalse(prefs.getBoolean("alarm" + n, true));
		assertEquals(0, alarms().size());
	}
}
