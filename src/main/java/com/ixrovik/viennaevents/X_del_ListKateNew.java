/*
 * Pages through the "musical" events in an endless list. It loads every event at once, then hands
 * the adapter blank placeholder strings ten at a time, with the adapter also holding the full
 * event list. On each loadData callback from the list, an AsyncTask waits 500 ms, adds the next
 * page, and then logs the titles of the last page. When every event is shown, the progress bar is
 * hidden instead.
 */
package com.ixrovik.viennaevents;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;

import com.ixrovik.viennaeventsweb.R;

import java.util.ArrayList;
import java.util.List;

public class X_del_ListKateNew extends Activity implements X_del_EndlessListView.EndlessListener {

	int items_per_request = 10;

	X_del_EndlessListView lv;
	String currentKate = "musical";

	int maxEntries = 0;
	int mult = 1;
	/**
	 * Counts the placeholders handed out so far. createItems advances it and loadData compares it
	 * with maxEntries.
	 */
	int displayedEntries =0;
	List<Event> events;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.x_del_list_kate_main);	

		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		lv = (X_del_EndlessListView) findViewById(R.id.el);

		DatabaseHandler db = new DatabaseHandler(this);
		events = loadEvents(db);
		maxEntries= events.size();

		X_del_EndlessAdapter adp = new X_del_EndlessAdapter(this, createItems(mult), R.layout.x_del_list_kate_row_layout, events);
		lv.setLoadingView(R.layout.x_del_list_kate_loading);
		lv.setAdapter(adp);
		lv.setListener(this);
	}

	List<Event> loadEvents(DatabaseHandler db) {
		return db.getEventsByKate(currentKate);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Returns a full page when enough events remain, otherwise only the rest. With 23 events,
	 * calls return 10, 10, then 3, and then 0.
	 */
	private List<String> createItems(int mult){
		List<String> result = new ArrayList<String>();
		if(maxEntries >= displayedEntries+items_per_request ){
			for(int i=0;i<items_per_request;i++){
				result.add("");
			}
			displayedEntries = displayedEntries+items_per_request;
		}
		else{
			int togo = maxEntries-displayedEntries;
			for(int i=0;i< togo;i++){
				result.add("");
			}
			displayedEntries = displayedEntries+togo;	 
		}
		return result;
	}

	@Override
	public void loadData() {
		this.mult = this.mult+10;
		// Equality means every event already has a placeholder, so no further load starts.
		if(this.maxEntries != this.displayedEntries){
			FakeNetLoader fl = new FakeNetLoader();
			fl.execute();
		}
		else{
			ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar1);
			pb.setVisibility(View.GONE);
		}
	}

	private class FakeNetLoader extends AsyncTask<String, Void, List<String>>{
		@Override
		protected List<String> doInBackground(String... params) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return createItems(mult);
		}

		@Override
		protected void onPostExecute(List<String> result) {
			super.onPostExecute(result);
			lv.addNewData(result);	
			runOnUiThread(new Runnable() {				
				@Override
				public void run() {
					// Starts the image pass only after the new page has been added to the list.
					new GetMissingImages().execute();
				}
			});
		}
	}

	private class GetMissingImages extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Walks the last items_per_request positions ending at displayedEntries and logs each
			// event's title.
			for(int i=displayedEntries-items_per_request;i<displayedEntries;i++){
				Event ev = events.get(i);
				
				Log.e("Reload", "time to relaod images"+ev.getEventTitle());
			}
			return null;
		}  
	}




}
