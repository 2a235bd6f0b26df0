package com.ixrovik.viennaevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.ixrovik.viennaeventsweb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

	@Test
	public void showsEightTilesAndTheSearchAndNearbyItems() {
		ViennEventsActivity activity = Robolectric.buildActivity(ViennEventsActivity.class).setup().get();
		int[] tiles = { R.id.ImageView01, R.id.ImageView02, R.id.ImageView03, R.id.ImageView04, R.id.ImageView05, R.id.ImageView06, R.id.ImageView07, R.id.ImageView08 };
		for (int tile : tiles) {
			assertNotNull(activity.findViewById(tile));
		}
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertNotNull(menu.findItem(R.id.action_search).getActionView());
		assertEquals("Nearby", menu.findItem(R.id.action_nearby).getTitle().toString());
	}
}
