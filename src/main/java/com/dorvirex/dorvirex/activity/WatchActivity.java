/*
 * Shows one video or image item with its talk (comment) list and a related-video list, driven by
 * intent extras that are read again on every resume. handleIntentExtras picks playType and
 * videoId, loadVideo posts UI messages to the WatchHandler and starts background tasks 222 (talk)
 * and 2212 (detail), and onResult parses the JSON replies and hands the lists to the handler.
 * Posting a comment runs task 223, whose parameters read commentText and videoId from fields. The
 * YouTube player plays videoId when onInitializationSuccess delivers it, and clicks in the video
 * list switch videoId and rerun loadVideo.
 */
package com.dorvirex.dorvirex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.adapter.PlaylistDetailAdapter;
import com.dorvirex.dorvirex.adapter.TalkAdapter;
import com.dorvirex.dorvirex.app.DorviRex;
import com.dorvirex.dorvirex.app.TrackerType;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.custom.dialog.CustomProgressBar;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.dorvirex.dorvirex.model.TalkItem;
import com.dorvirex.dorvirex.model.VideoItem;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;
import com.dorvirex.dorvirex.util.AppUtils;
import com.dorvirex.dorvirex.util.PrefManager;
import com.google.android.gms.analytics.Tracker;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback, YouTubePlayer.OnInitializedListener {

    private static final String TAG = WatchActivity.class.getSimpleName();

    private RelativeLayout actionBarDetail;
    TextView talkTab;
    TextView videoTab;

    LinearLayout talkBox;
    FrameLayout videoListBox;

    ListView talkListView;
    EditText talkEdit;
    Button talkSendButton;
    TalkAdapter talkAdapter;

    private ListView videoListView;
    PlaylistDetailAdapter videoAdapter;

    String imageUrl;

    // 유튜브 플레이어
    TextView youtubeTitle;
    FrameLayout youtubeBox;
    YouTubePlayer youtubePlayer;
    YouTubePlayerFragment youtubeFragment;
    DynamicHeightImageView thumbImage;

    private final int MODE_NONE = 0;
    private final int MODE_LIVE = 1;        // LIVE
    private final int MODE_VOD = 2;        // VOD
    private final int MODE_IMAGE = 3;

    // 전달받은 파라미터
    String videoId;
    String videoTitle;

    /**
     * onResume resets this to MODE_NONE before handleIntentExtras chooses again, so the MODE_VOD
     * start value is replaced on every resume.
     */
    int playType = MODE_VOD;        // 0:NONE, 1:LIVE, 2:VOD, 3:이미지

    /**
     * Both lists are passed to their adapters in initViews and are cleared and then set to null in
     * releaseViews, so nothing may use them after onDestroy.
     */
    ArrayList talkList = new ArrayList();
    ArrayList videoList = new ArrayList();

    Context context;

    CustomProgressBar dialog;

    /**
     * Reset to "0" and "-1" by fetchTalkList before each talk request.
     */
    String talkOffset;
    String talkCursor;
    /**
     * Captured in onClick just before task 223 starts; buildPostCommentParams reads it, so it must
     * be set first.
     */
    String commentText;

    ServerModule apiClient;

    /**
     * Set when the intent's link type opens the live WebViewActivity; the next onResume then
     * leaves this screen through onBackPressed instead of rebuilding it.
     */
    private boolean liveOpened = false;

    /**
     * Elapsed-realtime value of the last send-button click, used for the one-second throttle in
     * onClick.
     */
    private long lastClickTime = 0;

    /**
     * Background Task 를 호출합니다.
     */
    private void runTask(int taskId) {
        // Each call starts a new WatchLoadThread for the given id; the ids used here (222, 2212,
        // 223) are the ones onResult branches on.
        new WatchLoadThread(this, taskId).start();
    }

    /**
     * VOD 목록을 생성합니다.
     */
    private void loadVideo(int playType, String videoId) {
        // Empty or null ids go to the no-VOD dialog. Otherwise videoId is stored, messages 3 and
        // 10 are posted, then 4 for an image or 5 for anything else, and both the talk and detail
        // requests start. Playback is not started here; playVideoUrl runs only from
        // onInitializationSuccess.
        if (AppUtils.isNotEmpty(videoId)) {
            this.videoId = videoId;
            handler.sendEmptyMessage(3);

            handler.sendEmptyMessage(10);

            if (playType == MODE_IMAGE) {
                handler.sendEmptyMessage(4);
            } else {
                handler.sendEmptyMessage(5);
            }

            fetchTalkList();
            fetchVideoDetail();
        } else {
            showNoVodDialog();
        }
    }

    /**
     * 전달받은 인자값으로 URL을 호출합니다.
     */
    private void handleIntentExtras(Bundle bundle) {
        // The "target" extra is passed to getLinkType as link and the "param" extra as target;
        // link types 3 and 4 take videoId from "param", type 2 opens it in WebViewActivity as a
        // live page, and 0, 1 or any other value leave videoId null.
        String videoId = null;
        String title = bundle.getString("title");
        String message = bundle.getString("message");
        String messageId = bundle.getString("message_id");
        String link = bundle.getString("target");
        String target = bundle.getString("param");

        switch (AppUtils.getLinkType(link, target)) {
            case 0:
                playType = MODE_NONE;
                break;
            case 1:
                playType = MODE_NONE;
                break;
            case 2:
                playType = MODE_LIVE;
                liveOpened = true;

                Intent webView = new Intent(WatchActivity.this, WebViewActivity.class);
                webView.putExtra("live", true);
                webView.putExtra("webview_url", target);
                webView.putExtra("title", "LIVE");
                WatchActivity.this.startActivity(webView);
                break;
            case 3:
                videoTitle = title;
                playType = MODE_VOD;
                videoId = target;
                break;
            case 4:
                videoTitle = title;
                playType = MODE_IMAGE;
                videoId = target;
                break;
        }

        // These extras override the link type, and img_id is checked last, so with vod_id "a" and
        // img_id "b" the result is MODE_IMAGE with videoId "b"; img_url replaces imageUrl only
        // when present.
        String targetId = getIntent().getStringExtra("vod_id");
        String imgId = getIntent().getStringExtra("img_id");
        String imgUrl = getIntent().getStringExtra("img_url");

        if (targetId != null) {
            playType = MODE_VOD;
            videoId = targetId;
        }

        if (imgId != null) {
            playType = MODE_IMAGE;
            if (imgUrl != null) {
                imageUrl = imgUrl;
            }
            videoId = imgId;
        }

        // Without any id, which includes the live case 2 when no vod_id or img_id is given,
        // playType falls back to MODE_NONE and nothing is loaded.
        if (videoId == null) {
            playType = MODE_NONE;
        }

        if (playType == MODE_VOD || playType == MODE_IMAGE) {
            loadVideo(playType, videoId);
        }
    }

    /**
     * Receives every numbered message this activity posts, including the parsed lists sent from
     * onResult.
     */
    Handler handler = new WatchHandler(this);

    /**
     * 파라미터값으로 지정된 VOD를 플레이합니다.
     */
    private void playVideoUrl(String playId) {
        // A null id shows the no-VOD dialog. When the Wi-Fi-only preference (default from
        // AppSettings.isWifiEnabled) is on and Wi-Fi is not connected, a warning is shown whose
        // confirm button loads the video anyway; otherwise it loads at once. An
        // IllegalStateException from the player is printed and otherwise ignored.
        if (playId != null) {
            try {
                Boolean isWifi = PrefManager.getBoolean("pref_setting_is_wifi", AppSettings.isWifiEnabled());

                if (isWifi) {
                    if (AppUtils.isWifiConnected(context)) {
                        youtubePlayer.loadVideo(playId);
                    } else {
                        // WI-FI 전용모드 경고창
                        showWifiWarning(playId);
                    }
                } else {
                    youtubePlayer.loadVideo(playId);
                }
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        } else {
            showNoVodDialog();
        }

    }

    /**
     * request params 생성
     */
    final ArrayList buildTalkParams(String cursor) {
        // Parameters go in the order cmd, yv, devicemodel, seq, with yv read from the current
        // videoId; a null cursor makes the method return null instead of the list.
        ArrayList params = new ArrayList();
        RequestParam param = new RequestParam();
        param.name = "cmd";
        param.value = "detail_talk";
        params.add(param);
        RequestParam param2 = new RequestParam();
        param2.name = "yv";
        param2.value = videoId;
        params.add(param2);
        RequestParam param3 = new RequestParam();
        param3.name = "devicemodel";
        param3.value = "android";
        params.add(param3);
        RequestParam param4 = new RequestParam();
        param4.name = "seq";
        param4.value = cursor;
        params.add(param4);

        if (cursor != null) {
            return params;
        } else {
            return null;
        }
    }

    /**
     * Only onRight acts, loading playId on the current youtubePlayer; back and outside touches
     * cannot dismiss the dialog.
     */
    private void showWifiWarning(final String playId) {
        CustomProgressBar dialog = new CustomProgressBar(this, 3);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(getString(R.string.network_wifi_off));
        dialog.setTitle(getString(R.string.notice));
        dialog.setPositiveText(getString(android.R.string.ok));
        dialog.setDialogListener(new CustomProgressBar.CustomDialogListener() {
            @Override
            public void onLeft() {
            }

            @Override
            public void onRight() {
                youtubePlayer.loadVideo(playId);
            }
        }).show();
    }

    /**
     * 화면 View를 초기화합니다.
     */
    private void initViews() {
        // Called from onResume, so views, listeners and adapters are looked up and recreated on
        // every resume, and the video list box is hidden again each time.
        actionBarDetail = (RelativeLayout) findViewById(R.id.actionbar_detail);
        actionBarDetail.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.exp);
        title.setText("Contents");

        youtubeBox = (FrameLayout) findViewById(R.id.box_youtube);
        thumbImage = (DynamicHeightImageView) findViewById(R.id.thumb_img);
        youtubeTitle = (TextView) findViewById(R.id.detail_youtube_title);

        talkTab = (TextView) findViewById(R.id.detail_talk);
        talkTab.setOnClickListener(this);
        videoTab = (TextView) findViewById(R.id.detail_video);
        videoTab.setOnClickListener(this);
        talkBox = (LinearLayout) findViewById(R.id.talk_box);

        videoListBox = (FrameLayout) findViewById(R.id.video_list_box);
        videoListBox.setVisibility(View.GONE);

        talkListView = (ListView) findViewById(R.id.talk_listview);
        talkListView.setOnItemClickListener(this);
        talkAdapter = new TalkAdapter(this, talkList);
        talkListView.setAdapter(talkAdapter);

        talkEdit = (EditText) findViewById(R.id.talk_edit);
        talkSendButton = (Button) findViewById(R.id.talk_send_btn);
        talkSendButton.setOnClickListener(this);

        videoListView = (ListView) findViewById(R.id.video_listview);
        videoListView.setOnItemClickListener(this);
        videoAdapter = new PlaylistDetailAdapter(this, videoList);
        videoListView.setAdapter(videoAdapter);

    }

    /**
     * 댓글+추천 리스트를 가져옵니다.
     */
    private void fetchTalkList() {
        talkOffset = "0";
        talkCursor = "-1";
        runTask(222);
    }

    /**
     * 영상 상세 정보와 비디오 리스트를 가져옵니다.
     */
    private void fetchVideoDetail() {
        runTask(2212);
    }

    /** request params 생성 */
    final ArrayList buildDetailParams() {
        // Order is cmd, devicemodel, yv; yv reads videoId at call time, so it carries the id
        // loadVideo stored.
        ArrayList params = new ArrayList();
        RequestParam param = new RequestParam();
        param.name = "cmd";
        param.value = "detail_all";
        params.add(param);
        RequestParam param3 = new RequestParam();
        param3.name = "devicemodel";
        param3.value = "android";
        params.add(param3);
        RequestParam param2 = new RequestParam();
        param2.name = "yv";
        param2.value = videoId;
        params.add(param2);
        return params;
    }

    /**
     * 덧글등록 request params 생성
     */
    final ArrayList buildPostCommentParams() {
        // no comes from the pref_user_no preference with AppSettings.getUserNo() as its default,
        // and comment is commentText as typed, untrimmed.
        ArrayList params = new ArrayList();
        RequestParam param = new RequestParam();
        param.name = "cmd";
        param.value = "talk";
        params.add(param);
        RequestParam param2 = new RequestParam();
        param2.name = "yv";
        param2.value = videoId;
        params.add(param2);
        RequestParam param5 = new RequestParam();
        param5.name = "no";
        param5.value = PrefManager.getString("pref_user_no", AppSettings.getUserNo());
        params.add(param5);
        RequestParam param4 = new RequestParam();
        param4.name = "devicemodel";
        param4.value = "android";
        params.add(param4);
        RequestParam param3 = new RequestParam();
        param3.name = "comment";
        param3.value = commentText;
        params.add(param3);
        return params;
    }

    /**
     * 비디오 리스트 request params 생성
     */
    final ArrayList buildVideoParams() {
        // Unlike the other builders the id is sent as video_id and no cmd entry is added.
        ArrayList params = new ArrayList();
        RequestParam param2 = new RequestParam();
        param2.name = "video_id";
        param2.value = videoId;
        params.add(param2);
        RequestParam param3 = new RequestParam();
        param3.name = "devicemodel";
        param3.value = "android";
        params.add(param3);
        RequestParam param4 = new RequestParam();
        param4.name = "no";
        param4.value = PrefManager.getString("pref_user_no", AppSettings.getUserNo());
        params.add(param4);
        return params;
    }

    /** 화면을 해제합니다. */
    private void releaseViews() {
        // Pending message 13 is removed before the views are dropped; onItemClick removes it the
        // same way before switching items.
        if (handler.hasMessages(13)) {
            handler.removeMessages(13);
        }

        actionBarDetail = null;

        talkTab = null;
        videoTab = null;

        talkBox = null;
        videoListBox = null;

        talkListView = null;
        talkEdit = null;
        talkSendButton = null;
        talkAdapter = null;
        talkList.clear();
        talkList = null;

        videoListView = null;
        videoAdapter = null;
        videoList.clear();
        videoList = null;

        System.gc();
    }

    /** VOD 없음 다이얼로그를 보여줍니다. */
    private void showNoVodDialog() {
        // Back and outside touches cannot dismiss it; OK runs onBackPressed, which in landscape
        // only turns the screen to portrait.
        CustomProgressBar dialog = new CustomProgressBar(this, 3);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("Oops...");
        dialog.setMessage(getString(R.string.no_vod_link));
        dialog.setPositiveText(getString(R.string.ok));
        dialog.setDialogListener(new CustomProgressBar.CustomDialogListener() {
            @Override
            public void onLeft() {
            }

            @Override
            public void onRight() {
                onBackPressed();
            }
        }).show();
    }

    /** 서버 응답처리 + response Handler */
    @Override
    public void onResult(int requestId, int success, Object obj) {
        // Request 2212 acts only on success == 1. The title comes from item.detail_video[0] and
        // one VideoItem is built per entry of item.video; if detail_video is absent an empty list
        // is still sent, but a missing item or video array throws, is caught and printed, and
        // message 12 is not sent.
        if (requestId == 2212) {
            if (success == 1) {
                // Parsed into videos here; message 12 puts them into videoList on the UI thread.
                ArrayList videos = new ArrayList();
                try {
                    JSONObject jObj = new JSONObject((String) obj);
                    JSONObject item = jObj.optJSONObject("item");
                    JSONArray detail_video = item.optJSONArray("detail_video");
                    if (detail_video != null) {
                        JSONObject video = detail_video.optJSONObject(0);
                        if (video != null) {
                            videoTitle = video.optString("title");
                            JSONArray vds = item.optJSONArray("video");
                            for (int i = 0; i < vds.length(); i++) {
                                VideoItem vitem = new VideoItem();

                                JSONObject jvideo = vds.optJSONObject(i);
                                vitem.setTarget(jvideo.optString("target"));
                                vitem.setLink(jvideo.optString("link"));
                                vitem.setImageUrl(jvideo.optString("img"));
                                vitem.setTitle(jvideo.optString("title"));
                                if (jvideo.optString("playlist_title") != null) {
                                    vitem.setPlaylistTitle(jvideo.optString("playlist_title"));
                                }
                                vitem.setTime(AppUtils.formatTime(jvideo.optString("ptime")));

                                videos.add(vitem);
                            }
                        }
                    }

                    handler.obtainMessage(12, videos).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (requestId == 222) {
            // Parsed into talk here; message 11 puts it into talkList on the UI thread.
            ArrayList talk = null;
            // On failure talk stays null and message 11 still goes out carrying null. If parsing
            // throws partway, say at the third of five entries, the first two already added are
            // delivered.
            if (success == 1) {
                talk = new ArrayList();
                try {
                    JSONObject jObj = new JSONObject((String) obj);
                    JSONArray items = jObj.getJSONObject("item").optJSONArray("talk");
                    if (items != null) {
                        for (int i = 0; i < items.length(); i++) {
                            TalkItem item = new TalkItem();

                            JSONObject jitem = items.optJSONObject(i);
                            item.setSeq(jitem.optString("comment_seq"));
                            item.setMemberNo(jitem.optString("member_no"));
                            item.setComment(jitem.optString("member_comment"));
                            item.setTime(jitem.optString("str_time"));
                            item.setNickname(jitem.optString("member_nick"));
                            item.setThumbUrl(jitem.optString("member_thumbid"));
                            item.setExpPoint(jitem.optString("exp_point"));
                            talk.add(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (handler != null) {
                // The talk list reaches the handler one second after the reply, not at once.
                handler.sendMessageDelayed(handler.obtainMessage(11, talk), 1000);
            }
        } else if (requestId == 223) {
            // Comment post result: message 2 always, then 18 on success or 19 on failure.
            handler.sendEmptyMessage(2);
            if (success == 1) {
                handler.sendEmptyMessage(18);
            } else {
                handler.sendEmptyMessage(19);
            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

        // Recoverable errors show the player's error dialog with request code 0, which
        // onActivityResult answers by initializing the fragment again; other errors show a long
        // toast with the result text.
        if (result.isUserRecoverableError()) {

            result.getErrorDialog(this, 0).show();

        } else {
            Toast.makeText(this, String.format(getString(R.string.error_player), result.toString()), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player is neither reassigned nor told to load; otherwise the player is stored
        // and videoId is played.
        if (!wasRestored) {
            youtubePlayer = player;

            playVideoUrl(videoId);
        }
    }

    public void showLoginDialog() {
        // 로그인 시도 창
        CustomProgressBar dialog = new CustomProgressBar(this, 3);
        // Confirming opens LoginActivity; since onResume reruns initViews and handleIntentExtras,
        // coming back from login rebuilds this screen from the intent.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getString(R.string.state_logout));
        dialog.setMessage(getString(R.string.state_logout_explain));
        dialog.setPositiveText(getString(R.string.popup_login));
        dialog.setNegativeText(getString(R.string.later));
        dialog.setDialogListener(new CustomProgressBar.CustomDialogListener() {
            @Override
            public void onLeft() {
            }

            @Override
            public void onRight() {
                startActivity(new Intent(WatchActivity.this, LoginActivity.class));
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            youtubeFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only requests portrait and stays here, and the orientation then stays
        // locked to portrait; in portrait it leaves with the slide animation.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
            this.overridePendingTransition(R.anim.slide_fadein, R.anim.slide_out_to_right);
        }
    }

    @Override
    public void onClick(View v) {
        // The header bar acts as back, the talk tab posts message 14, and the video tab hides the
        // keyboard and posts 15.
        if (v == actionBarDetail) {
            onBackPressed();
        } else if (v == talkTab) {
            handler.sendEmptyMessage(14);
        } else if (v == videoTab) {
            AppUtils.hideKeyboard(context, talkEdit);
            handler.sendEmptyMessage(15);
        }
        // 댓글 등록 버튼
        else if (v == talkSendButton) {

            handler.hasMessages(16);

            AppUtils.hideKeyboard(context, talkEdit);

            // 1초 이내 연속 클릭 방지
            long currentTime = SystemClock.elapsedRealtime();
            boolean isThrottle = false;
            // lastClickTime is updated even on throttled clicks, so clicks at 0, 800 and 1600 ms
            // send only once: 800 − 0 and 1600 − 800 are both under 1000.
            if (currentTime - lastClickTime < 1000) {
                isThrottle = true;
            }
            lastClickTime = currentTime;

            if (!isThrottle)
                if (AppSettings.isLoggedIn()) {
                    // The blank check ignores all spaces, but commentText stores the text as
                    // typed. Message 1 is posted before task 223 starts and 17 after it.
                    if (!TextUtils.isEmpty(talkEdit.getText().toString().trim().replaceAll(" ", ""))) {
                        handler.sendEmptyMessage(1);
                        commentText = talkEdit.getText().toString();
                        runTask(223);
                        handler.sendEmptyMessage(17);
                    } else {
                        Toast.makeText(context, R.string.input_contents, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 비로그인 -> 로그인 시도 창 보여줌
                    showLoginDialog();
                }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout, the analytics screen view, context and the ServerModule are set up
        // here; views and intent handling wait for onResume.
        setContentView(R.layout.activity_detail_watch);

        Tracker t = ((DorviRex) getApplication()).getTracker(TrackerType.APP_TRACKER);

        t.setScreenName("Watch Vod");

        t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        context = this;

        // Passes this activity, which implements ResultCallback, to ServerModule along with the
        // context.
        apiClient = new ServerModule(context, this);
    }

    @Override
    protected void onDestroy() {
        // The player is released before the views and lists are dropped.
        if (youtubePlayer != null) {
            youtubePlayer.release();
        }

        releaseViews();

        super.onDestroy();

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only rows whose parent is the video list are handled, so talk list clicks are ignored;
        // clicking the item whose link equals videoId only shows a toast.
        if (view.getParent() == videoListView) {
            if (!((VideoItem) videoList.get(position)).getLink().equals(videoId)) {
                // videoId changes before the target switch, so even the live branches leave it set
                // to the clicked link.
                videoId = ((VideoItem) videoList.get(position)).getLink();

                if (youtubePlayer != null) {
                    // The player is paused and released only if it is playing right now.
                    if (youtubePlayer.isPlaying()) {
                        youtubePlayer.pause();
                        youtubePlayer.release();
                    }
                }

                if (handler.hasMessages(13)) {
                    handler.removeMessages(13);
                }

                // Targets not listed keep the previous playType. The live targets open the link in
                // WebViewActivity and return without loadVideo; unlike handleIntentExtras they do
                // not set liveOpened, so coming back rebuilds this screen from the intent.
                switch (((VideoItem) videoList.get(position)).getTarget()) {
                    case "inapp_vod_youtube":
                    case "inapp_live_youtube":
                        playType = MODE_VOD;
                        break;
                    case "outapp_link":
                    case "inapp_live_twitch":
                        playType = MODE_LIVE;
                        startActivity(new Intent(this, WebViewActivity.class).putExtra("live", true)
                                .putExtra("webview_url", videoId).putExtra("title", "LIVE"));
                        return;
                    case "img":
                        playType = MODE_IMAGE;
                        imageUrl = ((VideoItem) videoList.get(position)).getImageUrl();
                        break;
                }
                // VOD 목록에서 비디오 클릭 시
                loadVideo(playType, videoId);
            } else {
                Toast.makeText(context, "Playing now.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onPause() {
        if (youtubePlayer != null) {
            youtubePlayer.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Runs on every resume: playType is reset, views are rebuilt and the intent extras are
        // handled again. Once the live page was opened from the intent, coming back closes this
        // screen instead.
        if (!liveOpened) {
            playType = MODE_NONE;
            initViews();
            getIntent();
            handleIntentExtras(getIntent().getExtras());
        } else {
            onBackPressed();
        }
        super.onResume();
    }
}
