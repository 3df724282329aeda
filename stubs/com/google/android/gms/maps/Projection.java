/*
 * Stand-in for Google Play services maps (a map renderer and service, not served by the
 * registries): no tiles are drawn; the map keeps its camera, type, flags, markers and listeners,
 * and its view shows each marker as a small view at its place.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Web Mercator at the camera's zoom: the world is 256 dp wide at zoom 0; bearing and tilt are
 * left out, so the visible region is the view's box around the camera's target.
 */
public class Projection {
	private final double worldSize, centreX, centreY;
	private final int width, height;

	Projection(CameraPosition camera, int width, int height, float density) {
		this.worldSize = 256 * density * Math.pow(2, camera.zoom);
		this.width = width;
		this.height = height;
		this.centreX = worldX(camera.target);
		this.centreY = worldY(camera.target);
	}

	private double worldX(LatLng latLng) {
		return (latLng.longitude + 180) / 360 * worldSize;
	}

	private double worldY(LatLng latLng) {
		double sin = Math.sin(Math.toRadians(latLng.latitude));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
	}

	Point point(LatLng latLng) {
		return new Point((int) Math.round(worldX(latLng) - centreX + width / 2.0),
				(int) Math.round(worldY(latLng) - centreY + height / 2.0));
	}

	LatLng latLng(float x, float y) {
		double wx = centreX + x - width / 2.0;
		double wy = centreY + y - height / 2.0;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize))));
		return new LatLng(lat, wx / worldSize * 360 - 180);
	}

	public VisibleRegion getVisibleRegion() {
		return new VisibleRegion(new LatLngBounds(latLng(0, height), latLng(width, 0)));
	}
}
