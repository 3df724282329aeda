/*
 * Shows the stop-route entries of one line, whose id arrives as the int extra "line". The rows are
 * read from the DatabaseManager singleton during onCreate and added to an adapter, which is then
 * bound to the list. The up button closes the screen.
 */
package com.alrevel.smtuc;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.alrevel.adapter.SStopRouteItemAdapter;
import com.alrevel.db.DatabaseManager;
import com.alrevel.db.SStopRoute;

import java.util.List;

public class StopActivity extends SherlockActivity {
	    ActionBar actionBar;
	    ListView list;	    
	    SStopRouteItemAdapter stopsList;	    
	
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_stops);	        
	        
	        list = (ListView) findViewById(R.id.list);
	        // The transparent selector means tapped rows show no highlight.
	        list.setSelector(new ColorDrawable(Color.TRANSPARENT));
	        
	        actionBar = getSupportActionBar();
	        actionBar.setIcon(R.drawable.ic_action_mainstop);
	        actionBar.setDisplayHomeAsUpEnabled(true);
	        
	        int line = getIntent().getExtras().getInt("line");	        
		    	        
	        stopsList = new SStopRouteItemAdapter(this);
			// init must run before getInstance; the query runs on the main thread before the list
			// is shown.
			DatabaseManager.init(this);
			DatabaseManager dbManager = DatabaseManager.getInstance();
			List<SStopRoute> stopRoutes = dbManager.getStopRoutes(line);

			// A null or empty result leaves the adapter empty, so the list shows no rows.
			if (stopRoutes != null && stopRoutes.size() > 0) {
				for (SStopRoute s : stopRoutes) {	                   	
					stopsList.add(s);
				}        		        
		    }
			
			
			list.setAdapter(stopsList);
			setSupportProgressBarIndeterminateVisibility(false);
	    }
	
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {	    	
	        boolean handled = true;
	        switch (item.getItemId()) {
	        	case android.R.id.home:
	        		finish();
	        		break;
	            default:
	                handled = super.onOptionsItemSelected(item);
	        }
	        return handled;
	    }
}
