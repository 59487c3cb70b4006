package com.dorvirex.dorvirex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.model.ExpItem;

import java.util.ArrayList;

/**
 * List adapter over ExpItem rows. Each row shows either the left (friend) box or the right (own)
 * box, never both.
 */
public class MyExpAdapter extends BaseAdapter {
    private static final String TAG = MyExpAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    private ArrayList items;
    private int index;
    Activity activity;

    /**
     * The list is held by reference, not copied, so changes to feedItems show after
     * notifyDataSetChanged. Every element must be a ExpItem, or getView throws
     * ClassCastException.
     */
    public MyExpAdapter(Activity activity, ArrayList feedItems) {
        this.activity = activity;
        this.index = index;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = feedItems;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1.
     */
    public ExpItem getFeed(int position) {
        return (ExpItem) items.get(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getFeed(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ExpItem item = (ExpItem) items.get(position);
        ExpViewHolder holder;

        // The view lookups run only once per inflated row. Recycled rows reuse the tagged holder,
        // so every field shown must be set again on each bind or it keeps the previous item's
        // value.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_myexp, parent, false);

            holder = new ExpViewHolder();

            //left box for friend
            holder.friendsBox = (LinearLayout) convertView.findViewById(R.id.box_friends);
            holder.friendImage = (NetworkImageView) convertView.findViewById(R.id.img_friend);
            holder.friendNick = (TextView) convertView.findViewById(R.id.nick_friend);
            holder.friendTime = (TextView) convertView.findViewById(R.id.friend_time);
            holder.friendThumb = (NetworkImageView) convertView.findViewById(R.id.freind_thumb);
            holder.friendTitle = (TextView) convertView.findViewById(R.id.freind_title);
            holder.friendComment = (TextView) convertView.findViewById(R.id.freind_comment);

            //right box for myself
            holder.box = (LinearLayout) convertView.findViewById(R.id.box);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.img);
            holder.nick = (TextView) convertView.findViewById(R.id.nick);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.thumb = (NetworkImageView) convertView.findViewById(R.id.thumb);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            convertView.setTag(holder);
        } else {
            holder = (ExpViewHolder) convertView.getTag();
        }

        ImageLoader imageLoader = com.dorvirex.dorvirex.util.VolleyHolder.getImageLoader();

        // isFromFriend picks the side. The other box must be hidden explicitly because a recycled row
        // may have shown it.
        if(item.isFromFriend()) {
            holder.friendsBox.setVisibility(View.VISIBLE);
            holder.box.setVisibility(View.GONE);
            holder.friendImage.setImageUrl(item.getThumbUrl(), imageLoader);
            holder.friendNick.setText(item.getNickname());
            holder.friendTime.setText(item.getTime());
            holder.friendTitle.setText(item.getVideoTitle());

            // The left box shows the thumbnail only when type is exactly 1, while the right
            // box decides on a non-null video image URL. In both cases "Watched!" replaces the comment text
            // whenever the thumbnail is visible.
            if(item.getType()==1) {
                holder.friendThumb.setVisibility(View.VISIBLE);
                holder.friendThumb.setImageUrl(item.getVideoImageUrl(), imageLoader);
                holder.friendComment.setText("Watched!");
            } else {
                holder.friendThumb.setVisibility(View.GONE);
                holder.friendComment.setText(item.getComment());
            }
        } else {
            holder.friendsBox.setVisibility(View.GONE);
            holder.box.setVisibility(View.VISIBLE);
            holder.image.setImageUrl(item.getThumbUrl(), imageLoader);
            holder.nick.setText(item.getNickname());
            holder.time.setText(item.getTime());
            holder.title.setText(item.getVideoTitle());
            if(item.getVideoImageUrl()!=null) {
                holder.thumb.setVisibility(View.VISIBLE);
                holder.thumb.setImageUrl(item.getVideoImageUrl(), imageLoader);
                holder.comment.setText("Watched!");
            } else {
                holder.thumb.setVisibility(View.GONE);
                holder.comment.setText(item.getComment());
            }
        }

        // A new listener on each bind, so a click opens the item bound now, not the one the
        // recycled row first showed.
        convertView.setOnClickListener(new ExpItemClickListener(this, item));
        return convertView;
    }
}
