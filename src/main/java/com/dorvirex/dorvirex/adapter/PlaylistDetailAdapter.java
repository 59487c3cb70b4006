/*
 * Lists video items as playlist rows with a thumbnail, title, playlist title and time, and marks
 * one row as selected with its own background. The selected index starts at 0 and changes only
 * through setSelectedPosition. getView compares each position with it, so the list has to be
 * redrawn for a new selection to show.
 */
package com.dorvirex.dorvirex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.dorvirex.dorvirex.model.VideoItem;

import java.util.ArrayList;

public class PlaylistDetailAdapter extends BaseAdapter {
    private static final String TAG = PlaylistDetailAdapter.class
            .getSimpleName();

    private Activity activity;
    private ArrayList items;
    /**
     * Index of the highlighted row. Starting at 0 highlights the first row before any choice is
     * made.
     */
    private int selectedPosition;

    public PlaylistDetailAdapter(Activity act, ArrayList item) {
        activity = act;
        items = item;
        selectedPosition = 0;
    }

    /**
     * A false flag leaves the selection as it was. A null isSelected throws NullPointerException
     * when unboxed.
     */
    public void setSelectedPosition(int pos, Boolean isSelected) {
        if (isSelected) {
            selectedPosition = pos;
        }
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
        // The position doubles as the id, so an id follows the index, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        PlaylistDetailViewHolder holder;
        if (v == null) {
            LayoutInflater vi = activity.getLayoutInflater();
            v = vi.inflate(R.layout.item_fragment_detail_playlist, parent,
                    false);
            holder = new PlaylistDetailViewHolder();
            holder.thumb = (DynamicHeightImageView) v
                    .findViewById(R.id.item_playlist_thumb);
            holder.title = (TextView) v.findViewById(R.id.item_playlist_title);
            holder.gameTitle = (TextView) v
                    .findViewById(R.id.item_playlist_game_title);
            holder.gameTime = (TextView) v
                    .findViewById(R.id.item_playlist_game_time);
            v.setTag(holder);
        } else {
            holder = (PlaylistDetailViewHolder) v.getTag();
        }

        // Every entry in items must be a VideoItem, or this cast throws.
        VideoItem item = (VideoItem) items.get(position);

        // Both branches set a background, so a recycled row never keeps the highlight of the row
        // it showed before.
        if (position == selectedPosition) {
            v.setBackground(activity.getResources().getDrawable(
                    R.drawable.detail_watch_selected_video));
        } else {
            v.setBackground(activity.getResources().getDrawable(
                    R.drawable.drawable_white));
        }

        // The thumbnail loads asynchronously, and its height is set to 0.56 of its width.
        com.squareup.picasso.Picasso.with(activity).load(item.getImageUrl()).into(holder.thumb);
        holder.thumb.setHeightRatio(0.56);

        holder.title.setText(item.getTitle());
        holder.gameTitle.setText(item.getPlaylistTitle());
        holder.gameTime.setText(item.getTime());

        return v;
    }
}
