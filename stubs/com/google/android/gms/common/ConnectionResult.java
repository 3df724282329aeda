/*
 * Stand-in for Google Play services maps (a map renderer and service, not served by the
 * registries): no tiles are drawn; the map keeps its camera, type, flags, markers and listeners,
 * and its view shows each marker as a small view at its place.
 */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
