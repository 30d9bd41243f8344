/*
 * Checks the remaining screens and one receiver by building each activity under Robolectric and
 * reading its views and shadows. The web screens share the webView helper, which also asserts the
 * layout rule placing the page under the header. Find Us is driven by simulated location and
 * satellite data, with main-looper time advanced explicitly, and media players are tracked through
 * ShadowMediaPlayer listeners.
 */
package com.obletor.paolohealthcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obletor.paolohealthcare.receiver.MyAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/** Emergency, SOS, the web screens, Find Us, the info screens, Baby and MyAlarmReceiver. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup runs create, start and resume, so the activity is returned resumed.
	 */
	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	@Test
	public void emergencyRowsDialTheirNumbers() {
		Emergency emergency = open(Emergency.class);
		ListView list = emergency.findViewById(R.id.listView);
		ListAdapter rows = list.getAdapter();
		String[] names = { "ไทย", "Cambodian", "Arabic", "English", "Myanmar" };
		String[] numbers = { "021234567", "0800000001", "0800000002", "0800000003", "0800000004" };
		// Five rows, with name and number checked by index.
		assertEquals(names.length, rows.getCount());
		for (int i = 0; i < names.length; i++) {
			View row = rows.getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
			assertEquals(numbers[i], ((TextView) row.findViewById(R.id.txt_number)).getText().toString());
			// Each row's call icon must start ACTION_CALL with a tel: URI of the number shown in
			// that row.
			row.findViewById(R.id.img_call).performClick();
			Intent call = shadowOf(emergency).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:" + numbers[i], call.getDataString());
		}
	}

	@Test
	public void sosLoopsTheSirenUntilStopOrLeaving() {
		List<MediaPlayer> players = new ArrayList<>();
		// The siren source needs a duration to start; players are collected so the second SOS
		// screen's player is index 1.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		AudioManager audio = (AudioManager) app.getSystemService(Activity.AUDIO_SERVICE);
		// Volume 1 proves that SOS raises it to the maximum.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);

		ActivityController<SOS> sos = Robolectric.buildActivity(SOS.class).setup();
		MediaPlayer siren = players.get(0);
		assertEquals(R.raw.siren, shadowOf(siren).getSourceResId());
		assertTrue(siren.isLooping());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(siren).getState());
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Stop finishes the screen; the player's IDLE state is checked once pause and stop have
		// run.
		sos.get().findViewById(R.id.btn_stop).performClick();
		assertTrue(sos.get().isFinishing());
		sos.pause().stop();
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(siren).getState());
		sos.destroy();

		// A second screen is left without pressing Stop: pausing and stopping alone must silence
		// its siren.
		Robolectric.buildActivity(SOS.class).setup().pause().stop();
		assertEquals("leaving the screen silences it", ShadowMediaPlayer.State.IDLE, shadowOf(players.get(1)).getState());
	}

	/**
	 * The WebView is the last child of layout_findus, and its RelativeLayout BELOW rule must name
	 * layout_header so the page sits under the header; the helper is shared by the web screens and
	 * Find Us.
	 */
	private static WebView webView(Activity screen) {
		ViewGroup layout = screen.findViewById(R.id.layout_findus);
		WebView web = (WebView) layout.getChildAt(layout.getChildCount() - 1);
		int below = ((RelativeLayout.LayoutParams) web.getLayoutParams()).getRules()[RelativeLayout.BELOW];
		assertEquals(R.id.layout_header, below);
		return web;
	}

	@Test
	public void webScreensLoadTheirPageBelowTheHeader() {
		List<Class<? extends Activity>> screens = List.of(Homepage.class, Doctor.class, Promotion.class);
		// Screens and URLs are paired by index.
		String[] urls = { "http://www.clinic.example", "http://www.clinic.example/registermobile/",
				"http://www.clinic-site.example/Promotion/index.html" };
		for (int i = 0; i < urls.length; i++) {
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(screens.get(i)).setup();
			WebView web = webView(screen.get());
			assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());

			// No page really loads, so the callbacks are called by hand: a page start shows the
			// Loading dialog, and a finish dismisses it.
			WebViewClient client = shadowOf(web).getWebViewClient();
			client.onPageStarted(web, urls[i], null);
			ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			assertEquals("Loading...", shadowOf(loading).getTitle());
			client.onPageFinished(web, urls[i]);
			assertFalse(loading.isShowing());

			// true means the client handled the link itself by loading it in the same WebView.
			assertTrue(client.shouldOverrideUrlLoading(web, urls[i] + "#next"));
			assertEquals("a followed link stays in the view", urls[i] + "#next", shadowOf(web).getLastLoadedUrl());
			client.onPageStarted(web, urls[i] + "#next", null);
			loading = (ProgressDialog) ShadowDialog.getLatestDialog();
			// Pausing mid-load must dismiss the dialog opened by the second page start.
			screen.pause();
			assertFalse("leaving while a page loads", loading.isShowing());
		}
	}

	@Test
	public void findUsKeepsThePositionOnceEnoughSatellitesAreSeen() {
		LocationManager locations = (LocationManager) app.getSystemService(Activity.LOCATION_SERVICE);
		// A last known GPS fix the screen can read once the satellite check passes.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(13.797);
		fix.setLongitude(100.624);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		FindUs findUs = open(FindUs.class);
		assertTrue(shadowOf(webView(findUs)).getLastLoadedUrl().startsWith("http://maps.google.co.th/maps/ms?"));
		// Six GPS satellites, each with ephemeris, almanac and used-in-fix set.
		GnssStatus.Builder sky = new GnssStatus.Builder();
		for (int s = 1; s <= 6; s++)
			sky.addSatellite(GnssStatus.CONSTELLATION_GPS, s, 30, 45, 90, true, true, true, false, 0, false, 0);
		shadowOf(locations).simulateGnssStatus(sky.build());

		// At 2 s the position is still unset; by 3 s, lat and lng hold the fix exactly.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("GPS gets its first 2 s", 0.0, findUs.lat, 0);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(13.797, findUs.lat, 1e-9);
		assertEquals(100.624, findUs.lng, 1e-9);
	}

	@Test
	public void findUsGivesUpAfterAMinuteWithoutAFix() {
		LocationManager locations = (LocationManager) app.getSystemService(Activity.LOCATION_SERVICE);
		FindUs findUs = open(FindUs.class);
		// 61 s covers the one-minute limit: both providers' updates are removed, nothing is left
		// queued on the main looper, and no position was taken.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		assertTrue(shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		assertEquals(0.0, findUs.lat, 0);
	}

	@Test
	public void infoScreensShowTheirPictureUnderTheHeader() {
		List<Class<? extends Activity>> screens = List.of(Accommodation.class, Calories.class, CheckUp.class,
				Diabetic.class, Knowledge.class, Pregnant.class, YellowPage.class);
		int[] pictures = { R.drawable.img_accommodation, R.drawable.img_calories, R.drawable.img_checkup,
				R.drawable.img_blood, R.drawable.img_knowledge, R.drawable.img_pregnant, R.drawable.img_yellowpage };
		for (int i = 0; i < pictures.length; i++) {
			Activity screen = open(screens.get(i));
			// The content root must have the header first and the picture second; screens and
			// drawables are paired by index.
			ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(R.id.layout_header, root.getChildAt(0).getId());
			ImageView picture = (ImageView) root.getChildAt(1);
			assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void babyListsEachDrugsNameAndHowTo() {
		// Opening Baby shows these toasts; showedToast checks that each text appeared at some
		// point.
		open(Baby.class);
		assertTrue(ShadowToast.showedToast("Len: 4"));
		assertTrue(ShadowToast.showedToast("4: Paracetamol, 5: 2.5 ml every 6 hours when feverish"));
		assertTrue(ShadowToast.showedToast("4: Oral rehydration salts, 5: 1 sachet in 250 ml water after each loose stool"));
		assertTrue(ShadowToast.showedToast("Name: 4"));
		assertTrue(ShadowToast.showedToast("3: Oral rehydration salts"));
	}

	@Test
	public void myAlarmReceiverShowsItsToasts() {
		// An explicit broadcast to the receiver; idling runs it, and it must show both toasts.
		app.sendBroadcast(new Intent(app, MyAlarmReceiver.class));
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.showedToast("Alarm Received"));
		assertTrue(ShadowToast.showedToast("Before Morning"));
	}
}
