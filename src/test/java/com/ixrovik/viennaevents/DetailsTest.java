/*
 * Robolectric tests of EventDetails, opened by "eventID" for concerts that TestData.synced stores
 * before each test. Views are found through textView by their text, not by id. The tests check the
 * texts, the weather row and the calendar, mail and map intents the screen starts.
 */
package com.ixrovik.viennaevents;

import static com.ixrovik.viennaevents.TestData.served;
import static com.ixrovik.viennaevents.TestData.textView;
import static com.ixrovik.viennaevents.TestData.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovik.viennaeventsweb.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private List<Event> konzert;

	@Before
	public void sync() throws Exception {
		// Reloaded before each test, so the indexes taken below refer to the freshly synced
		// concerts.
		konzert = TestData.synced(app).getEventsByKate("konzert");
	}

	private EventDetails open(Event ev) {
		Intent intent = new Intent(app, EventDetails.class).putExtra("eventID", ev.getID());
		return Robolectric.buildActivity(EventDetails.class, intent).setup().get();
	}

	@Test
	public void showsTheEventWithItsWeatherAndStartsCalendarMailAndMap() throws Exception {
		Event ev = konzert.get(2);
		EventDetails details = open(ev);
		View root = details.findViewById(android.R.id.content);
		textView(root, ev.getEventTitle());
		assertEquals("Begin: " + ev.getTime(), textView(root, "Begin:").getText().toString());
		// The countdown must be a number with a singular or plural unit, such as "Countdown: 3
		// days".
		assertTrue(textView(root, "Countdown:").getText().toString().matches("Countdown: \\d+ (days?|hours?|minutes?)"));

		int day = ev.getWeatherIconCodeID();
		// Before "!" the served weather holds the degrees joined by "#", and after it the codes.
		// The event's day index picks one entry from each; day 1 takes the second degree and the
		// second code.
		String[] weather = served("weather.php").split("!");
		TextView degrees = textView(root, "Weather:");
		assertEquals("Weather: " + weather[0].split("#")[day] + "°C", degrees.getText().toString());
		// The icon is the third child of the row that holds the degree text.
		ImageView icon = (ImageView) ((ViewGroup) degrees.getParent()).getChildAt(2);
		int code = Integer.parseInt(weather[1].split("#")[day]);
		// Codes run 1 to 4, so code - 1 indexes this table; code 2 expects weather2.
		int[] icons = { R.drawable.weather1, R.drawable.weather2, R.drawable.weather3, R.drawable.weather4 };
		assertEquals(icons[code - 1], shadowOf(icon.getDrawable()).getCreatedFromResId());

		textView(root, "Add to calendar").performClick();
		Intent calendar = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, calendar.getAction());
		assertEquals(Events.CONTENT_URI, calendar.getData());
		// The event's timestamp is in seconds and the calendar extra is in milliseconds.
		assertEquals(ev.getTs() * 1000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		assertEquals(ev.getEventTitle(), calendar.getStringExtra(Events.TITLE));
		assertEquals(ev.getAddress() + ", " + ev.getPlz() + " Wien", calendar.getStringExtra(Events.EVENT_LOCATION));

		textView(root, "Send as e-mail").performClick();
		Intent chooser = shadowOf(details).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(ev.getEventTitle() + "\n" + ev.getDateByName()));

		// The map opener is found by shape rather than id: any image whose parent has a click
		// listener. The next started intent must then be the map.
		for (View v : views(root)) {
			if (v instanceof ImageView && v.getParent() instanceof View && ((View) v.getParent()).hasOnClickListeners()) {
				((View) v.getParent()).performClick();
			}
		}
		Intent map = shadowOf(details).getNextStartedActivity();
		assertEquals(EventMap.class.getName(), map.getComponent().getClassName());
		assertEquals(ev.getEventTitle(), map.getStringExtra("title"));
		assertEquals(ev.getAddress(), map.getStringExtra("address"));
		assertEquals(ev.getLocation(), map.getStringExtra("location"));
		assertEquals(ev.getPlz(), map.getIntExtra("plz", 0));
		assertEquals("konzert", map.getStringExtra("kate"));
		// The position is passed as the text the database holds for the address.
		assertEquals(new DatabaseHandler(app).getLatLngByAddress(ev.getAddress()), map.getStringExtra("latlng"));
	}

	@Test
	public void anEventMoreThanTenDaysAheadHasNoWeatherRowAndNoneHasAnIconWithoutTheStoredWeather() {
		// The last concert is the one the test takes as more than ten days ahead, so it must have
		// no weather line at all.
		Event ev = konzert.get(konzert.size() - 1);
		View root = open(ev).findViewById(android.R.id.content);
		for (View v : views(root)) {
			assertTrue(!(v instanceof TextView) || !((TextView) v).getText().toString().startsWith("Weather:"));
		}

		// With the stored weather gone, the weather row still shows but its icon stays empty.
		TestData.deleteWeatherRow(app);
		root = open(konzert.get(2)).findViewById(android.R.id.content);
		textView(root, konzert.get(2).getEventTitle());
		ImageView icon = (ImageView) ((ViewGroup) textView(root, "Weather:").getParent()).getChildAt(2);
		assertEquals(null, icon.getDrawable());
	}
}
