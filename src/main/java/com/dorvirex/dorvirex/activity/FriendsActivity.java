/*
 * Shows the user's pending friend requests and current friends in two lists built over the shared
 * AppSettings lists, and lets the user accept, deny or delete entries. The adapter callbacks
 * onAction and onDelete record the row's position and member number, then startRequest runs a
 * FriendsLoadThread with a command code: 343 to accept, 344 to deny, 345 to delete. The build
 * methods assemble the request parameter lists from the stored user number and that selection.
 * Replies reach onResult. A reply on another thread is reposted to the handler as message 4. On
 * the main thread, onResult changes the lists and posts message 2, plus message 3 for a toast.
 */
package com.dorvirex.dorvirex.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.adapter.ActionListener;
import com.dorvirex.dorvirex.adapter.DeleteListener;
import com.dorvirex.dorvirex.adapter.FriendListAdapter;
import com.dorvirex.dorvirex.adapter.FriendRequestAdapter;
import com.dorvirex.dorvirex.app.DorviRex;
import com.dorvirex.dorvirex.app.TrackerType;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.model.FriendItem;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;
import com.dorvirex.dorvirex.util.PrefManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows pending requests (AppSettings.receivedRequests) and friends (AppSettings.friends); both lists are
 * shared statics that onResult rewrites.
 */
