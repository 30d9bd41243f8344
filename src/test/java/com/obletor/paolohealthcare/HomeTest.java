/*
 * Walks Home's eight-cell grid and checks, for each position, the title the adapter renders. It
 * then clicks the item, pops the started intent and confirms that the target activity resolves and
 * survives a full create, start and resume. Titles and target classes are paired by index.
 */
package com.obletor.paolohealthcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void eachCellOpensItsScreen() throws Exception {
		// The host plays the siren that SOS starts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		GridView grid = home.findViewById(R.id.gridView);
		ListAdapter adapter = grid.getAdapter();

		String[] titles = { "Homepage", "Registration", "Promotion", "Medicine Reminder", "BMI",
				"Emergency", "SOS", "Find Us" };
		Class<?>[] screens = { Homepage.class, Doctor.class, Promotion.class, Medicine.class, BMI.class,
				Emergency.class, SOS.class, FindUs.class };
		// Exactly eight cells, so the fixed arrays cover the whole grid.
		assertEquals(8, adapter.getCount());
		for (int i = 0; i < 8; i++) {
			TextView title = adapter.getView(i, null, grid).findViewById(R.id.grid_item_text);
			assertEquals(titles[i], title.getText().toString());

			// Position and id are both i; getNextStartedActivity then pops this click's intent,
			// leaving the queue empty for the next cell.
			grid.performItemClick(null, i, i);
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// resolveActivity returns an entry only when the manifest declares the component.
			assertNotNull("declared in the manifest", home.getPackageManager().resolveActivity(started, 0));
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], started).setup().get();
			assertFalse(screen.isFinishing());
		}
	}
}
