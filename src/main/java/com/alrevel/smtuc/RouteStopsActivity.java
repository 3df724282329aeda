/*
 * Lists the routes of one stop. onCreate reads the MainStopListItem passed as the "item" extra and
 * starts a RouteStopsTask for it. The task's callback adds one MainListItem built from each
 * returned PlainRoute's id and name to the adapter, then hides the progress spinner. The up button
 * finishes the activity.
 */
package com.alrevel.smtuc;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.alrevel.adapter.MainRouteItemAdapter;
import com.alrevel.db.PlainRoute;
import com.alrevel.objects.MainListItem;
import com.alrevel.objects.MainStopListItem;
import com.alrevel.task.RouteStopsTask;
import com.alrevel.utils.ASyncTaskListener;

import java.util.ArrayList;

public class RouteStopsActivity extends SherlockListActivity {

	ActionBar actionBar;
	MainRouteItemAdapter items;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView so the callback can control the action bar spinner.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(R.drawable.ic_action_stops);
		actionBar.setTitle(R.string.title_routes);

		// The launching intent must carry a Serializable MainStopListItem under "item"; without
		// any extras, the getSerializable call on null throws.
		Bundle extras = getIntent().getExtras();
		items = new MainRouteItemAdapter(this);
		setListAdapter(items);
		MainStopListItem item = (MainStopListItem) extras
				.getSerializable("item");
		RouteStopsTask rTask = new RouteStopsTask(this, item);
		rTask.setOnThreadFinishedListener(new ASyncTaskListener() {

			@SuppressWarnings({ "unchecked", "deprecation" })
			@Override
			public void onThreadFinished(Object result) {
				// Only an exact ArrayList result fills the list; null or another type leaves it
				// empty, while the spinner is still hidden.
				if (result != null && result.getClass() == ArrayList.class) {
					ArrayList<PlainRoute> routes = (ArrayList<PlainRoute>) result;

					for (PlainRoute r : routes) {
						items.add(new MainListItem(r.id, r.name));
					}
					// A single refresh after the loop redraws the list with all added routes.
					items.notifyDataSetChanged();

				}
				setSupportProgressBarIndeterminateVisibility(false);
			}

		});
		rTask.execute();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();

			return true;

		default:
			// Returning false leaves other menu items unhandled here.
			return false;
		}
	}

}
