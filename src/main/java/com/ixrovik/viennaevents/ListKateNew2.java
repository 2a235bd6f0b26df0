package com.ixrovik.viennaevents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * The list screen: the events of the "kate" extra, or with kate "search" the events matching
 * "searchstring", paged as in X_del_ListKateNew. A tapped row opens its details.
 */
public class ListKateNew2 extends X_del_ListKateNew {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		currentKate = getIntent().getStringExtra("kate");
		super.onCreate(savedInstanceState);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent goToDetails = new Intent(ListKateNew2.this, EventDetails.class);
				goToDetails.putExtra("eventID", events.get(position).getID());
				startActivity(goToDetails);
			}
		});
	}

	@Override
	List<Event> loadEvents(DatabaseHandler db) {
		if (currentKate.equals("search")) {
			return db.getEventsBySearch(getIntent().getStringExtra("searchstring"));
		}
		return super.loadEvents(db);
	}
}
