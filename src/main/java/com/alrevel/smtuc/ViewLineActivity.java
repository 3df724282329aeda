/*
 * Shows one route's timetable, with the route id taken from the starting intent. Each season of
 * the route becomes an action bar tab. Choosing a tab fills the stop spinner with that season's
 * stops. Choosing a stop fills the days spinner with labels for that stop's periods, and choosing
 * a day fills the grid with that period's times. The selected tab's tag, which holds the season
 * id, and the two spinner positions are the shared state that every lookup walks through. The menu
 * closes the screen, shows the season's observations, opens the stops screen or toggles the
 * route's stored favorite flag.
 */
package com.alrevel.smtuc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alrevel.adapter.GrdAdapter;
import com.alrevel.db.DatabaseManager;
import com.alrevel.db.PlainPeriod;
import com.alrevel.db.PlainRoute;
import com.alrevel.db.PlainSeason;
import com.alrevel.db.PlainStop;
import com.alrevel.db.PlainTime;

import java.util.ArrayList;

public class ViewLineActivity extends SherlockActivity implements ActionBar.TabListener {
	PlainRoute route;
	DatabaseManager db;
	ActionBar actionBar;
	int line;
	String observations;
	ArrayAdapter<String> periodsAdapter;
	ArrayAdapter<String> stopsAdapter;
	ArrayList<String> stopsList = new ArrayList<String>();
	/**
	 * Starts at 0 and is not read by the shown code.
	 */
	int selectedStop = 0;
	GrdAdapter hours;
	Spinner sp_stop;
	Spinner sp_days;
	GridView grd_hours;
	MenuItem mi_favorite;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before the content view is set, so this comes
		// first; the indeterminate spinner is then hidden once the views are found.
		requestWindowFeature(com.actionbarsherlock.view.Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewline);

		sp_stop = (Spinner) findViewById(R.id.sp_stop);
		sp_days = (Spinner) findViewById(R.id.sp_days);
		grd_hours = (GridView) findViewById(R.id.grd_hours);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(R.drawable.ic_action_viewline);

		setSupportProgressBarIndeterminateVisibility(false);

		// The caller must pass the route id as an int extra named "line"; it is also forwarded
		// when the stops screen is opened.
		line = getIntent().getExtras().getInt("line");
		stopsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		stopsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_stop.setAdapter(stopsAdapter);
		periodsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		periodsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_days.setAdapter(periodsAdapter);
		hours = new GrdAdapter(this);
		grd_hours.setAdapter(hours);

		// The manager is initialised with this context before its shared instance is fetched.
		DatabaseManager.init(this);
		db = DatabaseManager.getInstance();
		route = db.getPlainRouteById(line);
		// The menu item is still null at this point, so this call changes nothing; the call made
		// after the menu is inflated sets the icon.
		checkFavorited();

		for (PlainSeason s : route.seasons) {
			// Adding the first tab in tab mode selects it, which runs onTabSelected and fills the
			// stop spinner for that season.
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
			ActionBar.Tab seasonTab = actionBar.newTab();
			seasonTab.setText(s.name);
			// The season id goes into the tag, and the handlers below match seasons against it.
			seasonTab.setTag(s.id);
			seasonTab.setTabListener(this);
			actionBar.addTab(seasonTab);
		}

