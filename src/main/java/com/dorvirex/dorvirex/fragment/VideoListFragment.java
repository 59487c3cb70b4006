/*
 * Shows a paged, staggered grid of videos for one group, with a banner and a promotion image in
 * the header and a footer at the end. loadData starts a DataLoadThread that calls the
 * ServerModule. onResult parses the reply into a page plus banner and promotion fields, and posts
 * them to VideoListHandler, which merges the page into videos on the handler's thread. groupId and
 * offset are static, so all instances share the group and the paging position. Pull-to-refresh
 * restarts at offset 0, and reaching the end of the grid slides the my-exp bar away.
 */
package com.dorvirex.dorvirex.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.android.volley.toolbox.NetworkImageView;
import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.adapter.FeedAdapter;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.etsy.android.grid.StaggeredGridView;
import com.dorvirex.dorvirex.model.FeedItem;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, ResultCallback
{
    /**
     * Static, so newInstance and reloadWithGroup change it for every instance;
     * buildVideoListParams sends it as group_id.
     */
    public static String groupId;
    
    private static final String TAG = VideoListFragment.class.getSimpleName();
    /**
     * Static paging position sent as the offset parameter. VideoListHandler sets it to
     * videos.size() after each merged page, and a value of 0 makes the next merged page replace
     * the list instead of extending it.
     */
    public static int offset = 0;

    Activity activity;
    Context context;
    ServerModule requester;
    SwipeRefreshLayout swipeRefresh;
    private RelativeLayout headerView;
    RelativeLayout footerView;

    NetworkImageView bannerImage;

    RelativeLayout promotionLayout;
    NetworkImageView promotionImage;
    /**
     * An empty value means no promotion, and VideoListHandler then hides the promotion box.
     */
    String promotionImageUrl = "";
    String promotionLink = "CeKli0VGcA8";
    /**
     * Stays null until a reply sets it; VideoListHandler leaves the banner view alone while it is
     * null and hides the banner when it is empty.
     */
    String bannerImageUrl;

    /**
     * True only when the first promotion's target is none of outapp_link, inapp_live_twitch or
     * img.
     */
    Boolean promotionInApp = false;

    StaggeredGridView gridView;

    FeedAdapter adapter;
    private LinearLayout myExpLayout;

    private Button retryButton;
    LinearLayout errorView;
    private View progressView;
    RelativeLayout progressLayout;

    /**
     * Sent as the order parameter; nothing in this class changes it from new.
     */
    private String sortOrder = "new";
    /**
     * Backing list for the FeedAdapter. VideoListHandler clears it and appends to it, and onResult
     * reads its size to cap the list.
     */
    ArrayList videos = new ArrayList();

    private AdapterView.OnItemClickListener itemClickListener = new VideoItemClickListener(this);

    Handler handler = new VideoListHandler(this);

    /**
     * Sets the static groupId rather than an argument bundle, so the latest call decides the group
     * for every instance.
     */
    public static VideoListFragment newInstance(String groupId)
    {
        VideoListFragment fragment = new VideoListFragment();
        VideoListFragment.groupId = groupId;

        return fragment;
    }

    /**
     * value is the request id; 59 is the video list request that onResult handles.
     */
    void loadData(int value)
    {
        DataLoadThread thread = new DataLoadThread(this, value);
        thread.start();
    }

    /**
     * Builds the parameters for a page of up to 10 videos starting at offset, in the current sort
     * order, for the current group and platform.
     */
    final ArrayList buildVideoListParams(String category)
    {
        ArrayList localArrayList = new ArrayList();
        RequestParam localRequestParam1 = new RequestParam();
        localRequestParam1.name = "cmd";
        localRequestParam1.value = "video_list";
        localArrayList.add(localRequestParam1);

        RequestParam localRequestParam2 = new RequestParam();
        localRequestParam2.name = "group_id";
        localRequestParam2.value = groupId;
        localArrayList.add(localRequestParam2);

        RequestParam localRequestParam3 = new RequestParam();
        localRequestParam3.name = "order";
        localRequestParam3.value = sortOrder;
        localArrayList.add(localRequestParam3);

        RequestParam localRequestParam4 = new RequestParam();
        localRequestParam4.name = "offset";
        localRequestParam4.value = offset;
        localArrayList.add(localRequestParam4);

        RequestParam localRequestParam5 = new RequestParam();
        localRequestParam5.name = "limit";
        localRequestParam5.value = "10";
        localArrayList.add(localRequestParam5);

        RequestParam localRequestParam6 = new RequestParam();
        localRequestParam6.name = "devicemodel";
        localRequestParam6.value = AppSettings.getPlatform();
        localArrayList.add(localRequestParam6);

        return localArrayList;
    }

    /**
     * offset goes back to 0, so a pull-to-refresh fetches the first page again and it replaces the
     * list.
     */
    @Override
    public void onRefresh()
    {
        offset = 0;
        loadData(59);
    }

    /**
     * type is the request id; resultCode == 1 means success. A failed request shows the error view
     * after 3 seconds.
     */
    public void onResult(int type, int resultCode, Object object)
    {
        switch (type)
        {
            case 59:
                if (resultCode == 1)
                {
                    int i = 0;
                    int j = 0;
                    String jsonResponse = (String)object;
                    // Parsed into page here; message 3 puts it into videos on the UI thread.
                    ArrayList page = new ArrayList();
                    // kept is how many items remain once this page is merged. It is 0 for a first
                    // page because message 3 clears the list when offset is 0.
                    int kept = offset == 0 ? 0 : videos.size();
                    try
                    {
                        JSONObject jsonObject = new JSONObject(jsonResponse);

                        // The counts are compared as strings, and a missing count is an empty
                        // string rather than "0", so the array branch still runs.
                        if (jsonObject.optString("total_banner_count").equals("0"))
                        {
                            bannerImageUrl = "";
                        }
                        else
                        {
                            // If the count is not "0" but the banner array is absent, bannerArray
                            // is null. The NullPointerException catch below then ends parsing with
                            // an empty page, because videos are read later.
                            JSONArray bannerArray = jsonObject.optJSONArray("banner");

                            i = 0;
                            // Only the last banner's image is kept: with three banners,
                            // bannerImageUrl ends as the third one's img.
                            while (i < bannerArray.length())
                            {
                                JSONObject obj = bannerArray.optJSONObject(i);
                                bannerImageUrl = obj.optString("img");
                                i++;
                            }
                        }

                        if (jsonObject.optString("total_promotion_count").equals("0"))
                        {
                            promotionInApp = false;
                            promotionImageUrl = "";
                            promotionLink = "";
                        }
                        else
                        {
                            // Only the first promotion entry is read.
                            JSONArray promotionArray = jsonObject.optJSONArray("promotion");
                            JSONObject obj = promotionArray.optJSONObject(0);

                            // outapp_link, inapp_live_twitch and img all mark the promotion as not
                            // in-app, and any other target, including an empty one, marks it
                            // in-app. Every branch copies img and link the same way.
                            if ((obj.optString("target").equals("outapp_link")) || (obj.optString("target").equals("inapp_live_twitch")))
                            {
                                promotionInApp = false;
                                promotionImageUrl = obj.optString("img");
                                promotionLink = obj.optString("link");
                            } else {
                                if (obj.optString("target").equals("img")) {
                                    promotionInApp = false;
                                    promotionImageUrl = obj.optString("img");
                                    promotionLink = obj.optString("link");
                                } else {
                                    promotionInApp = true;
                                    promotionImageUrl = obj.optString("img");
                                    promotionLink = obj.optString("link");
                                }
                            }
                        }

                        if (!jsonObject.optString("total_video_count").equals("0"))
                        {
                            JSONArray videoArray = jsonObject.optJSONArray("video");

                            // j counts within this page only, so pageIndex restarts at 0 on every
                            // page.
                            while (j < videoArray.length())
                            {
                                FeedItem feedItem = new FeedItem();
                                JSONObject jsonNode = videoArray.optJSONObject(j);

                                feedItem.setTitle(jsonNode.optString("title"));

                                feedItem.setPlaylistTitle(jsonNode.optString("game_title"));
                                feedItem.setTarget(jsonNode.optString("target"));
                                feedItem.setLink(jsonNode.optString("link"));
                                feedItem.setPlaylistId(jsonNode.optString("playlist_id"));
                                // This second call replaces the game_title value set above, so the
                                // item keeps playlist_title, or an empty string when that key is
                                // missing.
                                feedItem.setPlaylistTitle(jsonNode.optString("playlist_title"));
                                feedItem.setImageUrl(jsonNode.optString("img"));
                                feedItem.setPublishTime(jsonNode.optString("ptime"));
                                // optInt gives 0 for a missing or non-numeric value.
                                feedItem.setDuration(jsonNode.optInt("duration"));
                                feedItem.setViewCount(jsonNode.optInt("view_count"));
                                feedItem.setPageIndex(j);

                                // Keys "0", "1" and "2" hold up to three member comments; a
                                // missing key leaves that slot unset.
                                JSONObject obj0 = jsonNode.optJSONObject("0");
                                if (obj0 != null)
                                {
                                    feedItem.setFirstThumbUrl(obj0.optString("member_thumbid"));
                                    feedItem.setFirstNickname(obj0.optString("member_nick"));
                                    feedItem.setFirstComment(obj0.optString("member_comment"));
                                    feedItem.setFirstMemberNo(obj0.optString("member_no"));
                                    feedItem.setFirstExpPoint(obj0.optString("exp_point"));
                                }

                                JSONObject obj1 = jsonNode.optJSONObject("1");
                                if (obj1 != null)
                                {
                                    feedItem.setSecondThumbUrl(obj1.optString("member_thumbid"));
                                    feedItem.setSecondNickname(obj1.optString("member_nick"));
                                    feedItem.setSecondComment(obj1.optString("member_comment"));
                                    feedItem.setSecondMemberNo(obj1.optString("member_no"));
                                    feedItem.setSecondExpPoint(obj1.optString("exp_point"));
                                }

                                JSONObject obj2 = jsonNode.optJSONObject("2");
                                if (obj2 != null)
                                {
                                    feedItem.setThirdThumbUrl(obj2.optString("member_thumbid"));
                                    feedItem.setThirdNickname(obj2.optString("member_nick"));
                                    feedItem.setThirdComment(obj2.optString("member_comment"));
                                    feedItem.setThirdMemberNo(obj2.optString("member_no"));
                                    feedItem.setThirdExpPoint(obj2.optString("exp_point"));
                                }

                                // Caps the whole list at 50 items. Example: with 45 kept and a
                                // page of 10, only the first 5 are added; with 50 kept none are,
                                // and the page comes out empty.
                                if (kept + page.size() < 50)
                                {
                                    page.add(feedItem);
                                }

                                j++;
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    catch (NullPointerException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IllegalStateException e)
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        // Because the broad catch takes any other exception, any failure while
                        // parsing stops the loop but still reaches the page check below.
                        e.printStackTrace();
                    }

                    // If nothing was added (an empty page or a full list), the end-of-list message
                    // goes out. A parse error keeps any items added before it and still reaches
                    // this check.
                    if (page.isEmpty())
                    {
                        handler.sendEmptyMessage(4);
                    }
                    else
                    {
                        // The page travels inside the message, so videos itself is changed only on
                        // the handler's thread.
                        handler.obtainMessage(3, page).sendToTarget();
                        handler.sendEmptyMessage(2);
                        handler.sendEmptyMessage(1);
                    }
                }
                else
                {
                    handler.sendEmptyMessageDelayed(6, 3000);
                }
        }
    }

    public void showLogoutDialog()
    {
        // Builds a cancellable dialog with login and later buttons; LoginDialogListener decides
        // what the login button does.
        MessageDialog logoutDialog = new MessageDialog(activity, 3);
        logoutDialog.setCancelable(true);
        logoutDialog.setCanceledOnTouchOutside(true);
        logoutDialog.setTitle(getString(R.string.state_logout));
        logoutDialog.setMessage(getString(R.string.state_logout_explain));
        logoutDialog.setButtonText(getString(R.string.popup_login));
        logoutDialog.setNegativeText(getString(R.string.later));
        logoutDialog.setButtonListener(new LoginDialogListener(this)).show();
    }

    public void reloadWithGroup(String groupId)
    {
        // Writes the static groupId through this. offset is left as it is, so the request starts
        // at the current list size and the page is appended unless offset is already 0.
        this.groupId = groupId;
        loadData(59);
    }

    /**
     * The application context outlives the activity. requester must exist before loadData's thread
     * issues a request.
     */
    public void onAttach(Activity activity)
    {
        this.activity = activity;
        context = activity.getApplicationContext();
        requester = new ServerModule(context, this);
        super.onAttach(activity);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Wires the error view, spinner, swipe refresh, header and footer around the grid, then starts
     * the first load.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.a_grid, container, false);

        errorView = (LinearLayout)view.findViewById(R.id.view_error);

        retryButton = (Button)view.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new ErrorRetryClickListener(this));

        progressLayout = (RelativeLayout)view.findViewById(R.id.view_progress);
        progressView = view.findViewById(R.id.progress);
        // Uses the context stored by onAttach, so onAttach must have run first.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        animation.setRepeatCount(-1);
        progressView.startAnimation(animation);

        swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.list);
        swipeRefresh.setOnRefreshListener(this);

        headerView = (RelativeLayout)inflater.inflate(R.layout.activity_main_header, null);
        footerView = (RelativeLayout)inflater.inflate(R.layout.activity_main_footer, null);
        // The footer stays invisible until message 3 shows it; message 4 hides it when the list
        // ends.
        footerView.setVisibility(View.INVISIBLE);
        footerView.setOnClickListener(new ReloadClickListener(this));

        bannerImage = (NetworkImageView)headerView.findViewById(R.id.main_img_banner);
        promotionLayout = (RelativeLayout)headerView.findViewById(R.id.box_promotion);
        promotionImage = (NetworkImageView)headerView.findViewById(R.id.main_img_promotion);

        adapter = new FeedAdapter(activity, R.layout.item_staggered_grid_list, videos);
        // A new fragment has an empty list, so offset starts at 0. When the view is rebuilt for a
        // fragment that kept its videos, offset resumes after them.
        offset = videos.size();

        gridView = (StaggeredGridView)view.findViewById(R.id.grid_view);
        // The header and footer add two positions to the grid, which VideoItemClickListener skips.
        gridView.addHeaderView(headerView);
        gridView.addFooterView(footerView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnScrollListener(this);

        myExpLayout = (LinearLayout)view.findViewById(R.id.myexp);
        myExpLayout.setOnClickListener(new MyExpClickListener(this));

        loadData(59);

        return view;
    }

    /**
     * Compares the end of the visible range with the total item count. When the last
     * position is on screen, the my-exp bar slides 300 px down; otherwise it slides back. Example:
     * 12 + 8 == 20 hides it.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        int visibleEnd = firstVisibleItem + visibleItemCount;

        // The scroll listener is registered before myExpLayout is looked up, so a callback in
        // between would see it null.
        if (myExpLayout != null)
        {
            if (totalItemCount == visibleEnd)
            {
                ViewPropertyAnimator.animate(myExpLayout).setDuration(300L).translationY(300.0f);
            }
            else
            {
                ViewPropertyAnimator.animate(myExpLayout).setDuration(300L).translationY(0.0f);
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
}
