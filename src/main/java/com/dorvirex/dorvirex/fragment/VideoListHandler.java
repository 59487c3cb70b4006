/*
 * Applies VideoListFragment's parsed results to its views on the handler's thread, chosen by
 * message number. Message 3 updates the banner and promotion, hides the spinner and error view,
 * shows the footer, merges the page into videos and schedules message 5. Message 4 ends the list
 * and falls into message 5, which stops the swipe-refresh indicator. Message 6 shows the error
 * view. It works on the fragment's package-private fields directly.
 */
package com.dorvirex.dorvirex.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;

class VideoListHandler extends Handler
{
    final VideoListFragment fragment;

    VideoListHandler(VideoListFragment fragment)
    {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 3:
            {
                // bannerImageUrl is still null when no reply has set it, for example after an
                // empty banner array, and the banner view is then left as it is.
                if (fragment.bannerImageUrl != null)
                {
                    if (!fragment.bannerImageUrl.equals(""))
                    {
                        ImageLoader loader = com.dorvirex.dorvirex.util.VolleyHolder.getImageLoader();
                        fragment.bannerImage.setImageUrl(fragment.bannerImageUrl, loader);
                        fragment.bannerImage.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        fragment.bannerImage.setVisibility(View.GONE);
                    }
                }

                // promotionImageUrl starts empty and onResult only ever sets it from optString, so
                // it is never null here.
                if (!fragment.promotionImageUrl.equals(""))
                {
                    fragment.promotionLayout.setVisibility(View.VISIBLE);
                    fragment.promotionImage.setVisibility(View.VISIBLE);
                    if (fragment.promotionImage != null)
                    {
                        ImageLoader loader = com.dorvirex.dorvirex.util.VolleyHolder.getImageLoader();
                        fragment.promotionImage.setImageUrl(fragment.promotionImageUrl, loader);
                        fragment.promotionImage.setOnClickListener(new LiveButtonClickListener(this));
                    }
                }
                else
                {
                    fragment.promotionImage.setVisibility(View.GONE);
                    fragment.promotionLayout.setVisibility(View.GONE);
                }

                fragment.progressLayout.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.GONE);

                fragment.footerView.setVisibility(View.VISIBLE);

                // offset 0 marks a first page, so the old list is replaced. Afterwards offset
                // becomes the new size: 20 kept items plus a page of 10 give offset 30 for the
                // next request.
                if (fragment.offset == 0)
                    fragment.videos.clear();
                fragment.videos.addAll((java.util.ArrayList) msg.obj);
                fragment.offset = fragment.videos.size();
                fragment.adapter.notifyDataSetChanged();

                // Message 5 stops the swipe-refresh indicator two seconds after the page is shown.
                fragment.handler.sendEmptyMessageDelayed(5, 2000);
            }
            break;

            case 4:
                // An empty first page ends the spinner too.
                fragment.progressLayout.setVisibility(View.GONE);
                fragment.footerView.setVisibility(View.GONE);

                // There is no break here, so execution continues into case 5 and stops the refresh
                // indicator.
                Toast.makeText(fragment.context, "End of this list.", Toast.LENGTH_SHORT).show();

            case 5:
                fragment.swipeRefresh.setRefreshing(false);
                break;

            case 6:
                fragment.progressLayout.setVisibility(View.GONE);
                // Message 6 arrives only for a failed request, delayed by onResult, and it leaves
                // the list as it was.
                fragment.errorView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
