/*
 * Binds feed entries to grid rows. Each row has a video or photo thumbnail with a title, a
 * playlist title, and either a photo marker or a duration. Each row also has up to three friend
 * slots, each with an avatar, nickname and comment. A slot is shown only when its thumbnail URL is
 * non-null, and hidden otherwise, so a recycled row does not show an earlier item's slot. Tapping
 * an avatar runs a per-row listener that calls showFriendInfoDialog with that friend's data. The
 * see-more row gets a listener holding the row position. Rows are reused through a holder kept in
 * the view's tag.
 */
package com.dorvirex.dorvirex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvirex.dorvirex.util.VolleyHolder;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.custom.dialog.FriendInfoDialog;
import com.dorvirex.dorvirex.custom.dialog.FriendInfoListener;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.dorvirex.dorvirex.model.FeedItem;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FeedAdapter extends ArrayAdapter implements FriendInfoListener {

    private static final String TAG = FeedAdapter.class.getSimpleName();

    /**
     * Supplies the layout inflater and owns the dialogs.
     */
    Activity activity;
    /**
     * The same list handed to ArrayAdapter; getView reads its entries directly.
     */
    List items;
    private int layoutResId;
    /**
     * Only the most recently shown dialog is kept, since each showFriendInfoDialog call replaces
     * it.
     */
    private FriendInfoDialog dialog;
    private ImageLoader imageLoader;

    public FeedAdapter(Activity act, int resId, List object) {
        super(act, resId, object);

        activity = act;
        layoutResId = resId;
        items = object;
        imageLoader = VolleyHolder.getImageLoader();
    }

    private String formatDuration(int totalSec) {

        // Seconds are turned into milliseconds so TimeUnit can split them. Each part is the total
        // in that unit minus the whole larger units. For example, 3725 s gives hours 1, minutes
        // 62-60=2 and seconds 3725-3720=5.
        int msecs = totalSec * 1000;

        long days = TimeUnit.MILLISECONDS.toDays(msecs);
        // hours is the remainder after whole days, so 90000 s (25 h) gives hours 1, minutes 0 and
        // seconds 0, which renders as "1:00:00".
        long hours = TimeUnit.MILLISECONDS.toHours(msecs)
                - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(msecs));
        long min = TimeUnit.MILLISECONDS.toMinutes(msecs)
                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(msecs));
        long sec = TimeUnit.MILLISECONDS.toSeconds(msecs)
                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(msecs));

        String ret = null;
        // Example: 3725 s gives "1:02:05", 125 s gives "2:05" and 45 s gives "0:45".
        if (hours != 0) {
            ret = String.format("%01d:%02d:%02d", hours, min, sec);
        } else if (min == 0) {
            ret = "0:" + String.format("%02d", sec);
        } else {
            ret = String.format("%01d:%02d", min, sec);
        }

        return ret;
    }

    /**
     * Called by the slot click listeners with the tapped friend's exp points, nickname, thumbnail
     * URL and member number. The adapter registers itself as the dialog's listener before showing
     * it.
     */
    public void showFriendInfoDialog(String point, String nickname,
                                     String imageUrl, String memberNo) {
        dialog = new FriendInfoDialog(activity, point, nickname, imageUrl,
                memberNo);

        dialog.setListener(FeedAdapter.this);
        dialog.show();
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        GridViewHolder holder;
        // Inflation and view lookups happen only for a new row; a recycled row brings its holder
        // in the tag.
        if (v == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            v = inflater.inflate(layoutResId, parent, false);
            holder = new GridViewHolder();
            holder.leftImage = (DynamicHeightImageView) v
                    .findViewById(R.id.image);
            holder.leftName = (TextView) v.findViewById(R.id.title);
            holder.leftTime = (TextView) v.findViewById(R.id.subtitle);
            holder.leftDivider = v.findViewById(R.id.icon_play);
            holder.leftMarker = v.findViewById(R.id.icon_photo);
            holder.leftCaption = (TextView) v.findViewById(R.id.duration);
            holder.leftFrame = (FrameLayout) v.findViewById(R.id.img_circle1);
            holder.leftThumb = (NetworkImageView) v.findViewById(R.id.img_profile1);
            holder.rightName = (TextView) v.findViewById(R.id.nickname1);
            holder.rightTime = (TextView) v.findViewById(R.id.comment1);
            holder.rightFrame = (FrameLayout) v.findViewById(R.id.img_circle2);
            holder.rightThumb = (NetworkImageView) v.findViewById(R.id.img_profile2);
            holder.rightTitle = (TextView) v.findViewById(R.id.nickname2);
            holder.rightComment = (TextView) v.findViewById(R.id.comment2);
            holder.thirdFrame = (FrameLayout) v.findViewById(R.id.img_circle3);
            holder.thirdThumb = (NetworkImageView) v.findViewById(R.id.img_profile3);
            holder.thirdTitle = (TextView) v.findViewById(R.id.nickname3);
            holder.thirdComment = (TextView) v.findViewById(R.id.comment3);
            holder.bottomRow = (LinearLayout) v.findViewById(R.id.btn_write);
            holder.topRow = (LinearLayout) v.findViewById(R.id.btn_seemore);

            v.setTag(holder);
        } else {
            holder = (GridViewHolder) v.getTag();
        }

        // Entries must be FeedItem instances, or this cast throws.
        FeedItem item = (FeedItem) items.get(position);
        // Picasso loads asynchronously, and a newer request for the same view replaces a pending
        // one on a recycled row.
        com.squareup.picasso.Picasso.with(getContext()).load(item.getImageUrl()).into(holder.leftImage);

        // The thumbnail height is set to 0.56 of its width on every bind.
        holder.leftImage.setHeightRatio(0.56);
        holder.leftName.setText(item.getTitle());
        holder.leftTime.setText(item.getPlaylistTitle());

        /* photo or video marker */
        if (item.getTarget().equals("img")) {
            // Reached for target "img" only; getTarget() must be non-null, since equals is
            // called on it.
            holder.leftMarker.setVisibility(View.VISIBLE);
            holder.leftCaption.setVisibility(View.GONE);
            holder.leftDivider.setVisibility(View.GONE);
        } else {
            holder.leftMarker.setVisibility(View.GONE);
            holder.leftDivider.setVisibility(View.VISIBLE);
            // getDuration() is read as a length in seconds here.
            holder.leftCaption.setText(formatDuration(item.getDuration()));
            holder.leftCaption.setVisibility(View.VISIBLE);
        }

        // The loader handed to each NetworkImageView in this row.
        ImageLoader loader = VolleyHolder.getImageLoader();

        /* friend1 */
        if (item.getFirstThumbUrl() != null) {
            holder.leftThumb.setImageUrl(item.getFirstThumbUrl(), loader);
            // Only the first slot carries the holder as its tag.
            holder.leftThumb.setTag(holder);
            /* onClick event */
            holder.leftThumb.setOnClickListener(
                    new FeedFirstClickListener(FeedAdapter.this, item));

            // Slot 1's text goes into rightName and rightTime. bottomRow is shown and hidden
            // together with slot 1.
            holder.rightName.setText(item.getFirstNickname());
            holder.rightTime.setText(item.getFirstComment());

            holder.leftFrame.setVisibility(View.VISIBLE);
            holder.leftThumb.setVisibility(View.VISIBLE);
            holder.rightName.setVisibility(View.VISIBLE);
            holder.rightTime.setVisibility(View.VISIBLE);
            holder.bottomRow.setVisibility(View.VISIBLE);
        } else {
            // Hiding every part of the slot keeps a recycled row's old text out of sight, though
            // the text itself is left as it was.
            holder.leftFrame.setVisibility(View.GONE);
            holder.leftThumb.setVisibility(View.GONE);
            holder.rightName.setVisibility(View.GONE);
            holder.rightTime.setVisibility(View.GONE);
            holder.bottomRow.setVisibility(View.GONE);
        }

        /* friend2 */
        if (item.getSecondThumbUrl() != null) {
            // Each bind gives the avatar a new listener holding this item, so a tap on a recycled
            // row acts on the item now shown.
            holder.rightThumb.setImageUrl(item.getSecondThumbUrl(), loader);
            /* onClick event */
            holder.rightThumb.setOnClickListener(
                    new FeedSecondClickListener(FeedAdapter.this, item));
            holder.rightTitle.setText(item.getSecondNickname());
            holder.rightComment.setText(item.getSecondComment());

            holder.rightFrame.setVisibility(View.VISIBLE);
            holder.rightThumb.setVisibility(View.VISIBLE);
            holder.rightTitle.setVisibility(View.VISIBLE);
            holder.rightComment.setVisibility(View.VISIBLE);
        } else {
            holder.rightFrame.setVisibility(View.GONE);
            holder.rightThumb.setVisibility(View.GONE);
            holder.rightTitle.setVisibility(View.GONE);
            holder.rightComment.setVisibility(View.GONE);
        }

        /* friend3 */
        if (item.getThirdThumbUrl() != null) {
            // Slot 3 follows the same rule: its views are filled and shown only when the third
            // thumbnail URL is non-null.
            holder.thirdThumb.setImageUrl(item.getThirdThumbUrl(), loader);
            holder.thirdTitle.setText(item.getThirdNickname());
            holder.thirdComment.setText(item.getThirdComment());
            /* onClick event */
            holder.thirdThumb.setOnClickListener(
                    new FeedThirdClickListener(FeedAdapter.this, item));

            holder.thirdFrame.setVisibility(View.VISIBLE);
            holder.thirdThumb.setVisibility(View.VISIBLE);
            holder.thirdTitle.setVisibility(View.VISIBLE);
            holder.thirdComment.setVisibility(View.VISIBLE);
        } else {
            holder.thirdFrame.setVisibility(View.GONE);
            holder.thirdThumb.setVisibility(View.GONE);
            holder.thirdTitle.setVisibility(View.GONE);
            holder.thirdComment.setVisibility(View.GONE);
        }

        /* see more */
        holder.topRow.setOnClickListener(
                new WatchClickListener(FeedAdapter.this, position));

        return v;
    }

}
