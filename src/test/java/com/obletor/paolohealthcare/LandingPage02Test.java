/*
 * Starts the app the way the launcher does and follows the splash to Home, once by touch and once
 * by waiting. The splash hands off from its own thread, so the test polls real wall-clock time.
 */
package com.obletor.paolohealthcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher opens the splash, which leads to Home. */
@RunWith(RobolectricTestRunner.class)
public class LandingPage02Test {

	private static Activity launch() throws Exception {
		// Getting the launch intent from the package manager proves that the splash is the
		// launcher entry; the splash is then built from that intent.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.obletor.paolohealthcare");
		assertEquals(LandingPage02.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(LandingPage02.class, launch).setup().get();
	}

	/** Waits, at most the given time, for the splash thread to start the next screen and finish. */
	private static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
		// Polls every 20 ms until isFinishing turns true or the deadline passes; when the deadline
		// comes first, the queue is empty and null is returned.
		long end = System.currentTimeMillis() + millis;
		while (!activity.isFinishing() && System.currentTimeMillis() < end)
			Thread.sleep(20);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void touchOpensHome() throws Exception {
		Activity splash = launch();
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at (10, 10), with equal down and event times, is enough to trigger
		// the hand-off.
		splash.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));

		Intent next = nextStarted(splash, 1000);
		assertNotNull("a touch opens the next screen at once", next);
		assertEquals(Home.class.getName(), next.getComponent().getClassName());

		Home home = Robolectric.buildActivity(Home.class, next).setup().get();
		assertEquals(8, ((GridView) home.findViewById(R.id.gridView)).getAdapter().getCount());
	}

	@Test
	public void opensHomeAfterThreeSeconds() throws Exception {
		Activity splash = launch();
		// At 2.5 s the splash must still be up; the next wait of up to 2 s covers the 3 s mark, so
		// the hand-off must land between about 2.5 and 4.5 s after launch.
		assertNull("the splash stays for its 3 s", nextStarted(splash, 2500));
		Intent next = nextStarted(splash, 2000);
		assertNotNull(next);
		assertEquals(Home.class.getName(), next.getComponent().getClassName());
	}
}
