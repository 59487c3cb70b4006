/*
 * List adapter that shows ScheduleItem rows from its own list and recycles row views. addItems
 * only appends and does not notify, so a caller adds each batch once and then calls
 * notifyDataSetChanged itself. getItemId returns the row position.
 */
package com.dorvirex.dorvirex.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.model.ScheduleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Schedule rows in the order given; a row whose item is enabled starts a new day and shows the
 * day header. Each row view carries its ScheduleItem as its tag.
 */
public class ScheduleAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<ScheduleItem> items = new ArrayList<ScheduleItem>();

    public ScheduleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addItems(List<ScheduleItem> list) {
        items.addAll(list);
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view keeps its earlier text and visibility, so every field below is set on
        // every call.
        if (view == null) {
            view = inflater.inflate(R.layout.item_schedule, parent, false);
        }
        ScheduleItem item = items.get(position);
        // With the item stored as the tag, a click handler can read the item straight from the row
        // view.
        view.setTag(item);
        // The day label is the month, a dot, then the trimmed day; for example, month "3" and day
        // " 7" show as 3.7.
        TextView day = (TextView) view.findViewById(R.id.text_date);
        // ptime "YYYY-MM-DD HH:MM:SS": key is the month, label the day
        day.setText(item.getMonth() + "." + item.getDay().trim());
        // Visibility is set on every row because a recycled view may come from a first-of-day row.
        // Below, substring(11, 16) of a "YYYY-MM-DD HH:MM:SS" time ending in "09:30:00" gives
        // "09:30", and a string shorter than 16 characters throws.
        day.setVisibility(item.isFirstOfDay() ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.time)).setText(item.getTime().substring(11, 16));
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.subtitle)).setText(item.getSubtitle());
        return view;
    }
}
