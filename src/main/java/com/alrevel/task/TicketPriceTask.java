/*
 * Reads all ticket prices from the database on a background thread and passes the list to the
 * listener after the work ends.
 */
package com.alrevel.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alrevel.db.DatabaseManager;
import com.alrevel.db.TicketPrice;
import com.alrevel.objects.MainStopListItem;
import com.alrevel.utils.ASyncTaskListener;

import java.util.ArrayList;
import java.util.List;

public class TicketPriceTask extends AsyncTask<Integer, Integer, Integer> {
	List<TicketPrice> prices = new ArrayList<TicketPrice>();
	Context ctx;
	ASyncTaskListener listener;
	MainStopListItem item;

	/**
	 * Only a context is needed; the query takes no arguments.
	 */
	public TicketPriceTask(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (listener != null) {
			listener.onThreadFinished(prices);
		}
	}

	public void setOnThreadFinishedListener(ASyncTaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		DatabaseManager.init(ctx);
		// Each price is appended to the list that onPostExecute hands to the listener.
		for (TicketPrice r : DatabaseManager.getInstance().getTicketPrices()) {
			prices.add(r);
		}
		return null;
	}
}
