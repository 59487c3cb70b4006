/*
 * Applies WatchActivity's UI changes on the main thread by message code and drives the talk
 * refresh loop. Codes 1 and 2 show and dismiss a progress bar, 3 sets the title, 4 and 5 switch
 * between image and player, 14 and 15 switch tabs, and 11 and 12 load the talk and video lists.
 * Code 11 schedules code 13 ten seconds later, and codes 13 and 18 reload talk through
 * WatchLoadThread type 222, so talk keeps polling until talkList is null.
 */
package com.dorvirex.dorvirex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.custom.dialog.CustomProgressBar;
import com.dorvirex.dorvirex.model.VideoItem;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.squareup.picasso.Picasso;

class WatchHandler extends Handler {
    final WatchActivity activity;

    WatchHandler(WatchActivity context) {
        super();
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // The views and lists are released in onDestroy; late replies find nothing to update.
        if (activity.talkList == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                // Each code 1 creates a new progress bar and stores it in activity.dialog for code
                // 2 to dismiss.
                activity.dialog = new CustomProgressBar(activity, 5);
                activity.dialog.show();
                break;

            case 2:
                // Code 2 with no dialog, or with one already closed, does nothing.
                if (activity.dialog != null && activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
                break;

            case 3:
                activity.youtubeTitle.setText(activity.videoTitle);
                break;

            case 4:
                // image mode
                activity.youtubeBox.setVisibility(View.GONE);
                activity.thumbImage.setVisibility(View.VISIBLE);
                Picasso.with(activity).load(activity.imageUrl).into(activity.thumbImage);
                break;

            case 5:
                // VOD mode: the player fragment is made once, and each video initializes it again.
                activity.thumbImage.setVisibility(View.GONE);
                activity.youtubeBox.setVisibility(View.VISIBLE);
                if (activity.youtubeFragment == null) {
                    activity.youtubeFragment = YouTubePlayerFragment.newInstance();
                    activity.getFragmentManager().beginTransaction()
                            .replace(R.id.box_youtube, activity.youtubeFragment).commit();
                }
                activity.youtubeFragment.initialize("YOUR_YOUTUBE_API_KEY", activity);
                break;

            case 10:
                // view log of the item just opened
                new WatchLoadThread(activity, 3699).start();
                break;

            case 11:
                // A null obj leaves the list unchanged, but the view is still refreshed and the
                // timer rearmed.
                if (msg.obj != null) {
                    // When talkOffset is "0" the list is replaced; any other offset appends the
                    // new page after the rows already there.
                    if (activity.talkOffset.equals("0"))
                        activity.talkList.clear();
                    activity.talkList.addAll((java.util.ArrayList) msg.obj);
                }
                activity.talkAdapter.notifyDataSetChanged();
                // Each load jumps the list to its last row.
                activity.talkListView.setSelection(activity.talkAdapter.getCount() - 1);
                // Pending 13 messages are removed first so that only one refresh is ever
                // scheduled, however many loads arrive; 10000 ms is ten seconds.
                removeMessages(13);
                sendEmptyMessageDelayed(13, 10000);
                break;

            case 12:
                // msg.obj must be a list of VideoItem. Only the row whose link equals videoId is
                // marked selected, and every other row is cleared.
                activity.videoList.clear();
                activity.videoList.addAll((java.util.ArrayList) msg.obj);
                activity.youtubeTitle.setText(activity.videoTitle);
                for (int i = 0; i < activity.videoList.size(); i++) {
                    activity.videoAdapter.setSelectedPosition(i,
                            ((VideoItem) activity.videoList.get(i)).getLink().equals(activity.videoId));
                }
                activity.videoAdapter.notifyDataSetChanged();
                break;

            case 13:
            case 18:
                // talk refresh, periodic or after a comment was posted
                activity.talkOffset = "0";
                activity.talkCursor = "-1";
                new WatchLoadThread(activity, 222).start();
                break;

            case 14:
                activity.talkBox.setVisibility(View.VISIBLE);
                activity.videoListBox.setVisibility(View.GONE);
                activity.talkTab.setSelected(true);
                activity.videoTab.setSelected(false);
                break;

            case 15:
                activity.talkBox.setVisibility(View.GONE);
                activity.videoListBox.setVisibility(View.VISIBLE);
                activity.talkTab.setSelected(false);
                activity.videoTab.setSelected(true);
                break;

            case 17:
                activity.talkEdit.setText("");
                break;

            case 19:
                Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
