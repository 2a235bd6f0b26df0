/*
 * Robolectric tests of single Event and DatabaseHandler rules. Events are built by at() relative
 * to the current time, and venue and weather lookups are checked against the synced served data.
 */
package com.ixrovik.viennaevents;

import static com.ixrovik.viennaevents.TestData.served;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the screens rest on: countdown units, thumbnail paths, venue positions and the weather row. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Id 42, postcode 1010 and address "a" are fixed; only the start offset, kate, location and
	 * image extension vary.
	 */
	private static Event at(int secondsFromNow, String kate, String location, String img) {
		int ts = (int) (System.currentTimeMillis() / 1000) + secondsFromNow;
		return new Event(42, "t", kate, "", ts, location, 1010, "a", img);
	}

	@Test
	public void countdownNamesItsUnitByTheFirstDigit() {
		int minute = 60, hour = 3600, day = 24 * hour;
		// The first digit encodes the unit: 0 one day, 1 days, 2 one hour, 3 hours, 4 one minute,
		// 5 minutes, 6 already started. The rest is the count, so 10 minutes 30 seconds gives
		// "510".
		assertEquals("01", at(day + hour, "", "", "").getCountdown());
		assertEquals("13", at(3 * day + hour, "", "", "").getCountdown());
		assertEquals("21", at(hour + 5 * minute, "", "", "").getCountdown());
		assertEquals("35", at(5 * hour + 5 * minute, "", "", "").getCountdown());
		assertEquals("41", at(minute + 30, "", "", "").getCountdown());
		assertEquals("510", at(10 * minute + 30, "", "", "").getCountdown());
		assertEquals("6", at(-minute, "", "", "").getCountdown());
	}

	@Test
	public void thumbnailComesFromTheClubTheNoImageOrTheCoverPath() {
		String web = "http://www.image-host.example/TOP-Events/web/";
		// For a club the name comes from the location lowercased without spaces or signs, so "Flex
		// & Bar!" gives "flexbar.png". Otherwise an empty image gives the no-image file, and a set
		// one gives id_thumb with its extension.
		assertEquals(web + "imgClub/flexbar.png", at(0, "club", "Flex & Bar!", "jpg").getPathThumb());
		assertEquals(web + "img/noimage_thumb.png", at(0, "konzert", "Musikverein", "").getPathThumb());
		assertEquals(web + "imgCover/42_thumb.jpg", at(0, "konzert", "Musikverein", "jpg").getPathThumb());
	}

	@Test
	public void venuePositionComesFromItsLatlngRowElseDefaults() throws Exception {
		DatabaseHandler db = TestData.synced(app);
		for (JSONObject row : TestData.servedRows()) {
			if (row.getString("kate").equals("latlng")) {
				assertEquals(row.getString("location"), db.getLatLngByAddress(row.getString("address")));
			}
		}
		// An address with no position row falls back to "0.0#0.0".
		assertEquals("0.0#0.0", db.getLatLngByAddress("Nowhere 1"));
	}

	@Test
	public void weatherRowGivesTheDegreesAndCodesOfTenDays() throws Exception {
		DatabaseHandler db = TestData.synced(app);
		String[] weather = served("weather.php").split("!");
		// The weather row must answer for ten days, from index 0 to 9.
		for (int day = 0; day < 10; day++) {
			assertEquals(weather[0].split("#")[day], db.getWeatherGrad(day));
			assertEquals(Integer.parseInt(weather[1].split("#")[day]), db.getWeatherCode(day));
		}
	}
}
