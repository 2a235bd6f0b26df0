/*
 * Robolectric tests of the category screen ViennEventsActivity: its eight tile images, its search
 * and nearby action items, and the intent each one starts. Each test builds a fresh activity in
 * open(). It reads what was launched from the shadow's queue of started intents.
 */
package com.ixrovik.viennaevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;

import com.ixrovik.viennaeventsweb.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
	private ViennEventsActivity activity;
	private Menu menu;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(ViennEventsActivity.class).setup().get();
		// Lets posted main-thread work run before the options menu is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		menu = shadowOf(activity).getOptionsMenu();
	}

	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsEightTilesAndTheSearchAndNearbyItems() {
		int[] tiles = { R.id.ImageView01, R.id.ImageView02, R.id.ImageView03, R.id.ImageView04, R.id.ImageView05, R.id.ImageView06, R.id.ImageView07, R.id.ImageView08 };
		for (int tile : tiles) {
			assertNotNull(activity.findViewById(tile));
		}
		assertNotNull(menu.findItem(R.id.action_search).getActionView());
		assertEquals("Nearby", menu.findItem(R.id.action_nearby).getTitle().toString());
	}

	@Test
	public void eachTileOpensItsCategoryAndGetsItsColourBack() {
		// The tile ids and kates are parallel arrays in a different order from the id numbers, so
		// ImageView06 must open "konzert".
		int[] tiles = { R.id.ImageView06, R.id.ImageView05, R.id.ImageView02, R.id.ImageView03, R.id.ImageView04, R.id.ImageView01, R.id.ImageView08, R.id.ImageView07 };
		String[] kates = { "konzert", "club", "theater", "oper", "kabarett", "musical", "tanz", "familie" };
		for (int i = 0; i < tiles.length; i++) {
			View icon = activity.findViewById(tiles[i]);
			((View) icon.getParent()).performClick();
			Intent intent = next();
			assertEquals(ListKateNew2.class.getName(), intent.getComponent().getClassName());
			assertEquals(kates[i], intent.getStringExtra("kate"));
			// Just after the click the icon shows the pressed colour. Within two seconds of looper
			// time it must return to the resting colour, or the next round starts from the wrong
			// state.
			assertEquals(0xffe0e0e0, ((ColorDrawable) icon.getBackground()).getColor());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(0xfff2f2f2, ((ColorDrawable) icon.getBackground()).getColor());
		}
	}

	@Test
	public void submittingASearchOpensTheListInSearchMode() {
		((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("Sinfonie", true);
		Intent intent = next();
		assertEquals(ListKateNew2.class.getName(), intent.getComponent().getClassName());
		assertEquals("search", intent.getStringExtra("kate"));
		assertEquals("Sinfonie", intent.getStringExtra("searchstring"));
	}

	@Test
	public void nearbyOpensTheMapOfTodaysEvents() {
		shadowOf(activity).clickMenuItem(R.id.action_nearby);
		assertEquals(EventsMap.class.getName(), next().getComponent().getClassName());
	}
}
