package com.ixrovik.viennaevents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README), not a test: launches SplashScreen in Robolectric against the backend stand-in,
 * follows the activity it starts and prints what the category screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent next = TestData.launch();
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		System.out.println("Screen: " + screen.getSimpleName());
		for (android.view.View v : TestData.views(activity.findViewById(android.R.id.content))) {
			if (v instanceof TextView) {
				System.out.println("  tile: " + ((TextView) v).getText());
			}
		}
		Menu menu = shadowOf(activity).getOptionsMenu();
		for (int i = 0; menu != null && i < menu.size(); i++) {
			System.out.println("  action bar: " + menu.getItem(i).getTitle());
		}
	}
}