		sp_stop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (route != null) {
					for (PlainSeason season : route.seasons) {
						// The tag is unboxed and compared by value with the season id.
						if (season.id == (Integer) actionBar.getSelectedTab().getTag()) {
							int i = 0;
							for (PlainStop stop : season.stops) {
								// The stop spinner lists season.stops in order, so the chosen stop
								// is found by counting to the spinner position.
								if (i == position) {
									// reload days spinner
									periodsAdapter.clear();
									for (PlainPeriod period : stop.periods) {
										// Types 0, 1 and 2 become the weekday, Saturday and Sunday
										// labels; any other type adds no entry.
										switch (period.type) {
											case 0:
												periodsAdapter.add(getString(R.string.period_week));
												break;
											case 1:
												periodsAdapter.add(getString(R.string.period_saturday));
												break;
											case 2:
												periodsAdapter.add(getString(R.string.period_sunday));
												break;
										}
										periodsAdapter.notifyDataSetChanged();
									}
								}
								i++;
							}
						}
					}
				}
				// Runs after the days list is rebuilt, so the grid follows the newly chosen stop.
				updateTimeTable();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		sp_days.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				updateTimeTable();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

	}

	private void checkFavorited() {
		// Only the favorite icon is set here; a route that is not a favorite keeps the icon
		// defined in the menu resource.
		if (mi_favorite != null && route.favorite == 1) {
			mi_favorite.setIcon(R.drawable.ic_action_favorite);
		}
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (route != null) {
			stopsAdapter.clear();
			for (PlainSeason s : route.seasons) {
				// Only the season whose id equals the tab's tag adds stop names; the adapter is
				// cleared first, so names from the previous tab do not remain.
				if (s.id == (Integer) tab.getTag()) {
					for (PlainStop st : s.stops) {
						stopsAdapter.add(st.name);
					}
				}
				stopsAdapter.notifyDataSetChanged();
			}
			updateTimeTable();
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@SuppressWarnings("unchecked")
	private void updateTimeTable() {
		if (route != null) {
			for (PlainSeason season : route.seasons) {
				if (season.id == (Integer) actionBar.getSelectedTab().getTag()) {
					int i = 0;
					for (PlainStop stop : season.stops) {
						if (i == sp_stop.getSelectedItemPosition()) {
							int j = 0;
							for (PlainPeriod period : stop.periods) {
								// The days spinner lists the stop's periods in this same order, so
								// its position is matched to the period's index, not to its type.
								if (j == sp_days.getSelectedItemPosition()) {
									hours.clear();
									for (PlainTime pt : period.times) {
										hours.add(pt);
									}
									hours.notifyDataSetChanged();
								}
								j++;
							}
						}
						i++;
					}
				}
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu, menu);
		// The item is kept so that later toggles and checkFavorited can change its icon.
		mi_favorite = menu.findItem(R.id.mi_favorite);
		checkFavorited();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the items handled here; any other item is passed to the superclass.
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case R.id.mobservations:
				if (route != null) {
					for (PlainSeason ps : route.seasons) {
						// The dialog shows the observations of the season on the current tab.
						if (ps.id == (Integer) actionBar.getSelectedTab().getTag()) {
							AlertDialog alertDialog = new AlertDialog.Builder(this).create();
							alertDialog.setTitle(getString(R.string.observations));
							alertDialog.setMessage(ps.observations);
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});
							alertDialog.show();
						}
					}
				}
				break;
			case R.id.mi_stops:
				Intent iStops = new Intent(ViewLineActivity.this, StopActivity.class);
				try {
					iStops.putExtra("line", line);
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivity(iStops);
				break;
			case R.id.mi_favorite:
				if (mi_favorite != null && route != null && db != null) {
					// The message is chosen from the value before the toggle: with favorite at 0
					// it shows the "favorite" label, and the flag then becomes 1.
					Toast.makeText(this, (route.favorite == 0) ? getString(R.string.lbl_favorite) : getString(R.string.lbl_rfavorite), Toast.LENGTH_SHORT).show();
					// A value of 1 becomes 0, and any other value becomes 1.
					route.favorite = (route.favorite == 1) ? 0 : 1;
					if (route.favorite == 1) {
						mi_favorite.setIcon(R.drawable.ic_action_favorite);
					} else {
						mi_favorite.setIcon(R.drawable.ic_action_nofavorite);
					}
					// Saves the new flag and reports RESULT_OK to an activity that started this
					// one for a result.
					db.updateRouteFavorite(route);
					this.setResult(RESULT_OK);
				}
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
