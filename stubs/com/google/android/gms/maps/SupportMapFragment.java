/*
 * Stand-in for Google Play services maps (a map renderer and service, not served by the
 * registries): no tiles are drawn; the map keeps its camera, type, flags, markers and listeners,
 * and its view shows each marker as a small view at its place.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return getMap().view;
	}

	public GoogleMap getMap() {
		// Never null, unlike the library's before setup.
		if (map == null) {
			map = new GoogleMap(getActivity());
		}
		return map;
	}
}
