/*
 * Shows a map with one marker per event that getEventsToday("") returns, titled with the event
 * title and with its location as snippet. It then animates the camera to the mean position of
 * those markers at zoom 12. With no events the markers and camera move are skipped.
 */
package com.ixrovik.viennaevents;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixrovik.viennaeventsweb.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * The "nearby" map: a marker at the venue of each of today's events, the camera on their centre.
 */
public class EventsMap extends FragmentActivity {

	GoogleMap googleMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the slide animation for this screen's entry, before the layout is set.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		setContentView(R.layout.eventmaplayout);

		// Must run after setContentView, which inflates the R.id.map fragment that this lookup
		// reads.
		googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();

		DatabaseHandler db = new DatabaseHandler(this);
		List<Event> events = db.getEventsToday("");
		double lat = 0, lng = 0;
		for (Event ev : events) {
			LatLng point = ev.getLatLng();
			googleMap.addMarker(new MarkerOptions().position(point).title(ev.getEventTitle()).snippet(ev.getLocation()));
			// Each coordinate is divided by the count before it is added, so after the loop the
			// sums are the mean; latitudes 48.20 and 48.22 give 24.10 + 24.11 = 48.21.
			lat += point.latitude / events.size();
			lng += point.longitude / events.size();
		}
		// With no events lat and lng stay 0, and the camera would fly to (0, 0), so it is left
		// alone.
		if (!events.isEmpty()) {
			CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(lat, lng)).zoom(12).build();
			googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
	}
}
