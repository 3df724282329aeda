/*
 * Fetches the routes that serve one stop, given as a list item, on a background thread, and hands
 * the list to the listener once the work ends.
 */
package com.alrevel.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alrevel.db.DatabaseManager;
import com.alrevel.db.PlainRoute;
import com.alrevel.objects.MainStopListItem;
import com.alrevel.utils.ASyncTaskListener;

import java.util.ArrayList;
import java.util.List;

public class RouteStopsTask extends AsyncTask<Integer, Integer, Integer> {
	List<PlainRoute> routes = new ArrayList<PlainRoute>();
	Context ctx;
	ASyncTaskListener listener;
	MainStopListItem item;

	public RouteStopsTask(Context ctx, MainStopListItem item) {
		this.ctx = ctx;
		this.item = item;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (listener != null) {
			listener.onThreadFinished(routes);
		}
	}

	public void setOnThreadFinishedListener(ASyncTaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		DatabaseManager.init(ctx);
		// Results are appended to the list the task holds, which onPostExecute passes on.
		for (PlainRoute r : DatabaseManager.getInstance().getStopRoutes(item)) {
			routes.add(r);
		}
		return null;
	}
}
