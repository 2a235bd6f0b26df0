/*
 * Shows a splash layout and, when a network is connected, starts a background thread that compares
 * a version string saved in a private file with one fetched over HTTP. When the two differ, it
 * resyncs the database through DatabaseHandler, then opens ViennEventsActivity and finishes
 * itself. A successful sync also saves the new version and queues a second pass for missing events
 * on an AsyncTask. Without a network, a dialog lets the user either relaunch the app or open the
 * event list without syncing.
 */
package com.ixrovik.viennaevents;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;

import com.ixrovik.viennaeventsweb.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class SplashScreen extends Activity{

	/** Called when the activity is first created. */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007d93")));
		// Adds 100 pixels of right padding to the platform home icon view, which spaces the logo
		// set next.
		ImageView view = (ImageView)findViewById(android.R.id.home);
		view.setPadding(0, 0, 100, 0);
		bar.setIcon(getResources().getDrawable(R.drawable.logo_hor));

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			// The font span wraps no text, so the action bar shows the logo and no visible title.
			bar.setTitle(Html.fromHtml("<font color=\"#007d93\"></font>"));
		}

		setContentView(R.layout.splashscreen); 
		// Connectivity is checked only here. Without it no sync thread starts, and the dialog
		// below decides what happens next.
		if(isNetworkAvailable()){
			StrictMode.enableDefaults();
			DatabaseHandler db = new DatabaseHandler(this);
			IntentLauncher launcher = new IntentLauncher(db);
			// loadStuff runs on this new thread, so the file, HTTP and database work stays off the
			// UI thread.
			launcher.start();
		}
		else{
			// The order of this array matches the "which" check below: index 0 relaunches, and any
			// other index goes offline.
			final CharSequence[] options = { "try again", "use offline mode" };
			AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
			builder.setTitle("Please connect to the Internet");
			builder.setItems(options, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if(which == 0){
						// Relaunches the package's launch activity with CLEAR_TOP, so the splash
						// runs again and checks connectivity again.
						Intent i = getBaseContext().getPackageManager()
								.getLaunchIntentForPackage( getBaseContext().getPackageName() );
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					}
					else{
						// Opens the list with whatever data is already stored. The splash is not
						// finished on this path.
						Intent goToList = new Intent(SplashScreen.this, ViennEventsActivity.class);
						startActivity(goToList);
					}
				}
			});
			builder.show();
		}
	}

	/**
	 * Runs on IntentLauncher's thread. A sync runs only when the fetched version string differs
	 * from the stored one.
	 */
	public void loadStuff(final DatabaseHandler db){
		String FILENAME = "db_vers";
		String storedDBvers = "";
		String currentDBvers = "";

		//STORED
		try {
			FileInputStream db_vers = openFileInput(FILENAME);
			int c;
			String temp="";
			// Reads one byte at a time, and each byte becomes one char. A stored "7\n" reads back
			// as "7\n".
			while((c=db_vers.read())!= -1){
				temp = temp + Character.toString((char)c);
			}
			db_vers.close();
			storedDBvers = temp;

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			Log.e("CATCH ", "File not found db_vars");
			// With no file yet, "-1" makes a first launch differ from a fetched version such as
			// "7\n". An IOException instead leaves the stored value as "".
			storedDBvers = "-1";

		} catch (IOException e) {
			e.printStackTrace();
			Log.e("CATCH ", "IOException db_vars");
		}
		//CURRENT
		try{
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://dbhost.example/app/requests/db_vers.php");
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream isr = entity.getContent();
			// Every line read gets "\n" appended, so a body "7" becomes "7\n". That same string is
			// what gets written after a sync, so the next launch compares equal.
			BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			isr.close();
			currentDBvers = sb.toString();
		}
		catch(Exception e){
			e.printStackTrace();
		}

		if(!currentDBvers.equals(storedDBvers)){
			long startTime = System.currentTimeMillis();
			boolean synced = db.syncDB();
			long endTime   = System.currentTimeMillis();
			long totalTime = endTime - startTime;
			// Integer division: 1999 ms logs as 1 second.
			Log.e("SQLite:", "Database INSERT: " + totalTime/1000 + " Seconds");

			if(synced){
				FileOutputStream fos1 = null;
				try {
					// The new version is saved only once syncDB has stored the events. If syncDB
					// fails or stops partway, the next launch syncs again.
					fos1 = openFileOutput(FILENAME, Context.MODE_PRIVATE);
					fos1.write(currentDBvers.getBytes());
					fos1.close();
				} catch (FileNotFoundException e2) {
					e2.printStackTrace();
				} catch (IOException e2) {
					e2.printStackTrace();
				}

				// The AsyncTask is created and executed on the UI thread. The missing-events pass
				// starts only after the full sync has stored the events.
				runOnUiThread(new Runnable() {
					public void run() {
						new GetMissingEvents(db).execute();
					}
				});
			}
		}
	}//end loadStuff();
	  
	/**
	 * Holds the handler for the background run, then hands off to the event list once loading
	 * ends.
	 */
	private class IntentLauncher extends Thread {
		DatabaseHandler dbN;
		public IntentLauncher(DatabaseHandler db) {
			dbN = db;
		}

		public void run() {
			loadStuff(dbN);
			try {
				// Waits 500 ms after loading before switching screens. An interrupt is ignored.
				Thread.sleep(500);
			}catch (Exception e) {
			}
			Intent intent = new Intent(SplashScreen.this, ViennEventsActivity.class);
			startActivity(intent);
			// Finishing removes the splash, so pressing back from the list does not return to it.
			finish();
		}
	}

	/**
	 * Runs the missing-events sync off the UI thread and logs how many whole seconds it took.
	 */
	private class GetMissingEvents extends AsyncTask<String, String, String> {
		DatabaseHandler dbH;
		public GetMissingEvents(DatabaseHandler db) {
			dbH = db;
		}

		@Override
		protected String doInBackground(String... params) {
			long startTime = System.currentTimeMillis();
			try {
				dbH.syncDBMissing();
			} catch (InterruptedException e) {
				// An interrupt is only printed. The elapsed time is still logged.
				e.printStackTrace();
			}
			long endTime   = System.currentTimeMillis();
			long totalTime = endTime - startTime;
			Log.e("SQLite:", "Database INSERT-Missing: " + totalTime/1000 + " Seconds");
			return null;
		}  
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, which counts as
		// offline.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
