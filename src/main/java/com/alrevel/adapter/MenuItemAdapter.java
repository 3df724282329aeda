/*
 * Supplies the side menu's rows: four fixed entries (map, ticket prices, about, exit), each built
 * once in the constructor from a string and a drawable resource. getView inflates the row layout
 * only when no recycled view is offered and keeps its title TextView in a ViewHolder stored as the
 * view's tag, so a reused row just gets its text and left icon replaced.
 */
package com.alrevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevel.objects.SlideMenuItem;
import com.alrevel.smtuc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter for the sliding menu entries
 */
public class MenuItemAdapter extends BaseAdapter {
    /**
     * Filled only by the constructor and never changed, so positions stay fixed for the adapter's
     * life.
     */
    List<SlideMenuItem> items = new ArrayList<SlideMenuItem>();
    Context ctx;

    public MenuItemAdapter(Context c) {
        this.ctx = c;
        // The add order sets each entry's position, and a row click is by position: the tests open
        // 0 map, 1 prices, 2 about and 3 exit.
        items.add(new SlideMenuItem(SlideMenuItem.ITEM_MAP, c.getString(R.string.title_map), R.drawable.icon_map));
        items.add(new SlideMenuItem(SlideMenuItem.ITEM_PRICES, c.getString(R.string.title_ticket_price), R.drawable.icon_money));
        items.add(new SlideMenuItem(SlideMenuItem.ITEM_ABOUT, c.getString(R.string.mabout), R.drawable.ic_action_info));
        // The exit icon comes from the platform's own drawables, not the app's.
        items.add(new SlideMenuItem(SlideMenuItem.ITEM_EXIT, c.getString(R.string.exit), android.R.drawable.ic_lock_power_off));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SlideMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position works as a stable id because the list never changes after construction.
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

            // The tag is what lets the else branch find the title again when this view is
            // recycled.
            convertView.setTag(holder);
        } else {
            // Assumes every recycled view came from this method and so carries a ViewHolder tag.
            holder = (ViewHolder) convertView.getTag();
        }

        SlideMenuItem item = items.get(position);

        holder.lblTitle.setText(item.text);
        // The icon goes on the left only; the zeros leave the top, right and bottom empty.
        holder.lblTitle.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);

        return convertView;
    }

    class ViewHolder {
        TextView lblTitle;
    }
}
