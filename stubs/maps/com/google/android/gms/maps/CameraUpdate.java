/* Stand-in for Google Play services Maps, which needs the Google Play services app on a device: only the members this app calls. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
	private final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}

	CameraPosition getPosition() {
		return position;
	}
}
