/*
 * Shows the stops of a single route in the order they were added. getView writes each stop's name
 * and chooses one of two drawables for the row's indicator, depending on the stop's mainStop
 * value. Rows are reused through a ViewHolder kept in the view's tag. Items are only ever
 * appended.
 */
package com.alrevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevel.db.SStopRoute;
import com.alrevel.smtuc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter for single route 
 */
public class SStopRouteItemAdapter extends BaseAdapter {
    List<SStopRoute> items = new ArrayList<SStopRoute>();
    Context ctx;

    public SStopRouteItemAdapter(Context c) {
        this.ctx = c;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void add(SStopRoute i) {
        items.add(i);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_sstop, null);
            holder = new ViewHolder();

            holder.lblTitle = (TextView) convertView.findViewById(R.id.title);
            holder.indicator = (LinearLayout) convertView.findViewById(R.id.indicatorLayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SStopRoute item = items.get(position);

        // The stop reference is filled by ORMLite's foreign auto-refresh when the row is read;
        // when it is null, the title is blanked.
        if (item.stop != null) {
            holder.lblTitle.setText(item.stop.name);
            // mainStop is read as a flag: 0 selects shape_normal, and any other value, for example
            // 1, selects shape_main.
            if (item.mainStop == 0)
                holder.indicator.setBackgroundResource(R.drawable.shape_normal);
            else
                holder.indicator.setBackgroundResource(R.drawable.shape_main);
        } else
            holder.lblTitle.setText("");

        return convertView;
    }

    class ViewHolder {
        TextView lblTitle;
        LinearLayout indicator;
    }
}
