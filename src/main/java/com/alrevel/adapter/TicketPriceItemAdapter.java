/*
 * Shows ticket prices as pairs of name and value. Entries are appended with add, and getView fills
 * the two labels of each reused row from the matching entry. The price is displayed as stored
 * text, so any currency formatting comes from the data.
 */
package com.alrevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevel.db.TicketPrice;
import com.alrevel.smtuc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter for ticket price list
 */
public class TicketPriceItemAdapter extends BaseAdapter {
    List<TicketPrice> items = new ArrayList<TicketPrice>();
    Context ctx;

    public TicketPriceItemAdapter(Context c) {
        this.ctx = c;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * No method here removes entries, so they build up for the adapter's lifetime.
     */
    public void add(TicketPrice i) {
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
            convertView = inflater.inflate(R.layout.item_ticket, null);
            holder = new ViewHolder();

            holder.lblPrice = (TextView) convertView.findViewById(R.id.lblPrice);
            holder.lblPriceValue = (TextView) convertView.findViewById(R.id.lblPriceValue);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TicketPrice item = items.get(position);

        holder.lblPrice.setText(item.name);
        // price is a String, so setText(CharSequence) is used; an int at this point would be read
        // as a resource id.
        holder.lblPriceValue.setText(item.price);

        return convertView;
    }

    class ViewHolder {
        TextView lblPrice;
        TextView lblPriceValue;
    }
}
