/*
 * Feeds friend rows to a list. Each recycled view inflates item_friend_list only once, and every
 * bind fills the holder, loads the thumbnail with Picasso and shows the nickname. The list passed
 * in is held by reference, not copied, and every element must be a FriendItem. Delete clicks go
 * through FriendDeleteClickListener to the DeleteListener set with setListener.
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

/**
 * Friend list adapter over FriendItem items. The accept button is always hidden, and delete
 * reports the row position to the DeleteListener.
 */
public class FriendListAdapter extends BaseAdapter {

    private static final String TAG = FriendListAdapter.class.getSimpleName();

    DeleteListener listener;
    private Context context;
    private ArrayList items;

    public FriendListAdapter(Context context, ArrayList itemArrayList) {
        this.context = context;
        items = itemArrayList;
    }

    public void setListener(DeleteListener listener) {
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
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FriendViewHolder holder;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_list, parent, false);

            holder = new FriendViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }

        // Views are looked up on every bind, recycled or not, so the holder always points at this
        // row's views.
        holder.image = (DynamicHeightImageView) convertView.findViewById(R.id.img);
        holder.nick = (TextView) convertView.findViewById(R.id.nick);
        holder.acceptButton = (Button)convertView.findViewById(R.id.accept);
        holder.deleteButton = (Button)convertView.findViewById(R.id.delete);
        // A new listener on each bind captures this position, so a recycled row reports its new
        // position and not the old one.
        holder.deleteButton.setOnClickListener(new FriendDeleteClickListener(this, position));

        com.squareup.picasso.Picasso.with(context).load(((FriendItem)items.get(position)).getThumbUrl()).into(holder.image);
        holder.image.setHeightRatio(1);
        // The accept button is hidden on every bind because this layout is shared with request
        // rows.
        holder.acceptButton.setVisibility(View.GONE);
        holder.nick.setText(((FriendItem)items.get(position)).getNickname());
        return convertView;
    }
}
