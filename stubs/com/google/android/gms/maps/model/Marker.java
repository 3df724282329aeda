/*
 * Stand-in for Google Play services maps (a map renderer and service, not served by the
 * registries): no tiles are drawn; the map keeps its camera, type, flags, markers and listeners,
 * and its view shows each marker as a small view at its place.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class Marker {
	private final MarkerOptions options;
	/** The marker's view on the map, showing its icon. */
	public final View view;

	public Marker(Context context, MarkerOptions options) {
		this.options = options;
		ImageView image = new ImageView(context);
		// No icon shows nothing, not the default pin.
		if (options.icon != null) {
			image.setImageResource(options.icon.resourceId);
		}
		this.view = image;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}
}
