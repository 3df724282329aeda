/*
 * Builds a stop list that merges entries by name. For each incoming stop, add searches the stops
 * already held; on a match it records the incoming route on the existing item instead of adding a
 * duplicate. getItem returns the typed item so callers can read the merged data. getView shows
 * only the stop name and reuses rows through a ViewHolder kept in each view's tag.
 */
package com.alrevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevel.objects.MainStopListItem;
import com.alrevel.smtuc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter for all stops list
 */
public class MainStopItemAdapter extends BaseAdapter {
    List<MainStopListItem> items = new ArrayList<MainStopListItem>();
    Context ctx;

    public MainStopItemAdapter(Context c) {
        this.ctx = c;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }

    /**
     * Each call scans the whole list, so adding n stops takes up to n²/2 name comparisons. Names
     * are compared after trimming, so "Praça " and "Praça" merge.
     */
    public void add(MainStopListItem s) {
        boolean foundStop = false;
        for (MainStopListItem i : items) {
            if (s.name.trim().equals(i.name.trim())) {
                foundStop = true;
                // Precondition: s.id contains a dash. The text before the first dash is passed on,
                // for example "12" from "12-3". Only the first match receives the route, because
                // of the break.
                int pos = s.id.indexOf("-");
                i.addRoute(s.id.substring(0, pos));
                break;
            }
        }
        // An unmatched stop is stored as given, keeping its own id and name.
        if (!foundStop)
            items.add(s);
    }

    @Override
    public MainStopListItem getItem(int position) {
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
            convertView = inflater.inflate(R.layout.item_mainlist, null);
            holder = new ViewHolder();

            holder.lblTitle = (TextView) convertView.findViewById(R.id.title);
            holder.indicator = (LinearLayout) convertView.findViewById(R.id.indicatorLayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MainStopListItem item = items.get(position);

        // A null entry gives an empty title instead of an exception.
        if (item != null) {
            holder.lblTitle.setText(item.name);
        } else {
            holder.lblTitle.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        TextView lblTitle;
        LinearLayout indicator;
    }
}
