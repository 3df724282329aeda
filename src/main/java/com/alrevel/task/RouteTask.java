/*
 * Loads every route from the database on a background thread and passes the filled list to the
 * listener once the work is done.
 */
package com.alrevel.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alrevel.db.DatabaseManager;
import com.alrevel.db.PlainRoute;
import com.alrevel.utils.ASyncTaskListener;

import java.util.ArrayList;
import java.util.List;

public class RouteTask extends AsyncTask<Integer, Integer, Integer> {
	List<PlainRoute> routes = new ArrayList<PlainRoute>();
	Context ctx;
	ASyncTaskListener listener;

	public RouteTask(Context ctx) {
		this.ctx = ctx;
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
		// The manager is initialised with the task's context before its shared instance is used.
		DatabaseManager.init(ctx);
		for (PlainRoute r : DatabaseManager.getInstance().getPlainRoutes()) {
			routes.add(r);
		}
		return null;
	}
}
