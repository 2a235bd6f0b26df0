/*
 * Robolectric tests of the two map screens: EventMap for a single event and the nearby map
 * EventsMap. The map fragment's view here is a TextView that lists markers and the camera, so each
 * test reads that text and checks it.
 */
package com.ixrovik.viennaevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.ixrovik.viennaeventsweb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static String mapText(Activity activity) {
		return ((TextView) activity.getFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
	}

	@Test
	public void eventMapShowsTheEventsMarkerAndLeavesByHomeOrBack() {
		Intent intent = new Intent(app, EventMap.class).putExtra("title", "Flex Clubnight").putExtra("address", "Augartenbrücke 1")
				.putExtra("location", "Flex").putExtra("plz", 1010).putExtra("kate", "club").putExtra("latlng", "48.2186#16.3701");
		EventMap map = Robolectric.buildActivity(EventMap.class, intent).setup().get();
		String text = mapText(map);
		// The marker's icon is named after the kate, and the camera centres on the event at zoom
		// 15.
		assertTrue(text, text.contains("Marker: Flex Clubnight | Augartenbrücke 1 | lat/lng: (48.2186,16.3701) | icon_club_loc\n"));
		assertTrue(text, text.contains("Camera: lat/lng: (48.2186,16.3701) zoom 15.0\n"));

		// Both the home item and back must finish the screen, so each is tried on its own
		// instance.
		shadowOf(map).clickMenuItem(android.R.id.home);
		assertTrue(map.isFinishing());
		EventMap back = Robolectric.buildActivity(EventMap.class, intent).setup().get();
		back.onBackPressed();
		assertTrue(back.isFinishing());
	}

	@Test
	public void nearbyMapMarksTodaysEventsAtTheirVenues() throws Exception {
		TestData.synced(app);
		Map<String, String> venues = new HashMap<>();
		List<JSONObject> today = new ArrayList<>();
		for (JSONObject row : TestData.servedRows()) {
			// Rows of kate "latlng" are venue positions: the address, with "lat#lng" in the
			// location field. All other rows are events.
			if (row.getString("kate").equals("latlng")) {
				venues.put(row.getString("address"), row.getString("location"));
			} else if (row.getLong("ts") < System.currentTimeMillis() / 1000 + 7 * 3600) {
				today.add(row);
			}
		}
		String text = mapText(Robolectric.buildActivity(EventsMap.class).setup().get());
		// Splitting with limit -1 keeps trailing pieces, so n markers give n + 1 pieces.
		assertEquals(today.size(), text.split("Marker: ", -1).length - 1);
		for (JSONObject row : today) {
			String[] latlng = venues.get(row.getString("address")).split("#");
			LatLng position = new LatLng(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
			assertTrue(text, text.contains("Marker: " + TestData.title(row) + " | " + row.getString("location") + " | " + position));
		}
	}
}
