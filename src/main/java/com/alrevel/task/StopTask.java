/*
 * Loads all stops from the database off the main thread and passes the list to the listener after
 * the work completes.
 */
package com.alrevel.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alrevel.db.DatabaseManager;
import com.alrevel.db.PlainStop;
import com.alrevel.utils.ASyncTaskListener;

import java.util.ArrayList;
import java.util.List;

public class StopTask extends AsyncTask<Integer, Integer, Integer> {
	List<PlainStop> stops = new ArrayList<PlainStop>();
	Context ctx;
	ASyncTaskListener listener;

	public StopTask(Context ctx) {
		this.ctx = ctx;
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
		// Each stop is copied into the task's own list, which is handed to the listener.
		for (PlainStop r : DatabaseManager.getInstance().getPlainStops()) {
			stops.add(r);
		}
		return null;
	}
}
