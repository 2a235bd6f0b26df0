/*
 * Robolectric tests of the list screen ListKateNew2 over synced data, driving its endless list
 * X_del_EndlessListView. Expected titles are rebuilt from the served rows by servedTitles. Each
 * open() also stores the list view in lv, which rows() reads, so a test's checks refer to the
 * screen opened last.
 */
package com.ixrovik.viennaevents;

import static com.ixrovik.viennaevents.TestData.idleUntil;
import static com.ixrovik.viennaevents.TestData.servedRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.ixrovik.viennaeventsweb.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private X_del_EndlessListView lv;

	@Before
	public void sync() throws Exception {
		TestData.synced(app);
	}

	private ListKateNew2 open(String kate, String searchstring) {
		// For a category the search string extra is null, which loadEvents reads only when kate is
		// "search".
		Intent intent = new Intent(app, ListKateNew2.class).putExtra("kate", kate).putExtra("searchstring", searchstring);
		ListKateNew2 list = Robolectric.buildActivity(ListKateNew2.class, intent).setup().get();
		lv = (X_del_EndlessListView) list.findViewById(R.id.el);
		return list;
	}

	/** Rows shown, the loading view left out. */
	private int rows() {
		// The ListView's adapter counts the loading view too, so it is subtracted.
		return lv.getAdapter().getCount() - lv.getFooterViewsCount();
	}

	/** Titles of the served events where one of the fields contains the text, in time order. */
	private List<String> servedTitles(String text, String... fields) throws Exception {
		List<JSONObject> rows = servedRows();
		// A row is dropped unless at least one of the given fields contains the text. With fields
		// "title" and "location", a match in either keeps the row.
		rows.removeIf(row -> {
			for (String field : fields) {
				if (row.optString(field).contains(text)) {
					return false;
				}
			}
			return true;
		});
		// The screen lists events by start time, so the expected titles are sorted by ts as well.
		rows.sort(Comparator.comparingLong(row -> row.optLong("ts")));
		List<String> titles = new ArrayList<>();
		for (JSONObject row : rows) {
			titles.add(TestData.title(row));
		}
		return titles;
	}

	private List<String> titles(List<Event> events) {
		List<String> titles = new ArrayList<>();
		for (Event ev : events) {
			titles.add(ev.getEventTitle());
		}
		return titles;
	}

	@Test
	public void listsTheCategoryPageByPageWithDayHeadersAndOpensDetails() throws Exception {
		ListKateNew2 list = open("konzert", null);
		List<String> konzert = servedTitles("konzert", "kate");
		assertEquals(konzert, titles(list.events));
		// Only the first page of ten rows is shown before any scrolling.
		assertEquals(10, rows());

		ImageView thumb = (ImageView) lv.getChildAt(0).findViewById(R.id.thumb);
		// Thumbnails load in the background, so the test waits for the first one.
		idleUntil(() -> thumb.getDrawable() != null);

		// Selecting row 9 brings the end of the list into view, which asks for the next page.
		lv.setSelection(9);
		idleUntil(() -> rows() == konzert.size());
		lv.setSelection(rows() - 1);
		View progress = list.findViewById(R.id.progressBar1);
		// The progress view hides once no further page comes, after which the row count must stay
		// at the full list.
		idleUntil(() -> progress.getVisibility() == View.GONE);
		assertEquals(konzert.size(), rows());

		ListAdapter adapter = lv.getAdapter();
		String day = "";
		for (int i = 0; i < rows(); i++) {
			Event ev = list.events.get(i);
			View row = adapter.getView(i, null, lv);
			// A header is expected where the date differs from the row above; day starts empty, so
			// row 0 always has one.
			boolean firstOfDay = !ev.getDate().equals(day);
			day = ev.getDate();
			assertEquals(firstOfDay ? View.VISIBLE : View.GONE, row.findViewById(R.id.header).getVisibility());
			// Whole days ahead, rounded down by integer division. An event 9.5 days away gives 9,
			// so the first row of its day must show a weather icon.
			long daysAhead = (ev.getTs() * 1000L - System.currentTimeMillis()) / (24 * 3600 * 1000L);
			boolean weather = firstOfDay && daysAhead < 10;
			assertEquals(weather, ((ImageView) row.findViewById(R.id.weather)).getDrawable() != null);
		}

		// Clicks the first visible row, whose event id must reach EventDetails as "eventID".
		lv.performItemClick(lv.getChildAt(0), lv.getFirstVisiblePosition(), 0);
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals(EventDetails.class.getName(), details.getComponent().getClassName());
		assertEquals(list.events.get(lv.getFirstVisiblePosition()).getID(), details.getIntExtra("eventID", -1));
	}

	@Test
	public void withoutTheWeatherRowTheListShowsNoWeatherIcons() throws Exception {
		TestData.deleteWeatherRow(app);
		ListKateNew2 list = open("konzert", null);
		assertEquals(servedTitles("konzert", "kate"), titles(list.events));
		for (int i = 0; i < rows(); i++) {
			assertEquals(null, ((ImageView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.weather)).getDrawable());
		}
	}

	@Test
	public void aCategoryTooBigForOneCursorWindowIsListedWhole() throws Exception {
		DatabaseHandler db = new DatabaseHandler(app);
		int konzert = db.getEventsByKate("konzert").size();
		SQLiteDatabase sql = db.getWritableDatabase();
		// The rows start now and are 170 seconds apart, so they are listed as upcoming concerts.
		int now = (int) (System.currentTimeMillis() / 1000);
		sql.beginTransaction();
		for (int i = 0; i < 10000; i++) {
			// Ten thousand rows in one transaction, so that the category no longer fits one cursor
			// window, as the test name has it; every row must still come back.
			sql.execSQL("INSERT INTO eventsTable VALUES (?,?,?,?,?,?,?,?,?)", new Object[] { 10000 + i, "Wiener Philharmoniker, Konzert Nr. " + i,
					"konzert", "Klassik", now + 170 * i, "Musikverein", 1010, "Musikvereinsplatz 1", "png" });
		}
		sql.setTransactionSuccessful();
		sql.endTransaction();
		assertEquals(konzert + 10000, db.getEventsByKate("konzert").size());
	}

	@Test
	public void searchListsTheMatchingEventsAndAnEmptyResultShowsNoRows() throws Exception {
		ListKateNew2 list = open("search", "Sinfonie");
		assertEquals(servedTitles("Sinfonie", "title"), titles(list.events));
		// Search results are shown whole, not paged.
		assertEquals(list.events.size(), rows());

		// "1" is in house numbers and in the stored weather row, which is no event
		list = open("search", "1");
		// "1" must match on title, location or address only.
		assertEquals(servedTitles("1", "title", "location", "address"), titles(list.events));

		open("search", "no such event");
		// An empty result must end with the progress view hidden and no rows.
		idleUntil(() -> lv.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		assertEquals(0, rows());
	}
}
