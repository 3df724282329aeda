/*
 * Runs the main screen, where one list shows either routes or stops, with a left sliding menu and
 * a banner ad. On create, a database setup task runs first. When it finishes, routes are loaded
 * and the tutorial overlay is shown, and that step also sets up the ad. Routes and stops come from
 * background tasks, and asking for either list cancels any pending one. currentMode records which
 * list the shared ListView shows, so a tapped row opens the matching detail screen. A route screen
 * that returns OK forces the routes to be fetched again.
 */
package com.alrevel.smtuc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.github.espiandev.showcaseview.ShowcaseView;
import com.github.espiandev.showcaseview.ShowcaseView.ConfigOptions;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.alrevel.adapter.MainRouteItemAdapter;
import com.alrevel.adapter.MainStopItemAdapter;
import com.alrevel.adapter.MenuItemAdapter;
import com.alrevel.db.PlainRoute;
import com.alrevel.db.PlainStop;
import com.alrevel.objects.MainListItem;
import com.alrevel.objects.MainStopListItem;
import com.alrevel.objects.SlideMenuItem;
import com.alrevel.task.DbInitTask;
import com.alrevel.task.RouteTask;
import com.alrevel.task.StopTask;
import com.alrevel.utils.ASyncTaskListener;
import com.alrevel.utils.Consts;
import com.mobclix.android.sdk.Mobclix;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SmtucActivity extends SherlockActivity {	
	private static final String TAG = "SmtucActivity";
	/**
	 * Values for currentMode; the list click handler and both load methods switch on these two.
	 */
	private static final int MODE_ROUTES = 1;
	private static final int MODE_STOPS = 2;
	
	    ActionBar actionBar;
	    ListView lst;
	    MainRouteItemAdapter rItems; 
	    MainStopItemAdapter sItems;
	    RouteTask rTask;
	    StopTask sTask;
	    ShowcaseView sv;
	    
	    /**
	     * Set once a route screen returns RESULT_OK and never cleared in this class, so from then
	     * on every loadRoutes call fetches routes again instead of reusing rItems.
	     */
	    boolean reloadRoutes = false;
	    
	    /**
	     * Which list lst is showing. It starts as routes to match the first load after database
	     * setup, and the load methods change it only when they actually bind a list.
	     */
	    private int currentMode = MODE_ROUTES;

	    SlidingMenu menu;
	    /**
	     * Outer activity reference for Intents built inside anonymous listeners, where this would
	     * mean the listener.
	     */
	    Activity self;
	    
	    /**
	     * Found in showTutorial, so it stays null until the database task has finished.
	     */
	    MobclixMMABannerXLAdView ad;

	    @Override
	    public void onCreate(Bundle savedInstanceState) {	
	        // Must come before super.onCreate and setContentView, because window features can only
	        // be requested before content is set; the load methods toggle this spinner.
	        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.main);	      
	        
	        self=this;
	        lst = (ListView) findViewById(R.id.lst);
	        actionBar = getSupportActionBar();
	        actionBar.setHomeButtonEnabled(true);
	        sItems = new MainStopItemAdapter(this);
	        rItems = new MainRouteItemAdapter(this);
	        rItems.setShowId(true);
	        
	        actionBar.setSubtitle(R.string.subtitle);
	        
	        lst.setOnItemClickListener(new OnItemClickListener(){
	        	public void onItemClick(AdapterView<?> parent, final View view, int pos, long id) {
	        		Log.i(TAG, "List item clicked");
	        		// Routes: sends the route id as "line" with request code 1, which
	        		// onActivityResult matches to trigger a reload.
	        		if(currentMode == MODE_ROUTES){
		        		Intent intent = new Intent(getApplicationContext(), ViewLineActivity.class);		         
			            intent.putExtra("line", ((MainListItem) rItems.getItem(pos)).id);
			            startActivityForResult(intent, 1);
	        		}
	        		else if(currentMode == MODE_STOPS){
	      			  	// Stops: the whole list item, with its items collection, is sent
	      			  	// serialized under "item"; no result is expected back.
	      			  	Intent intent = new Intent(getApplicationContext(),RouteStopsActivity.class);
	      
	      			  	Bundle b = new Bundle();
	      	            b.putSerializable("item", sItems.getItem(pos));
	      	            
	      	            Log.i("count", "=>" + sItems.getItem(pos).items.size());
	      	            
	      	            intent.putExtras(b);
	      	            startActivity(intent);
	        		}
	            }
	        });

	        // Database setup runs in the background; routes load and the tutorial appears only
	        // after it reports back, so nothing reads data before setup ends.
	        final DbInitTask dbinitTask = new DbInitTask(this);
	        dbinitTask.setOnThreadFinishedListener(new ASyncTaskListener() {
	            public void onThreadFinished(Object result) {	            	
	            	loadRoutes();  
	            	showTutorial();
	            }
	        });
	        dbinitTask.execute();
	        
	        // Left sliding menu attached to the whole window; the action bar home button opens it.
	        menu = new SlidingMenu(this);
	        menu.setMode(SlidingMenu.LEFT);
	        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	        menu.setShadowWidthRes(R.dimen.shadow_width);
	        menu.setShadowDrawable(R.drawable.slide_border);
	        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
	        menu.setFadeDegree(0.35f);
	        menu.setFadeEnabled(true);
	        menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
	        menu.setMenu(R.layout.activity_main_menu);	 
			
	        ListView lstMenu = (ListView) findViewById(R.id.listMenu);
	        final MenuItemAdapter menuAdapter = new MenuItemAdapter(this);
	        
	        lstMenu.setOnItemClickListener(new OnItemClickListener(){
	        	public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
	        		Intent pIntent;
	        		// Tags are MenuItemAdapter's ITEM_ constants; a tag with no case is ignored.
	        		// ITEM_EXIT closes this activity instead of opening another screen.
	        		switch(menuAdapter.getItem(position).tag){
	        			case SlideMenuItem.ITEM_MAP:
	        				Intent i = new Intent(self, MapActivity.class);
            				startActivity(i);
        					// Closes the drawer so the main list is showing when the user comes
        					// back.
        					menu.showContent();
	        				break;
	        				
	        			case SlideMenuItem.ITEM_EXIT:
	        				finish();
	        				break;
	        				
	        			case SlideMenuItem.ITEM_PRICES:
	        				pIntent = new Intent(self, TicketPriceActivity.class);
	        				startActivity(pIntent);
		        			menu.showContent();
	        				break;
	        				
	        			case SlideMenuItem.ITEM_ABOUT:
	        				pIntent = new Intent(self, AboutActivity.class);
	        				startActivity(pIntent);
		        			menu.showContent();
	        				break;
	        		}
	        	}
	        });
	        
	        lstMenu.setAdapter(menuAdapter);	        
	    }   
	    
	    /**
	     * Puts a first-run overlay over the list with a hand that slides across it, then sets up
	     * the ad banner. The list must already be laid out, because the gesture uses its width and
	     * height.
	     */
	    private void showTutorial(){
	    	ConfigOptions co = new ConfigOptions();
	    	co.hideOnClickOutside = true;
	    	co.shotType = 1;
	    	
	    	sv = ShowcaseView.insertShowcaseView(
					lst, 
					this, 
					getString(R.string.showcase_title), 
					getString(R.string.showcase_msg), 
					co);
	    	
	    	// The hand moves from x 0 to the full list width at half the list height.
	    	// getSlideGesture also creates mHandy, so it must run before that view is added below.
	    	AnimatorSet anim = getSlideGesture(0f, 0f, lst.getWidth(), 0f);
			sv.addView(mHandy);
			// The hand starts invisible, and the alphaIn step fades it in.
			ViewHelper.setAlpha(mHandy, 0f);
			anim.start();
	    	
	    	ad = (MobclixMMABannerXLAdView)findViewById(R.id.banner_adview);
	    	// The ad SDK starts only here, so the banner begins loading after database setup has
	    	// finished.
	    	Mobclix.onCreate(this);
			ad.addMobclixAdViewListener(new MobclixAdViewListener() {
	
				@Override
				public void onSuccessfulLoad(MobclixAdView arg0) {
					// The banner is revealed only once an ad loads; a failed load leaves its
					// visibility as the layout set it.
					ad.setVisibility(View.VISIBLE);
				}			
	
				@Override
				public boolean onOpenAllocationLoad(MobclixAdView arg0, int arg1) {
					ad.setVisibility(View.VISIBLE);
					return false;
				}
				
				@Override
				public void onFailedLoad(MobclixAdView arg0, int arg1) { }
	
				@Override
				public void onCustomAdTouchThrough(MobclixAdView arg0, String arg1) { }
	
				@Override
				public String keywords() { return null; }
	
				@Override
				public String query() { return null; }
	
				@Override
				public void onAdClick(MobclixAdView arg0) { }
			});
	    }	    

	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {	
	        getSupportMenuInflater().inflate(R.menu.smenu, menu);    
	        return true;
	    }
	    
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {	    	
	        // Starts true, so the home and stops branches report the event as consumed; the routes
	        // branch ends in default, where the superclass decides.
	        boolean handled = true;
	        switch (item.getItemId()) {
	        	case android.R.id.home:
	        		if (this.menu != null) this.menu.showMenu();
	        		break;
	        	
	            case R.id.mi_stops:
	            	loadStops();
        			item.setChecked(true);
	                break;
	
	            case R.id.mi_routes:
	            	loadRoutes();
	        		item.setChecked(true);
	        		// falls through to the default handling
	
	            default:
	                handled = super.onOptionsItemSelected(item);
	        }
	        return handled;
	    }

	    /**
	     * Makes the on-device database match the bundled asset. If the file is missing, or its
	     * stored user version differs from Consts.DATABASE_VERSION, the asset is copied over it.
	     * For example, a stored version 3 against a constant of 4 triggers a copy, while equal
	     * versions leave the file alone.
	     */
	    private void checkDB() {
	        try {
	        	String dbPath = getDatabasePath(Consts.DATABASE_NAME).toString();
	        	Log.i("DB", this.getDatabasePath(Consts.DATABASE_NAME).toString());
	            File dbFile = new File(dbPath);
	            if (dbFile.exists()) {
	                Log.i(TAG, "Database exists");
	                // Opened read-only and closed right away, because only the version number is
	                // needed.
	                SQLiteDatabase checkDB = SQLiteDatabase.openDatabase(dbPath, null,
	                    SQLiteDatabase.OPEN_READONLY);
	                int version = checkDB.getVersion();
	                checkDB.close();
	                if (version != Consts.DATABASE_VERSION) {
	                    Log.i(TAG, "Not the right version");
	                    copyDatabase();
	                }
	            } else {
	                Log.i(TAG, "Database does not exist");
	                copyDatabase();
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    
	    /**
	     * Replaces the database file with the bundled asset of the same name, copying it in 1 KB
	     * chunks.
	     */
	    private void copyDatabase() throws IOException {
	        Log.i(TAG, "Begining copy database");
	        try {
	            InputStream myInput = getAssets().open(Consts.DATABASE_NAME);
	            String outFileName = this.getDatabasePath(Consts.DATABASE_NAME).toString();
	            File database = new File(outFileName);
	            if (database.exists()) {
	                // Any old file is removed first, so the output stream writes a fresh copy.
	                database.delete();
	            }
	            OutputStream myOutput = new FileOutputStream(outFileName);

	            byte[] buffer = new byte[1024];
	            int length;
	            // read returns -1 at end of stream, which ends the loop; a 2500-byte asset is
	            // written as 1024, 1024 and 452 bytes.
	            while ((length = myInput.read(buffer)) > 0) {
	                myOutput.write(buffer, 0, length);
	            }

	            myOutput.flush();
	            myOutput.close();
	            myInput.close();
	        } catch (Exception e) {
	        }
	        Log.i(TAG, "Finished copying db");
	    }

	    @Override
	    public void onResume() {
	        super.onResume();
	        // Shows the action bar again each time the screen returns to the foreground.
	        if (actionBar != null) {
	            actionBar.show();
	        }
	    }	    	    
	    
	    /**
	     * Hand view used by the tutorial; each getSlideGesture call creates a new one.
	     */
	    View mHandy;
	    /**
	     * Builds the tutorial hand animation and stores the inflated view in mHandy for the caller
	     * to add. Offsets are in pixels: x moves from offsetStartX to offsetEndX, and y stays at
	     * half the list height plus offsetStartY.
	     */
	    public AnimatorSet getSlideGesture(float offsetStartX, float offsetStartY,
				float offsetEndX, float offsetEndY) {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mHandy = inflater.inflate(R.layout.slide, null);

			// Set up animator for hand
			ObjectAnimator alphaIn = ObjectAnimator.ofFloat(mHandy, "alpha", 0f, 1f)
					.setDuration(500);
			ObjectAnimator setUpX = ObjectAnimator.ofFloat(mHandy, "x",
					offsetStartX).setDuration(0);
			ObjectAnimator setUpY = ObjectAnimator.ofFloat(mHandy, "y",
					(lst.getHeight() / 2) + offsetStartY).setDuration(0);
			ObjectAnimator moveX = ObjectAnimator.ofFloat(mHandy, "x", offsetEndX)
					.setDuration(5000);
			moveX.setStartDelay(2000);
			ObjectAnimator alphaOut = ObjectAnimator.ofFloat(mHandy, "alpha", 0f)
					.setDuration(200);
			alphaOut.setStartDelay(5000);

			// Create an animator set for all the animations
			AnimatorSet as = new AnimatorSet();

			// Add all the animations
			as.play(setUpX).with(setUpY).before(alphaIn).before(moveX)
					.before(alphaOut);

			return as;
		}	    
	
	    /**
	     * Shows the stop list, fetching stops in the background on the first call and reusing
	     * sItems on later calls.
	     */
	    private void loadStops(){
	        // Cancels any pending stop or route load, so a late result from an earlier task does
	        // not overwrite the list. The mode changes only once the stop list is shown.
	        if (this.sTask != null) {
	            this.sTask.cancel(true);
	        }
	        if (this.rTask != null) {
	            this.rTask.cancel(true);
	        }
	        
	        // Only an empty adapter triggers a fetch; once stops are loaded they are not fetched
	        // again.
	        if (sItems.getCount() == 0) {
	        	setSupportProgressBarIndeterminateVisibility(true);
		        sTask = new StopTask(this);
		        sTask.setOnThreadFinishedListener(new ASyncTaskListener() {
		            public void onThreadFinished(Object result) {
		                // Only an exact ArrayList is accepted; for null or any other type the
		                // list, mode and spinner are left as they were.
		                if (result != null && result.getClass() == ArrayList.class) {
		                    @SuppressWarnings("unchecked")
		                    ArrayList<PlainStop> stops = (ArrayList<PlainStop>) result;
		                    sItems.clear();
		                    for (PlainStop s : stops) {		                    	
		                        sItems.add(new MainStopListItem(s.id, s.name));
		                    }
		                    // The wrapper animates rows in from the bottom; it is given the list
		                    // view before being set as its adapter.
		                    SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(sItems);
		        		    swingBottomInAnimationAdapter.setAbsListView(lst);
		        		    lst.setAdapter(swingBottomInAnimationAdapter);
		        		    currentMode = MODE_STOPS;
		                    setSupportProgressBarIndeterminateVisibility(false);
		                }
		            }
		        });
		        sTask.execute();
	        }
	        else{
	        	currentMode = MODE_STOPS;
	        	setSupportProgressBarIndeterminateVisibility(false);
	        	// The cached path binds sItems directly, without the swing-in animation.
	        	lst.setAdapter(sItems);
	        	sItems.notifyDataSetChanged();
	        }
	    }

	    /**
	     * Shows the route list, fetching routes on first use or whenever reloadRoutes is set.
	     */
	    private void loadRoutes() {
	        // As in loadStops, the mode changes only once the route list is shown.
	        if (this.rTask != null) {
	            this.rTask.cancel(true);
	        }
	        if (this.sTask != null) {
	            this.sTask.cancel(true);
	        }
	        
	        if (rItems.getCount() == 0 || reloadRoutes == true) {
		        setSupportProgressBarIndeterminateVisibility(true);
		        rTask = new RouteTask(this);
		        rTask.setOnThreadFinishedListener(new ASyncTaskListener() {
		            public void onThreadFinished(Object result) {
		                if (result != null && result.getClass() == ArrayList.class) {
		                    @SuppressWarnings("unchecked")
		                    ArrayList<PlainRoute> routes = (ArrayList<PlainRoute>) result;
		                    rItems.clear();
		                    for (PlainRoute r : routes) {		                    	
		                    	
		                    	// Each route name is split at its first dash into a short id and a
		                    	// title, both trimmed; "7 - Centro" gives id "7" and name
		                    	// "Centro".
		                    	int pos = r.name.indexOf("-");
		                    	String id=r.name.substring(0, pos).trim();
		                    	String name=r.name.substring(pos+1).trim();
		                    	
		                        // r.id is the value that row clicks later pass as "line"; the two
		                        // text parts are only for display.
		                        rItems.add(new MainListItem(r.id, name, id));
		                    }        
		        		    SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(rItems);
		        		    swingBottomInAnimationAdapter.setAbsListView(lst);
		                    lst.setAdapter(swingBottomInAnimationAdapter);
		                    currentMode = MODE_ROUTES;
		                    setSupportProgressBarIndeterminateVisibility(false);
		                }
		            }
		        });
		        rTask.execute();		        
	        }
	        else{
	        	currentMode = MODE_ROUTES;
	        	setSupportProgressBarIndeterminateVisibility(false);
	        	lst.setAdapter(rItems);
	        	rItems.notifyDataSetChanged();
	        }            
	    }
	    
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	  // Only the route screen started with request code 1 and returning OK causes a
	    	  // refetch.
	    	  if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
	    		  reloadRoutes = true;
	    		  loadRoutes();
	    	  }
	    	}
	}
