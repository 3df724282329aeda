/*
 * Shows ticket prices in a list activity. The adapter is bound while still empty, then a
 * background task fetches the prices, and its callback appends them and refreshes the list. The up
 * button finishes the activity.
 */
package com.alrevel.smtuc;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.alrevel.adapter.TicketPriceItemAdapter;
import com.alrevel.db.TicketPrice;
import com.alrevel.task.TicketPriceTask;
import com.alrevel.utils.ASyncTaskListener;

import java.util.ArrayList;

public class TicketPriceActivity extends SherlockListActivity {
	    ActionBar actionBar;   
	    TicketPriceItemAdapter items; 

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_list);	        
	        
	        actionBar = getSupportActionBar();
	        actionBar.setHomeButtonEnabled(true);  
	        actionBar.setDisplayHomeAsUpEnabled(true);
	        actionBar.setIcon(R.drawable.icon_money);
	        actionBar.setTitle(R.string.title_ticket_price);
	        
	        items = new TicketPriceItemAdapter(this);
	        // Bound before the fetch starts, so the list stays empty until the task reports back.
	        setListAdapter(items);
	        
	        TicketPriceTask pTask = new TicketPriceTask(this);
	        // The indeterminate progress requested above is turned off again whatever result comes
	        // back.
	        setSupportProgressBarIndeterminateVisibility(true);
	        pTask.setOnThreadFinishedListener(new ASyncTaskListener() {
	            public void onThreadFinished(Object result) {
	                // Only an exact ArrayList is used. Rows are appended without clearing first,
	                // so each delivered result adds to what is already shown.
	                if (result != null && result.getClass() == ArrayList.class) {
	                    @SuppressWarnings("unchecked")
	                    ArrayList<TicketPrice> prices = (ArrayList<TicketPrice>) result;	                    
	                    for (TicketPrice r : prices) {
	                        items.add(r);
	                    }	                    
	                    items.notifyDataSetChanged();
	                }
	                setSupportProgressBarIndeterminateVisibility(false);
	            }
	        });
	        pTask.execute();
	    }
	
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Starts false, so any item other than home is reported as unhandled without being
	        // passed to the superclass.
	        boolean handled = false;
	        switch (item.getItemId()) {
	            case android.R.id.home:
	                finish();
	                handled = true;
	                break;
	            default:
	        }
	        return handled;
	    }
}
