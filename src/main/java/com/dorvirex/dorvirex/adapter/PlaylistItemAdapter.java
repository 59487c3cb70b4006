/*
 * Binds video items to the same playlist row layout used for playlist details, but with no
 * selected-row highlight. getView reuses rows through a holder kept in the view tag, loads the
 * thumbnail with Picasso, and fills the title, playlist title and time.
 */
package com.dorvirex.dorvirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.dorvirex.dorvirex.model.VideoItem;

import java.util.ArrayList;

public class PlaylistItemAdapter extends BaseAdapter {

    private static final String TAG = PlaylistDetailAdapter.class.getSimpleName();

    /**
     * Used for the inflater service and for Picasso.
     */
    private Context context;
    private ArrayList items;

    public PlaylistItemAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        PlaylistItemViewHolder holder;
        if (v == null) {
            // The inflater is fetched from the context's system service each time a new row is
            // made.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.item_fragment_detail_playlist, parent, false);
            holder = new PlaylistItemViewHolder();
            holder.thumb = (DynamicHeightImageView) v.findViewById(R.id.item_playlist_thumb);
            holder.title = (TextView) v.findViewById(R.id.item_playlist_title);
            holder.gameTitle = (TextView) v.findViewById(R.id.item_playlist_game_title);
            holder.gameTime = (TextView) v.findViewById(R.id.item_playlist_game_time);
            v.setTag(holder);
        } else {
            holder = (PlaylistItemViewHolder) v.getTag();
        }

        // Entries must be VideoItem instances, or the cast throws.
        VideoItem item = (VideoItem) items.get(position);
        // The row view may be recycled, and Picasso's newest request for a view takes over any
        // pending one.
        com.squareup.picasso.Picasso.with(context).load(item.getImageUrl()).into(holder.thumb);

        holder.thumb.setHeightRatio(0.56);
        holder.title.setText(item.getTitle());
        // A null playlist title clears gameTitle, so a reused row does not keep another item's text.
        if (item.getPlaylistTitle() != null) {
            holder.gameTitle.setText(item.getPlaylistTitle());
        } else {
            holder.gameTitle.setText("");
        }
        // The time is set without a null check, unlike the playlist title above.
        holder.gameTime.setText(item.getTime());

        return v;
    }

}
