/* Stand-in for Google Play services Maps, which needs the Google Play services app on a device: only the members this app calls. */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/** Writes each marker and camera move it is given as a line of its text view. */
public class GoogleMap {
	private final TextView view;

	GoogleMap(TextView view) {
		this.view = view;
	}

	private void show(String line) {
		view.append(line + "\n");
	}

	public final void setMyLocationEnabled(boolean enabled) {
		show("My location: " + (enabled ? "on" : "off"));
	}

	public final Marker addMarker(MarkerOptions options) {
		String icon = options.getIcon() == null ? "default" : view.getResources().getResourceEntryName(options.getIcon().getResourceId());
		show("Marker: " + options.getTitle() + " | " + options.getSnippet() + " | " + options.getPosition() + " | " + icon);
		return new Marker(view, options.getTitle());
	}

	public final void animateCamera(CameraUpdate update) {
		CameraPosition position = update.getPosition();
		show("Camera: " + position.target + " zoom " + position.zoom);
	}
}
