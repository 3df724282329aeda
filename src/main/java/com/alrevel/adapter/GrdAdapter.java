/*
 * Feeds a grid with time entries. Callers fill the in-memory list with add and empty it with
 * clear, and the grid pulls each cell through getView, which shows the entry's time followed by
 * its observation in bold when one is present. Each cell keeps a ViewHolder in its tag, so the
 * label lookup runs only when a cell is first inflated, not when a cell is reused.
 */
package com.alrevel.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevel.db.PlainTime;
import com.alrevel.smtuc.R;

import java.util.ArrayList;

/**
 * Custom adapter for the times grid
 */
public class GrdAdapter extends BaseAdapter {
    /**
     * Backing list; it starts empty and only add and clear change it. Neither method calls
     * notifyDataSetChanged, so callers must notify the grid after changing the list.
     */
    private ArrayList<PlainTime> values;
    private Context context;

    public GrdAdapter(Context context) {
        this.context = context;
        this.values = new ArrayList<PlainTime>();
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across add or clear.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.grdlayout, null);
            holder = new ViewHolder();

            holder.text = (TextView) convertView.findViewById(R.id.lbl_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PlainTime pt = values.get(position);
        // Example: time "08:15" with observation "x" becomes "08:15 <b>x</b>", shown with x in
        // bold; a null observation shows only the time. Both strings pass through Html.fromHtml,
        // so any markup characters they contain are read as HTML.
        holder.text.setText(Html.fromHtml(pt.time + (pt.observation != null ? " <b>" + pt.observation + "</b>" : "")));

        return convertView;
    }

    public void add(PlainTime itm) {
        values.add(itm);
    }

    public void sort() {
    }

    public void clear() {
        values.clear();
    }

    class ViewHolder {
        TextView text;
    }
}
