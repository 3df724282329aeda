/*
 * Lists routes as single title lines. Items are appended with add and removed together with clear,
 * and getView reuses inflated rows through a ViewHolder kept in each view's tag. The showId flag,
 * set through setShowId, switches every row between the plain name and a bold subtitle in front of
 * the name. A change to the flag shows up only when rows are next drawn.
 */
package com.alrevel.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevel.objects.MainListItem;
import com.alrevel.smtuc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter for all routes list
 */
public class MainRouteItemAdapter extends BaseAdapter {
    List<MainListItem> items = new ArrayList<MainListItem>();
    Context ctx;
    /**
     * Read on every getView call; the default false shows names only.
     */
    private boolean showId = false;

    public MainRouteItemAdapter(Context c) {
        this.ctx = c;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }

    public void add(MainListItem i) {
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
            convertView = inflater.inflate(R.layout.item_mainlist, null);
            holder = new ViewHolder();

            holder.lblTitle = (TextView) convertView.findViewById(R.id.title);
            holder.indicator = (LinearLayout) convertView.findViewById(R.id.indicatorLayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MainListItem item = items.get(position);

        // A null entry in the list gives an empty title rather than an exception.
        if (item != null) {
            // Example: subtitle "7" and name "Centro" render as "<b>7</b> - Centro" when showId is
            // true, and as just "Centro" when it is false.
            if (showId == false)
                holder.lblTitle.setText(item.name);
            else
                holder.lblTitle.setText(Html.fromHtml("<b>" + item.subtitle + "</b> - " + item.name));
        } else {
            holder.lblTitle.setText("");
        }

        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        TextView lblTitle;
        LinearLayout indicator;
    }


    public boolean isShowId() {
        return showId;
    }

    public void setShowId(boolean showId) {
        this.showId = showId;
    }
}
