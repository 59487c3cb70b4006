/*
 * Feeds chat messages to a list and opens a friend info dialog when a row is clicked. The current
 * user's number is read once, at construction. Each bind compares it with the row's member number
 * to fill either the me box or the you box and hide the other. Each row gets a TalkClickListener
 * holding its position, which reads the item back through the shared items list and calls
 * showFriendInfoDialog.
 */
package com.dorvirex.dorvirex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.custom.dialog.FriendInfoDialog;
import com.dorvirex.dorvirex.custom.dialog.FriendInfoListener;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.dorvirex.dorvirex.model.TalkItem;
import com.dorvirex.dorvirex.util.PrefManager;

import java.util.ArrayList;

/**
 * Chat list adapter over TalkItem items. Rows authored by the stored user number use the "me" box;
 * all others use the "you" box.
 */
public class TalkAdapter extends BaseAdapter implements FriendInfoListener {
    private static final String TAG = TalkAdapter.class.getSimpleName();

    /**
     * Package-private so TalkClickListener can read the item at click time. The list is held by
     * reference, and every element must be a TalkItem.
     */
    ArrayList items;
    private Activity activity;
    /**
     * Only the most recently shown dialog is kept, because each call to showFriendInfoDialog
     * replaces it.
     */
    private FriendInfoDialog dialog;
    private String userNo;
    /**
     * Picasso loads use the application context, while inflation and the dialog use the activity.
     */
    private Context appContext;

    public TalkAdapter(Activity activity, ArrayList bookInfoItems) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.items = bookInfoItems;
        // Reads pref_user_no, passing AppSettings.getUserNo() as the fallback. A later change to
        // either is not seen by this adapter.
        userNo = PrefManager.getString("pref_user_no", AppSettings.getUserNo());
    }

    public void showFriendInfoDialog(String point, String nickname, String imageUrl, String memberNo) {

        // A new dialog is built on every call, with this adapter as its listener.
        dialog = new FriendInfoDialog(activity,point,nickname,imageUrl,memberNo);
        dialog.setListener(this);
        dialog.show();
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

        TalkViewHolder holder;

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_talk, parent, false);
            holder = new TalkViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (TalkViewHolder)convertView.getTag();
        }

        // All views are looked up on every bind, so recycled and new rows are handled alike.
        holder.youBox = (RelativeLayout) convertView.findViewById(R.id.box_you);
        holder.meBox = (RelativeLayout) convertView.findViewById(R.id.box_me);
        holder.youImage = (DynamicHeightImageView) convertView.findViewById(R.id.profile_img_you);
        holder.youNick = (TextView) convertView.findViewById(R.id.nick_you);
        holder.youTime = (TextView) convertView.findViewById(R.id.time_you);
        holder.youTalk = (TextView) convertView.findViewById(R.id.talk_you);
        holder.meImage = (DynamicHeightImageView) convertView.findViewById(R.id.profile_img_me);
        holder.meNick = (TextView) convertView.findViewById(R.id.nick_me);
        holder.meTime = (TextView) convertView.findViewById(R.id.time_me);
        holder.meTalk = (TextView) convertView.findViewById(R.id.talk_me);

        // messages written by the current user use the "me" layout
        if(userNo!=null && ((TalkItem)items.get(position)).getMemberNo().equals(userNo)) {
            // Reached only when userNo is non-null and equals the row's member number, so a null
            // userNo puts every row in the you box. While userNo is set, each row's member number
            // must be non-null.
            holder.meBox.setVisibility(View.VISIBLE);
            holder.youBox.setVisibility(View.GONE);
            com.squareup.picasso.Picasso.with(appContext).load(((TalkItem)items.get(position)).getThumbUrl()).into(holder.meImage);
            holder.meImage.setHeightRatio(1);
            holder.meNick.setText(((TalkItem)items.get(position)).getNickname());
            holder.meTime.setText(((TalkItem)items.get(position)).getTime());
            holder.meTalk.setText(((TalkItem)items.get(position)).getComment());
        } else {
            holder.youBox.setVisibility(View.VISIBLE);
            holder.meBox.setVisibility(View.GONE);
            com.squareup.picasso.Picasso.with(appContext).load(((TalkItem)items.get(position)).getThumbUrl()).into(holder.youImage);
            holder.youImage.setHeightRatio(1);
            holder.youNick.setText(((TalkItem)items.get(position)).getNickname());
            holder.youTime.setText(((TalkItem)items.get(position)).getTime());
            holder.youTalk.setText(((TalkItem)items.get(position)).getComment());
        }

        // The listener keeps only the position, so if items changes before a click, the dialog
        // shows whatever sits at that index then.
        convertView.setOnClickListener(new TalkClickListener(this, position));
        return convertView;
    }
}
