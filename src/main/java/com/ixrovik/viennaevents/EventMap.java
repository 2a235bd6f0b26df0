/*
 * Shows one event's position on a Google Map, fed entirely by the extras that EventDetails puts on
 * its intent. onCreate styles the action bar with the event title and checks Google Play services.
 * If they are unavailable it shows the services error dialog and stops; otherwise it gets the map
 * from the R.id.map fragment, parses the "lat#lng" string and places a category-specific marker
 * through drawMarker. It then animates the camera to zoom 15 on that marker. Back press and the
 * home item reverse the entry slide.
 */
package com.ixrovik.viennaevents;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.ixrovik.viennaeventsweb.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

@SuppressLint("NewApi")
public class EventMap extends FragmentActivity{

	/**
	 * Assigned only when Play services are available; drawMarker relies on it being set.
	 */
	GoogleMap googleMap;
	SharedPreferences sharedPreferences;
	int locationCount = 0; 
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB )
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		// The layout must be set before the map fragment can be found by R.id.map.
		setContentView(R.layout.eventmaplayout);
		Intent intent = getIntent();
		
		
		/** ACTIONBAR */
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00677a")));
		
		/** BUTTON ZURÜCK */
		ImageView view = (ImageView) findViewById(android.R.id.home);
		view.setPadding(0, 0, 100, 0);
		
		/** LOGO */
		actionBar.setIcon(getResources().getDrawable(R.drawable.logo_hor));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Unlike the empty title on the details screen, the "title" extra is shown here,
            // wrapped in a colored font span.
            actionBar.setTitle(Html.fromHtml("<font color=\"#007d93\">" + intent.getExtras().getString("title") + "</font>"));
		}
		// Getting status
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());

		// Showing status
		if (status != ConnectionResult.SUCCESS) { // Google Play Services are not available

			int requestCode = 10;
			// In this branch only the error dialog for the returned status is shown; the map,
			// marker and camera are never set up.
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
			dialog.show();
		}else {
			
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
			
			// Enabling MyLocation in Google Map
			googleMap.setMyLocationEnabled(true);
			
			// The preferences are private to the app; the count defaults to 0 when never stored.
			sharedPreferences = getSharedPreferences("location", MODE_PRIVATE);
			locationCount = sharedPreferences.getInt("locationCount", 0);
			
			
			
			// Latitude + Longitude 
			String unformat = intent.getExtras().getString("latlng");
			// Expects "lat#lng", e.g. "48.2#16.37" gives latlng[0] = "48.2" and latlng[1] =
			// "16.37"; a string with no '#' fails on latlng[1], and non-numeric parts throw
			// NumberFormatException.
			String[] latlng = unformat.split("#");
			LatLng eventPosition = new LatLng(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
			
			    CameraPosition cameraPosition = new CameraPosition.Builder().target(eventPosition).zoom(15).build(); 

				// The marker is added before the camera starts moving, so it is already in place
				// when the animation ends on it.
				drawMarker(eventPosition, intent.getExtras().getString("address"), intent.getExtras().getString("title"), intent.getExtras().getString("kate"));
				
				googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			
		}
	}
	
	private void drawMarker(LatLng point, String address, String title, String kate){
		// Creating an instance of MarkerOptions
		MarkerOptions markerOptions = new MarkerOptions();
		
		markerOptions.position(point);
		markerOptions.title(title);
		markerOptions.snippet(address);
		
		// Default icon; each following check replaces it when kate is one of eight category names.
		// kate must be non-null, since equals is called on it.
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));
		
		if(kate.equals("club")) {  markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_club_loc)); }
		if(kate.equals("konzert")) {  markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_konzert_loc)); }
		if(kate.equals("musical")) {  markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_musical_loc)); }
		if(kate.equals("kabarett")) {  markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_comedy_loc)); }
		if(kate.equals("oper")) {  markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_oper_loc)); }
		if(kate.equals("theater")) {  markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_theater_loc)); }
		if(kate.equals("tanz")) {  markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_tanz_loc)); }
		if(kate.equals("familie")) {  markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_family_loc)); }
		
		// Finally - adding marker position
		googleMap.addMarker(markerOptions).showInfoWindow();	
		
	} 
	
	/**
	 * Returns true without inflating anything, so no menu items are added.
	 */
	@Override public boolean onCreateOptionsMenu(Menu menu) { return true; }
	
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // As in the details screen, home calls onBackPressed and true is returned for every item.
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        // Take appropriate action for each action item click
	    	onBackPressed();
	        break;
	        
	    }
	    
	    return true;
	}

}
