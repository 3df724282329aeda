/*
 * Shows a map of stops whose markers are reloaded for the visible region whenever the camera
 * moves. onCreate checks Play Services, configures the map, centres it on the known location and
 * registers listeners. onCameraChange cancels any running MapMarkersTask and starts a new one with
 * the visible bounds; its callback replaces every marker with one per returned Stop. The
 * willUpdate flag, shared by the marker-click, map-click and camera listeners, skips one reload
 * after a marker tap so the camera move to that marker does not clear its opened info window.
 */
package com.alrevel.smtuc;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alrevel.db.Stop;
import com.alrevel.task.MapMarkersTask;
import com.alrevel.utils.ASyncTaskListener;
import com.alrevel.utils.MapUtility;

import java.util.ArrayList;

public class MapActivity extends SherlockFragmentActivity implements
		OnInfoWindowClickListener, OnCameraChangeListener {

	private GoogleMap map;
	final int RQS_GooglePlayServices = 1;
	private MapMarkersTask mTask;
	/**
	 * True lets the next camera change fetch markers; a marker click sets it false for exactly one
	 * camera change.
	 */
	private boolean willUpdate = true;
	ActionBar actionBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must be requested before setContentView; it enables the action bar spinner shown while
		// each fetch runs.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);

		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(R.drawable.icon_map);
		actionBar.setTitle(R.string.title_map);

		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getBaseContext());

		// Setup happens only when Play Services is available; otherwise map stays null and only
		// the error dialog appears, which is why the map-type menu checks for null.
		if (status == ConnectionResult.SUCCESS) {
			map = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			map.setMyLocationEnabled(true);
			map.setTrafficEnabled(true);
			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			MapUtility mu = new MapUtility(this);
			Location myLoc = mu.getMyLocation();
			// The camera moves only when a location is known: zoom 17, bearing 90 and tilt 30 give
			// a close, rotated and tilted view of that spot.
			if (myLoc != null) {
				Log.i("I'm here", "yes");

				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(new LatLng(myLoc.getLatitude(), myLoc
								.getLongitude())).zoom(17F).bearing(90)
						.tilt(30).build();
				map.animateCamera(CameraUpdateFactory
						.newCameraPosition(cameraPosition));
			}

			// listener interno do map
			map.setOnCameraChangeListener(this);
			map.setOnInfoWindowClickListener(this);

			// A plain map tap re-enables reloads, so a skip left by a marker click that caused no
			// camera move does not swallow the next pan.
			map.setOnMapClickListener(new OnMapClickListener() {

				@Override
				public void onMapClick(LatLng arg0) {
					willUpdate = true;
					Log.i("log", "update");

				}
			});
			// marker click
			map.setOnMarkerClickListener(new OnMarkerClickListener() {

				// Returning false keeps the default centring and info window; clearing the flag
				// stops that centring from triggering a reload that would wipe the markers.
				@Override
				public boolean onMarkerClick(Marker arg0) {
					willUpdate = false;
					Log.i("log", "will not update");
					return false;
				}

			});

			// A null getInfoWindow keeps the default frame and fills it from getInfoContents,
			// which shows the marker's title (the stop code) and snippet (the routes text).
			map.setInfoWindowAdapter(new InfoWindowAdapter() {

				@Override
				public View getInfoWindow(Marker marker) {
					return null;
				}

				@Override
				public View getInfoContents(Marker marker) {
					View v = getLayoutInflater().inflate(R.layout.infowindow,
							null);

					TextView tvTitle = ((TextView) v
							.findViewById(R.id.snippetTitle));
					TextView tvSub = ((TextView) v
							.findViewById(R.id.snippetSubTitle));
					tvTitle.setText(marker.getTitle());
					tvSub.setText(marker.getSnippet());
					return v;
				}
			});

		} else {
			GooglePlayServicesUtil.getErrorDialog(status, this,
					RQS_GooglePlayServices).show();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getApplicationContext());
		if (resultCode != ConnectionResult.SUCCESS)
			GooglePlayServicesUtil.getErrorDialog(resultCode, this,
					RQS_GooglePlayServices).show();
	}

	@Override
	public void onInfoWindowClick(Marker arg0) {
		Toast.makeText(this, "dsgsdgdgs", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {

		// Each camera change cancels the previous fetch so that only the newest region's request
		// keeps running.
		if (willUpdate) {
			if (mTask != null)
				mTask.cancel(true);
			// The query rectangle is the visible region's north-east and south-west corners,
			// passed as four separate coordinates.
			LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
			setSupportProgressBarIndeterminateVisibility(true);
			mTask = new MapMarkersTask(this, bounds.northeast.latitude,
					bounds.northeast.longitude, bounds.southwest.latitude,
					bounds.southwest.longitude);
			mTask.setOnThreadFinishedListener(new ASyncTaskListener() {

				@SuppressWarnings({ "unchecked", "deprecation" })
				@Override
				public void onThreadFinished(Object result) {
					Log.i("Class", "->" + (result != null ? result.getClass().toString() : null));
					// Only an exact ArrayList result is drawn; null or any other type leaves the
					// existing markers, but the spinner is still hidden below.
					if (result != null && result.getClass() == ArrayList.class) {
						ArrayList<Stop> stops = (ArrayList<Stop>) result;
						Log.w("count", "->" + stops.size());
						// Clearing first replaces the markers rather than adding to them, so stops
						// that are now off-screen disappear.
						map.clear();
						for (Stop stop : stops) {
							LatLng pos = new LatLng(stop.latitude,
									stop.longitude);
							Log.w("pos", "" + stop.latitude + ","
									+ stop.longitude);
							// The snippet is the stops label followed by the stop's routes, which
							// the info window adapter shows as the subtitle.
							map.addMarker(new MarkerOptions()
									.position(pos)
									.title(stop.code)
									.snippet(
											getString(R.string.lbl_stops)
													+ stop.routes)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_action_mainstop)));
						}
					}
					setSupportProgressBarIndeterminateVisibility(false);
				}
			});
			mTask.execute();
		} else {
			// The skipped change uses up the flag, so later camera moves reload again.
			willUpdate = true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.map, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();

			return true;

		case R.id.mi_maptype:
			if (map != null) {
				// Cycles normal → satellite → terrain → hybrid → normal; any other type is left
				// unchanged.
				if (map.getMapType() == GoogleMap.MAP_TYPE_NORMAL)
					map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				else if (map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE)
					map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
				else if (map.getMapType() == GoogleMap.MAP_TYPE_TERRAIN)
					map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				else if (map.getMapType() == GoogleMap.MAP_TYPE_HYBRID)
					map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			}
			return true;
		default:
			// Unknown items go to the superclass.
			return super.onOptionsItemSelected(item);
		}
	}

}
