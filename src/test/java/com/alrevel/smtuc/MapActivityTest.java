/*
 * Drives the map screen opened from the side menu's first entry. It checks that the camera centres
 * on the device's last known location, that each camera move loads the markers of the stops in the
 * visible box, that a marker tap shows its info window without a reload, and that the map-type
 * menu cycles. openMap sets the map and mapView fields that markers, infoWindow and moveCamera
 * read, so it must run first in each test.
 */
package com.alrevel.smtuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Markers are read as the ImageView children of the map's view, and the info window as the parent
 * of its snippetTitle view.
 */
public class MapActivityTest extends AppTestBase {
	private GoogleMap map;
	private ViewGroup mapView;

	/** Puts the device at the given place, if any, and opens the map from the side menu. */
	private MapActivity openMap(Double latitude, Double longitude) throws Exception {
		// A null latitude means no location is set; longitude is only read when latitude is given.
		if (latitude != null) {
			Location here = new Location(LocationManager.GPS_PROVIDER);
			here.setLatitude(latitude);
			here.setLongitude(longitude);
			LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.LOCATION_SERVICE);
			// The provider must be enabled as well as given a last fix for the app to use it.
			shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
			shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		}
		SmtucActivity main = launch();
		shadowOf(main).clickMenuItem(android.R.id.home);
		settle();
		shadowOf((ListView) main.findViewById(R.id.listMenu)).performItemClick(0);
		MapActivity activity = start(MapActivity.class, shadowOf(main).getNextStartedActivity());
		// Lets the first camera move and the stop load that follows it complete.
		settle();
		SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
		map = fragment.getMap();
		// support-v4 r7 wraps a fragment's view in a frame of its own.
		mapView = (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
		return activity;
	}

	/**
	 * Other children of the map view, such as the info window, are skipped.
	 */
	private List<View> markers() {
		List<View> markers = new ArrayList<View>();
		for (int i = 0; i < mapView.getChildCount(); i++) {
			if (mapView.getChildAt(i) instanceof ImageView) {
				markers.add(mapView.getChildAt(i));
			}
		}
		return markers;
	}

	/** The text of the info window shown, or null. */
	private String infoWindow() {
		View title = mapView.findViewById(R.id.snippetTitle);
		// For example "PTG1Linhas: 3, 7": the stop code followed by the text of its lines.
		return title == null ? null : text((View) title.getParent());
	}

	private void moveCamera(double latitude, double longitude) {
		// Zoom 17 with no tilt or bearing; settle runs the animation and the load that follows the
		// move.
		map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 17, 0, 0)));
		settle();
	}

	@Test
	public void cameraCentresOnTheLocationAndEachMoveLoadsTheStopsInItsBox() throws Exception {
		// This point is the south-west corner of the frame-stops box, so PTG1 and PTG2 come into
		// view.
		openMap(40.2075, -8.4290);
		LatLngBounds box = map.getProjection().getVisibleRegion().latLngBounds;
		assertTrue(box.southwest.latitude < 40.2075 && 40.2075 < box.northeast.latitude);
		assertTrue(box.southwest.longitude < -8.4290 && -8.4290 < box.northeast.longitude);
		List<String> shown = new ArrayList<String>();
		for (View marker : markers()) {
			marker.performClick();
			shown.add(infoWindow());
		}
		assertEquals(List.of("PTG1Linhas: 3, 7", "PTG2Linhas: 3"), shown);

		// After the move only TOV1 remains, so a move replaces the markers rather than adding to
		// them.
		moveCamera(40.1990, -8.4050);
		assertEquals(1, markers().size());
		markers().get(0).performClick();
		assertEquals("TOV1Linhas: 24", infoWindow());
	}

	@Test
	public void withoutALocationTheFirstLayoutLoadsTheStopsOfItsBox() throws Exception {
		openMap(null, null);
		// With no location the camera keeps its start position, and the first layout alone loads
		// seven stops.
		assertEquals(7, markers().size());
	}

	@Test
	public void markerTapShowsItsInfoWindowWithoutReloadingAndTheInfoWindowTapIsHandled() throws Exception {
		openMap(40.2075, -8.4290);
		View marker = markers().get(1);
		marker.performClick();
		settle();
		assertEquals("PTG2Linhas: 3", infoWindow());
		// The same view object at index 1 shows that the tap did not rebuild the markers.
		assertSame(marker, markers().get(1));
		LatLngBounds box = map.getProjection().getVisibleRegion().latLngBounds;
		// The camera has moved to centre on latitude 40.2080.
		assertEquals(40.2080, (box.southwest.latitude + box.northeast.latitude) / 2, 1e-4);

		((View) mapView.findViewById(R.id.snippetTitle).getParent().getParent()).performClick();
		assertEquals(1, ShadowToast.shownToastCount());

		long now = SystemClock.uptimeMillis();
		// A tap on the bare map at (2, 2) closes the info window.
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2, 2, 0));
		assertNull(infoWindow());
		moveCamera(40.2075, -8.4290);
		// Even a move back to the same place rebuilds the markers, so index 1 is a new view.
		assertNotSame(marker, markers().get(1));
	}

	@Test
	public void mapTypeMenuCyclesTheTypesAndHomeCloses() throws Exception {
		MapActivity activity = openMap(null, null);
		// Starting from normal, each click advances one type and the fourth returns to normal.
		int[] types = { GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_NORMAL };
		for (int type : types) {
			shadowOf(activity).clickMenuItem(R.id.mi_maptype);
			assertEquals(type, map.getMapType());
		}
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
