/* Stand-in for Google Play services Maps, which needs the Google Play services app on a device: only the members this app calls. */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Its view is plain text listing what the map was given. */
public class MapFragment extends Fragment {
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		map = new GoogleMap(view);
		return view;
	}

	public final GoogleMap getMap() {
		return map;
	}
}