public class FriendsActivity extends Activity implements View.OnClickListener,
        android.widget.AdapterView.OnItemClickListener, DeleteListener,
        ActionListener, ResultCallback {
    private static final String TAG = FriendsActivity.class.getSimpleName();

    /**
     * Set to this in onCreate before ServerModule and initViews run, because both read it.
     */
    private Context context;
    LayoutInflater inflater;

    private RelativeLayout actionBarLeft;
    private TextView titleView;
    private ListView requestsListView;
    private ListView friendsListView;
    FriendListAdapter friendsAdapter;
    FriendRequestAdapter requestsAdapter;

    /**
     * selectedPosition and selectedMemberNo hold the latest row acted on. onDelete and onAction
     * set them before starting a request. The accept, deny and delete builders read the member
     * number, and onResult reads the position. The list must therefore still hold that row at the
     * same index when the reply arrives.
     */
    private int selectedPosition;
    private String selectedMemberNo;

    /**
     * Built in onCreate, with this activity passed as the ResultCallback argument.
     */
    ServerModule friendsRequester;

    /**
     * Created when the activity is constructed. initViews sends message 1. Message 2 follows each
     * result and message 3 carries a toast string id in arg1. Message 4 carries the command,
     * result code and data of a reply that arrived off the main thread.
     */
    private Handler handler = new FriendsHandler(this);

    /**
     * Needs context set first. Registers this activity as listener on both adapters and as
     * item-click listener on both lists.
     */
    private void initViews() {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        actionBarLeft = (RelativeLayout) findViewById(R.id.actionbar_left);
        actionBarLeft.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.exp);
        titleView.setText(R.string.friends);

        requestsListView = (ListView) findViewById(R.id.friend_wait);
        requestsListView.setOnItemClickListener(this);
        requestsAdapter = new FriendRequestAdapter(context,
                AppSettings.receivedRequests);
        requestsAdapter.setListener(this);
        requestsListView.setAdapter(requestsAdapter);

        friendsListView = (ListView) findViewById(R.id.friend);
        friendsAdapter = new FriendListAdapter(context,
                AppSettings.friends);
        friendsAdapter.setListener(this);
        friendsListView.setAdapter(friendsAdapter);
        friendsListView.setOnItemClickListener(this);

        // Sent last, once both adapters are attached to their lists.
        handler.sendEmptyMessage(1);
    }

    /**
     * Called from onDestroy to drop the activity's references to views, adapters and the selected
     * member. System.gc only requests a collection.
     */
    private void clearViews() {

        actionBarLeft = null;
        titleView = null;
        friendsAdapter = null;
        requestsAdapter = null;
        selectedMemberNo = null;

        System.gc();
    }

    /**
     * Each call starts its own thread, passing this activity and the command code.
     */
    final void startRequest(int command) {

        FriendsLoadThread thread = new FriendsLoadThread(FriendsActivity.this, command);
        thread.start();
    }

    /**
     * The builders share cmd and user number and differ only in the third parameter.
     */
    final ArrayList buildFriendsParams() {

        // Parameter order matters, because buildDeleteParams reuses this list and rewrites entry
        // 2.
        ArrayList params = new ArrayList();

        RequestParam rp1 = new RequestParam();
        rp1.name = "cmd";
        rp1.value = "friends";
        params.add(rp1);

        RequestParam rp2 = new RequestParam();
        rp2.name = "no";
        // The user number comes from preferences under pref_user_no, with the literal "no" as
        // fallback when nothing is stored.
        rp2.value = PrefManager.getString("pref_user_no", "no");
        params.add(rp2);

        RequestParam rp3 = new RequestParam();
        rp3.name = "state";
        rp3.value = "-1";
        params.add(rp3);

        return params;
    }

    /**
     * Reads selectedMemberNo, so onAction must set it before the request runs.
     */
    final ArrayList buildAcceptParams() {
        ArrayList params = new ArrayList();

        RequestParam rp1 = new RequestParam();
        rp1.name = "cmd";
        rp1.value = "friends";
        params.add(rp1);

        RequestParam rp2 = new RequestParam();
        rp2.name = "no";
        rp2.value = PrefManager.getString("pref_user_no", "no");
        params.add(rp2);

        RequestParam rp3 = new RequestParam();
        rp3.name = "accept";
        rp3.value = selectedMemberNo;
        params.add(rp3);

        return params;
    }

    /**
     * Same shape as accept but under the key deny. For example: cmd=friends, no=<user number>,
     * deny=<selected member>.
     */
    final ArrayList buildDenyParams() {
        ArrayList params = new ArrayList();

        RequestParam rp1 = new RequestParam();
        rp1.name = "cmd";
        rp1.value = "friends";
        params.add(rp1);

        RequestParam rp2 = new RequestParam();
        rp2.name = "no";
        rp2.value = PrefManager.getString("pref_user_no", "no");
        params.add(rp2);

        RequestParam rp3 = new RequestParam();
        rp3.name = "deny";
        rp3.value = selectedMemberNo;
        params.add(rp3);

        return params;
    }

    /**
     * Reuses the friends list and turns its third entry (state -1) into delete with the selected
     * member. The result is cmd=friends, no=<user>, delete=<member>.
     */
    final ArrayList buildDeleteParams() {
        ArrayList params = buildFriendsParams();
        ((RequestParam) params.get(2)).name = "delete";
        ((RequestParam) params.get(2)).value = selectedMemberNo;
        return params;
    }

    @Override
    public void onDelete(int position) {

        // position indexes friends here; each item holds the member_no parsed in onResult.
        selectedPosition = position;
        selectedMemberNo = AppSettings.friends.get(position)
                .getMemberNo();

        // delete friend
        startRequest(345);
    }

    @Override
    public void onAction(int position, int code) {

        // Code 1 accepts and code 2 denies, both indexing receivedRequests; any other code does nothing.
        if (code == 1) {

            selectedPosition = position;
            selectedMemberNo = AppSettings.receivedRequests.get(position)
                    .getMemberNo();

            // accept request
            startRequest(343);
        } else if (code == 2) {

            selectedPosition = position;
            selectedMemberNo = AppSettings.receivedRequests.get(position)
                    .getMemberNo();

            // deny request
            startRequest(344);
        }
    }

    @Override
    public void onResult(int command, int resultCode, Object data) {
        // Replies come on the request thread; the lists behind the adapters change on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // arg1 is the command, arg2 the result code, and data rides as obj. Returning here
            // keeps the list changes off this thread.
            handler.obtainMessage(4, command, resultCode, data).sendToTarget();
            return;
        }
        // Command 36 rebuilds both lists: state "0" entries go to receivedRequests, "1" to friends, and any
        // other state is dropped.
        if (command == 36) {

            // With any other result code nothing is cleared or sent, so the lists and views stay
            // as they were.
            if (resultCode == 1) {

                // Both lists are emptied before parsing, so a failed parse leaves them empty;
                // message 2 is sent either way, so the adapters show what the lists hold.
                AppSettings.receivedRequests.clear();
                AppSettings.friends.clear();

                JSONObject resultJSON;

                try {
                    resultJSON = new JSONObject((String) data);
                    // optJSONArray returns null when item is absent. The mArray.length() call then
                    // throws NullPointerException, which the catch below takes.
                    JSONArray mArray = resultJSON.optJSONArray("item");

                    // If parsing fails partway, items added before the failure stay in the lists.
                    for (int i = 0; i < mArray.length(); i++) {
                        FriendItem item = new FriendItem();
                        JSONObject itemJSON = mArray.optJSONObject(i);

                        item.setState(itemJSON.optString("state"));
                        item.setNickname(itemJSON.optString("member_nick"));
                        // member_no is kept as memberNo; the accept, deny and delete paths read
                        // it back from there.
                        item.setMemberNo(itemJSON.optString("member_no"));
                        item.setThumbUrl(itemJSON.optString("member_thumbid"));

                        if (itemJSON.optString("state").equals("0")) {
                            AppSettings.receivedRequests.add(item);
                        } else if (itemJSON.optString("state").equals("1")) {
                            AppSettings.friends.add(item);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(2);

            }

        } else if (command == 343) {

            if (resultCode == 1) {
                // The add comes before the removal, because after removal get(selectedPosition)
                // would name the next request. For example, requests [A, B] at position 0 leave
                // friends with A added and requests as [B]. remove takes the object, so the first
                // equal element goes.
                AppSettings.friends.add(AppSettings.receivedRequests
                        .get(selectedPosition));
                AppSettings.receivedRequests.remove(AppSettings.receivedRequests
                        .get(selectedPosition));
                // arg1 carries the toast's string resource id.
                handler.obtainMessage(3, R.string.toast_friend_accept, 0).sendToTarget();
            }

            // Sent on failure too, so the lists redraw either way.
            handler.sendEmptyMessage(2);
        } else if (command == 344) {

            if (resultCode == 1) {
                // Deny only removes the request; nothing is added to friends.
                AppSettings.receivedRequests.remove(AppSettings.receivedRequests
                        .get(selectedPosition));
                handler.obtainMessage(3, R.string.toast_friend_deny, 0).sendToTarget();
            }

            handler.sendEmptyMessage(2);
        } else if (command == 345) {

            if (resultCode == 1) {
                // The position indexes friends, as set in onDelete.
                AppSettings.friends.remove(AppSettings.friends
                        .get(selectedPosition));
                handler.obtainMessage(3, R.string.toast_friend_delete, 0).sendToTarget();
            }

            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Runs after super, which finishes the activity, so this replaces the exit animation.
        overridePendingTransition(R.anim.slide_fadein,
                R.anim.slide_out_to_right);
    }

    @Override
    public void onClick(View v) {

        // Only the action bar's left area is handled. It acts as back, including the slide
        // animation.
        if (v == actionBarLeft) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_friend);

        // Reports a screen view named Friends list to the app tracker on each creation.
        com.google.android.gms.analytics.Tracker t = ((DorviRex) getApplication()).getTracker(
                TrackerType.APP_TRACKER);
        t.setScreenName("Friends list");
        t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        context = this;

        friendsRequester = new ServerModule(context, this);

        initViews();
    }

    @Override
    protected void onDestroy() {

        // Clears references before handing off to super.onDestroy.
        clearViews();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Only shows a toast chosen by the clicked view's id. No request starts here; requests
        // come from onAction and onDelete.
        if (parent == requestsListView) {

            switch (view.getId()) {

                case R.id.delete:
                    Toast.makeText(context,
                            R.string.toast_friend_deny,
                            Toast.LENGTH_SHORT).show();
                    break;

                case R.id.accept:
                    Toast.makeText(context,
                            R.string.toast_friend_accept,
                            Toast.LENGTH_SHORT).show();
                    break;
            }

        } else if (parent == friendsListView) {

            if (view.getId() == R.id.delete) {
                Toast.makeText(context,
                        R.string.toast_friend_delete,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
