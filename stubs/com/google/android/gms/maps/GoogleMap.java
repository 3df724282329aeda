/*
 * Stand-in for Google Play services maps (a map renderer and service, not served by the
 * registries): no tiles are drawn; the map keeps its camera, type, flags, markers and listeners,
 * and its view shows each marker as a small view at its place.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;
	/** One plain background colour per map type, so the types can be told apart. */
	private static final int[] TYPE_COLORS = { 0xFFE8E4D8, 0xFF2E4032, 0xFFC8D9A8, 0xFF3E4A5A };

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	final FrameLayout view;
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
	private int mapType;
	private boolean myLocationEnabled;
	private boolean trafficEnabled;
	private final List<Marker> markers = new ArrayList<Marker>();
	private Marker infoMarker;
	private View infoWindow;
	private OnCameraChangeListener cameraChangeListener;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;

	GoogleMap(Context context) {
		view = new FrameLayout(context) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				super.onSizeChanged(w, h, oldw, oldh);
				// The first layout reports the camera, as the map does once it is shown.
				if (oldw == 0 && oldh == 0) {
					post(new Runnable() {
						public void run() {
							reportCamera();
						}
					});
				}
			}

			@Override
			protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
				super.onLayout(changed, left, top, right, bottom);
				Projection projection = getProjection();
				for (Marker m : markers) {
					place(m.view, projection.point(m.getPosition()), 0);
				}
				if (infoWindow != null) {
					place(infoWindow, projection.point(infoMarker.getPosition()), infoMarker.view.getHeight());
				}
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// A tap that no marker or info window took is a tap on the map.
				if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					hideInfoWindow();
					if (mapClickListener != null) {
						mapClickListener.onMapClick(getProjection().latLng(event.getX(), event.getY()));
					}
				}
				return true;
			}
		};
		setMapType(MAP_TYPE_NORMAL);
	}

	/** Lays a child out with its bottom centre above the point by the given gap. */
	private static void place(View child, Point point, int gap) {
		int w = child.getMeasuredWidth();
		int h = child.getMeasuredHeight();
		child.layout(point.x - w / 2, point.y - gap - h, point.x - w / 2 + w, point.y - gap);
	}

	private void reportCamera() {
		view.requestLayout();
		if (cameraChangeListener != null && view.getWidth() > 0) {
			cameraChangeListener.onCameraChange(camera);
		}
	}

	/**
	 * The camera jumps to the new position at once and the listener hears of it within this call,
	 * unlike Google Maps, which moves the camera over an animation.
	 */
	public void animateCamera(CameraUpdate update) {
		camera = update.position;
		reportCamera();
	}

	public Projection getProjection() {
		return new Projection(camera, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
	}

	public void setMapType(int type) {
		mapType = type;
		// Only a plain background colour shows the type here, while Google Maps draws map tiles of
		// that type.
		view.setBackgroundColor(TYPE_COLORS[type - 1]);
	}

	public int getMapType() {
		return mapType;
	}

	public void setMyLocationEnabled(boolean enabled) {
		// Only the flag is kept, so no location dot or button appears, unlike Google Maps.
		myLocationEnabled = enabled;
	}

	public void setTrafficEnabled(boolean enabled) {
		// Only the flag is kept, so no traffic layer is drawn, unlike Google Maps.
		trafficEnabled = enabled;
	}

	public Marker addMarker(MarkerOptions options) {
		final Marker marker = new Marker(view.getContext(), options);
		marker.view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
					showInfoWindow(marker);
					animateCamera(new CameraUpdate(new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing)));
				}
			}
		});
		markers.add(marker);
		view.addView(marker.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		return marker;
	}

	private void showInfoWindow(final Marker marker) {
		hideInfoWindow();
		View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
		if (window == null) {
			// The default frame: a white box around the adapter's contents.
			FrameLayout frame = new FrameLayout(view.getContext());
			frame.setBackgroundColor(0xFFFFFFFF);
			// With no adapter contents the box stays empty, unlike Google Maps, whose default
			// window shows the marker's title and snippet.
			View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
			if (contents != null) {
				frame.addView(contents);
			}
			window = frame;
		}
		window.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (infoWindowClickListener != null) {
					infoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		infoMarker = marker;
		infoWindow = window;
		view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	private void hideInfoWindow() {
		if (infoWindow != null) {
			view.removeView(infoWindow);
			infoWindow = null;
			infoMarker = null;
		}
	}

	public void clear() {
		hideInfoWindow();
		for (Marker m : markers) {
			view.removeView(m.view);
		}
		markers.clear();
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}
}
