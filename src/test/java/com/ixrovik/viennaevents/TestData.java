package com.ixrovik.viennaevents;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: what the backend stand-in serves, the app's own sync, and waiting on its threads. */
class TestData {

	static String served(String request) throws Exception {
		try (InputStream in = new URL("http://app-backend.example/app/requests/" + request).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Has the backend stand-in give this body as its next answer to the request, once. */
	static void answerNext(String request, String body) throws Exception {
		HttpURLConnection put = (HttpURLConnection) new URL("http://app-backend.example/app/requests/" + request).openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		put.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		if (put.getResponseCode() != 200) {
			fail("stand-in refused " + request);
		}
	}

	/** The served events of both ranges, venue rows included. */
	static List<org.json.JSONObject> servedRows() throws Exception {
		List<org.json.JSONObject> rows = new ArrayList<>();
		for (String request : new String[] { "5days.php", "20days.php" }) {
			JSONArray array = new JSONArray(served(request));
			for (int i = 0; i < array.length(); i++) {
				rows.add(array.getJSONObject(i));
			}
		}
		return rows;
	}

	/** The title of a served row as the app shows it. */
	static String title(org.json.JSONObject row) {
		return new Event(0, row.optString("title"), "", "", 0, "", 0, "", "").getEventTitle();
	}

	/** Launches SplashScreen and waits until it opens the next screen, which it returns. */
	static Intent launch() throws InterruptedException {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Robolectric.buildActivity(SplashScreen.class).setup();
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	static DatabaseHandler synced(Context context) throws Exception {
		DatabaseHandler db = new DatabaseHandler(context);
		db.syncDB();
		db.syncDBMissing();
		return db;
	}

	/** Deletes the stored weather row, as when the weather could not be fetched. */
	static void deleteWeatherRow(Context context) {
		new DatabaseHandler(context).getWritableDatabase().execSQL("DELETE FROM eventsTable WHERE id = 0");
	}

	/** Runs the main looper until the condition holds; the app's own threads go on meanwhile. */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (condition.getAsBoolean()) {
					return;
				}
			} catch (RuntimeException busy) {
				// the database is still being written
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	static List<View> views(View root) {
		List<View> all = new ArrayList<>();
		all.add(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				all.addAll(views(((ViewGroup) root).getChildAt(i)));
			}
		}
		return all;
	}

	static TextView textView(View root, String prefix) {
		for (View v : views(root)) {
			if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) {
				return (TextView) v;
			}
		}
		throw new AssertionError("no text starting with " + prefix);
	}
}
