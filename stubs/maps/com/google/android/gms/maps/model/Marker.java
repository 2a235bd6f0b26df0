/* Stand-in for Google Play services Maps, which needs the Google Play services app on a device: only the members this app calls. */
package com.google.android.gms.maps.model;

import android.widget.TextView;

public final class Marker {
	private final TextView view;
	private final String title;

	public Marker(TextView view, String title) {
		this.view = view;
		this.title = title;
	}

	/** The open info window shows as a line of the map's text. */
	public void showInfoWindow() {
		view.append("Info window: " + title + "\n");
	}
}
