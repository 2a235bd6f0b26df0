/*
 * Robolectric tests of the start sequence run by TestData.launch, which returns the intent
 * SplashScreen starts next. The tests compare the concert ids stored by DatabaseHandler with those
 * in the served rows. They also compare the version kept in the private file "db_vers" with the
 * served db_vers.php text, to tell when a launch syncs and what a failed sync leaves behind.
 */
package com.ixrovik.viennaevents;

import static com.ixrovik.viennaevents.TestData.answerNext;
import static com.ixrovik.viennaevents.TestData.idleUntil;
import static com.ixrovik.viennaevents.TestData.launch;
import static com.ixrovik.viennaevents.TestData.served;
import static com.ixrovik.viennaevents.TestData.servedRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final DatabaseHandler db = new DatabaseHandler(app);

	/**
	 * Ids come in served order while storedIds sorts them, so the two lists only compare equal if
	 * the served concerts are in ascending id order.
	 */
	private List<Integer> servedIds(String kate) throws Exception {
		List<Integer> ids = new ArrayList<>();
		for (JSONObject row : servedRows()) {
			if (row.getString("kate").equals(kate)) {
				ids.add(row.getInt("id"));
			}
		}
		return ids;
	}

	private List<Integer> storedIds(String kate) {
		List<Integer> ids = new ArrayList<>();
		for (Event ev : db.getEventsByKate(kate)) {
			ids.add(ev.getID());
		}
		Collections.sort(ids);
		return ids;
	}

	/** Launches and waits until the served concerts of both ranges are stored; returns their ids. */
	private List<Integer> launchAndSync() throws Exception {
		launch();
		List<Integer> konzert = servedIds("konzert");
		// The sync runs in the background; idleUntil keeps idling until the stored concerts match
		// the served ones.
		idleUntil(() -> storedIds("konzert").equals(konzert));
		return konzert;
	}

	private String storedVersion() throws Exception {
		try (InputStream in = app.openFileInput("db_vers")) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private void storeVersion(String version) throws Exception {
		try (FileOutputStream out = app.openFileOutput("db_vers", Context.MODE_PRIVATE)) {
			out.write(version.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	public void firstLaunchSyncsBothRangesAndTheWeatherThenOpensTheCategories() throws Exception {
		Intent next = launch();
		assertEquals(ViennEventsActivity.class.getName(), next.getComponent().getClassName());
		List<Integer> konzert = servedIds("konzert");
		idleUntil(() -> storedIds("konzert").equals(konzert));
		// The first stored degree must be the served text before its first "#".
		assertEquals(served("weather.php").split("#")[0], db.getWeatherGrad(0));
		// The stored version is the served version followed by a newline.
		assertEquals(served("db_vers.php") + "\n", storedVersion());
	}

	@Test
	public void aSecondLaunchSyncsOnlyWhenTheVersionChanged() throws Exception {
		List<Integer> konzert = launchAndSync();
		// Deleting the concerts locally makes a new sync visible. A second launch with an
		// unchanged version must leave them missing.
		db.getWritableDatabase().execSQL("DELETE FROM eventsTable WHERE kate = 'konzert'");

		assertEquals(ViennEventsActivity.class.getName(), launch().getComponent().getClassName());
		assertTrue(storedIds("konzert").isEmpty());

		// A different stored version forces the next launch to sync and restore them.
		storeVersion("old\n");
		launch();
		idleUntil(() -> storedIds("konzert").equals(konzert));
	}

	@Test
	public void aSyncThatFailsKeepsTheStoredEventsAndVersionForTheNextLaunch() throws Exception {
		List<Integer> konzert = launchAndSync();
		storeVersion("old\n");
		// An empty answer for the next 5days.php request makes the sync fail. The categories must
		// still open, with the old events and old version kept.
		answerNext("5days.php", "");
		assertEquals(ViennEventsActivity.class.getName(), launch().getComponent().getClassName());
		assertEquals(konzert, storedIds("konzert"));
		assertEquals("old\n", storedVersion());
	}

	@Test
	public void anEventLackingAFieldLeavesNoTransactionOpenAndTheEventsKept() throws Exception {
		TestData.synced(app);
		List<Integer> konzert = servedIds("konzert");
		// A row with only an id lacks every other field. syncDB must return false, close its
		// transaction and keep the stored concerts.
		answerNext("5days.php", "[{\"id\":1}]");
		assertFalse(db.syncDB());
		assertFalse(db.getWritableDatabase().inTransaction());
		assertEquals(konzert, storedIds("konzert"));

		// The same malformed row is then given to syncDBMissing, which must also leave no
		// transaction open.
		answerNext("20days.php", "[{\"id\":1}]");
		db.syncDBMissing();
		assertFalse(db.getWritableDatabase().inTransaction());
	}

	@Test
	public void offlineTheDialogRetriesOrOpensTheCategories() throws Exception {
		// No active network makes the splash screen show its connection dialog.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(SplashScreen.class).setup();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Please connect to the Internet", dialog.getTitle().toString());

		// Item 0 retries by restarting SplashScreen; item 1 goes on to the categories.
		dialog.clickOnItem(0);
		assertEquals(SplashScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		dialog.clickOnItem(1);
		assertEquals(ViennEventsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
