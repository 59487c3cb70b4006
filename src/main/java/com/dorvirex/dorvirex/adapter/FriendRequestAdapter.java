/*
 * Feeds pending friend requests to a list, using the same item_friend_list row layout as friend
 * rows but never changing the accept button's visibility. Each bind wires the accept and delete
 * buttons to listeners that call the ActionListener with the row position and code 1 or 2. Every
 * element of the list passed in must be a FriendItem.
 */
package com.dorvirex.dorvirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.dorvirex.dorvirex.model.FriendItem;

import java.util.ArrayList;

public class FriendRequestAdapter extends BaseAdapter {

    private static final String TAG = FriendRequestAdapter.class.getSimpleName();

    ActionListener listener;
    private Context context;
    private ArrayList items;

    public FriendRequestAdapter(Context context, ArrayList itemArrayList) {
        this.context = context;
        items = itemArrayList;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RequestViewHolder holder;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_list, parent, false);

            holder = new RequestViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (RequestViewHolder) convertView.getTag();
        }

        // Lookups run on every bind, so the holder matches this view even after it has been
        // recycled.
        holder.image = (DynamicHeightImageView) convertView.findViewById(R.id.img);
        holder.nick = (TextView) convertView.findViewById(R.id.nick);
        holder.acceptButton = (Button)convertView.findViewById(R.id.accept);
        // New listeners on each bind capture the current position. A click before setListener is
        // called throws NullPointerException on the null listener.
        holder.acceptButton.setOnClickListener(new AcceptClickListener(this, position));
        holder.deleteButton = (Button)convertView.findViewById(R.id.delete);
        holder.deleteButton.setOnClickListener(new RejectClickListener(this, position));

        com.squareup.picasso.Picasso.with(context).load(((FriendItem)items.get(position)).getThumbUrl()).into(holder.image);
        // A ratio of 1 keeps the thumbnail as tall as it is wide.
        holder.image.setHeightRatio(1);
        holder.nick.setText(((FriendItem)items.get(position)).getNickname());
        return convertView;
    }
}
