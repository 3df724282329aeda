/*
 * Loads the stops that fall inside a map frame given by two latitude and longitude corners on a
 * background thread, then passes the list to the listener on the main thread.
 */
package com.alrevel.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alrevel.db.DatabaseManager;
import com.alrevel.db.Stop;
import com.alrevel.utils.ASyncTaskListener;

import java.util.ArrayList;
import java.util.List;

public class MapMarkersTask extends AsyncTask<Integer, Integer, Integer> {
	List<Stop> stops = new ArrayList<Stop>();
	Context ctx;
	DatabaseManager db;
	ASyncTaskListener listener;
	/**
	 * The two corners are passed to getFrameStops as lat1, lon1, lat2, lon2, in that order.
	 */
	double lat1;
	double lon1;
	double lat2;
	double lon2;

	public MapMarkersTask(Context ctx, double lat1, double lon1, double lat2, double lon2) {
		this.ctx = ctx;
		this.lat1 = lat1;
		this.lon1 = lon1;
		this.lat2 = lat2;
		this.lon2 = lon2;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (listener != null) {
			listener.onThreadFinished(stops);
		}
	}

	public void setOnThreadFinishedListener(ASyncTaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		DatabaseManager.init(ctx);
		db = DatabaseManager.getInstance();
		// Replaces the empty list created with the task; the listener receives whatever list the
		// query returns.
		stops = db.getFrameStops(lat1, lon1, lat2, lon2);
		Log.i("the count", "->" + stops.size());
		return null;
	}
}
