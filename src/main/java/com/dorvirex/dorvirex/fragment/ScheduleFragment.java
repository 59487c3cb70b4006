/*
 * Shows one month of schedule entries in a list, fetched from the server and grouped by day.
 * onAttach creates the ServerModule, onCreate fixes the time zone, and onCreateView works out the
 * month string from the "index" argument before calling refreshSchedule. refreshSchedule shows the
 * spinner and starts a ScheduleLoadThread, which builds the request parameters and calls the
 * server. The reply arrives in onResult, which fills scheduleItems and posts numbered messages to
 * ScheduleHandler for every view change. Row taps go to ScheduleItemClickListener, and the retry
 * button runs refreshSchedule again.
 */
package com.dorvirex.dorvirex.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.activity.BaseTitleFragment;
import com.dorvirex.dorvirex.activity.RetryLayout;
import com.dorvirex.dorvirex.activity.ScheduleAdapter;
import com.dorvirex.dorvirex.common.AppLog;
import com.dorvirex.dorvirex.model.ScheduleItem;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleFragment extends BaseTitleFragment implements View.OnClickListener, ResultCallback
{
    static final String TAG = ScheduleFragment.class.getSimpleName();
    View emptyView;
    View progressLayout;
    /**
     * Retry panel that handler message 4 shows when a request fails; refreshSchedule hides it
     * again.
     */
    RetryLayout scheduleView;

    ServerModule requester;
    Context context;

    ListView listView;
    ScheduleAdapter adapter;
    /**
     * Filled by onResult and read by ScheduleHandler and findTodayPosition; it is cleared at the
     * start of each successful reply, so it holds only the latest month.
     */
    ArrayList scheduleItems = new ArrayList();

    /**
     * Requested month as yyyyMM, set in onCreateView and sent by buildScheduleParams.
     */
    private String date;
    /**
     * Device default zone captured in onCreate; onCreateView and findTodayPosition both build
     * calendars in it, so onCreate must run first.
     */
    private TimeZone timeZone;

    private Calendar calendar;
    /**
     * Only written and logged in onCreate.
     */
    private String timeDiffText;

    private com.android.volley.RequestQueue requestQueue;

    /**
     * ScheduleHandler is built with Handler's no-argument constructor, so it is bound to the
     * looper of the thread that constructs the fragment, and its messages run on that thread.
     */
    Handler handler = new ScheduleHandler(this);

    /**
     * Last no-link toast, kept so message 3 can avoid stacking a new toast while this one is still
     * on screen.
     */
    Toast toast = null;

    private AdapterView.OnItemClickListener itemClickListener = new ScheduleItemClickListener(this);

    /**
     * Builds the four request parameters for the schedule command: command name, requested month,
     * platform and the device's UTC offset.
     */
    final ArrayList buildScheduleParams()
    {
        ArrayList params = new ArrayList();

        RequestParam param = new RequestParam();
        param.name = "cmd";
        param.value = "sub_schedule";
        params.add(param);

        RequestParam param2 = new RequestParam();
        param2.name = "date";
        param2.value = date;
        AppLog.logWarn(TAG, "Schedule 현재 달 요청하는 날짜=>" + date);
        params.add(param2);

        RequestParam param4 = new RequestParam();
        param4.name = "devicemodel";
        param4.value = "android";
        params.add(param4);

        RequestParam param5 = new RequestParam();
        param5.name = "timezone";

        // The timezone value is the local offset in milliseconds at this instant. UTC's offset is
        // 0, so -(0 - local) is just the local offset: a zone at UTC+9 sends 32400000, and
        // daylight saving is included because getOffset is given the current time.
        long local = System.currentTimeMillis();

        int tempGmt = TimeZone.getDefault().getOffset(local);
        int tempGmt2 = TimeZone.getTimeZone("UTC").getOffset(local);

        int hourGap = (tempGmt2 - tempGmt) / 3600000;
        param5.value = -(tempGmt2 - tempGmt);
        params.add(param5);

        return params;
    }

    /**
     * Returns the index of the first entry dated today or later, or -1 when the list is empty or
     * every entry is earlier.
     */
    int findTodayPosition(List scheduleItems)
    {
        int index = -1;

        // Midnight in the fragment's zone; the %tF format below keeps only the date part.
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // First entry of today or later; ptime starts with yyyy-MM-dd.
        String today = String.format("%tF", calendar);
        // The loop stops at the first match because index is no longer negative. Plain string
        // comparison works because ISO dates sort like text, and a ptime with a time after today's
        // date still compares greater or equal. Example: entries on days 03, 10 and 15, with today
        // the 12th, give index 2.
        for (int i = 0; i < scheduleItems.size() && index < 0; i++)
        {
            if (((ScheduleItem) scheduleItems.get(i)).getTime().compareTo(today) >= 0)
                index = i;
        }

        return index;
    }

    /**
     * value is the request id; the thread runs buildScheduleParams and the server call away from
     * the calling thread.
     */
    private void loadData(int value)
    {
        ScheduleLoadThread thread = new ScheduleLoadThread(this, value);
        thread.start();
    }

    /**
     * Shows the spinner, hides the retry panel and starts request id 30; ScheduleHandler hides the
     * spinner again when it handles the reply.
     */
    private void refreshSchedule()
    {
        progressLayout.setVisibility(View.VISIBLE);
        scheduleView.hide();
        loadData(30);
    }

    /**
     * Builds the list, the spinner and the retry panel, then starts loading the month chosen by
     * the index argument straight away.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        context = inflater.getContext();

        View view = inflater.inflate(R.layout.fragment_schedule_list, null);
        scheduleView = new RetryLayout(context);
        scheduleView.attachTo((ViewGroup) view.findViewById(R.id.layout_container));
        // onClick reacts to button_retry by reloading.
        scheduleView.setRetryListener(this);
        scheduleView.getView().setBackgroundColor(Color.WHITE);

        adapter = new ScheduleAdapter(context);
        listView = (ListView)view.findViewById(R.id.listview_schedule);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);

        emptyView = view.findViewById(R.id.layout_empty);
        progressLayout = view.findViewById(R.id.layout_progressbar);
        View progressView = view.findViewById(R.id.view_progress);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        // A repeat count of -1 is Animation.INFINITE, so the spinner keeps turning.
        animation.setRepeatCount(-1);
        progressView.startAnimation(animation);

        TextView emptyText = (TextView)view.findViewById(R.id.text_empty);

        // Without arguments the month offset stays 0, which means the current month.
        int tempPosition = 0;
        Bundle bundle = getArguments();

        if (bundle != null)
        {
            tempPosition = bundle.getInt("index");
            AppLog.logWarn(TAG, "onCreateView() weight=>" + tempPosition);
        }

        // Starts from the first of the current month, so adding months cannot clamp the day, as
        // day 31 plus one month would otherwise do in a shorter month.
        calendar = Calendar.getInstance(timeZone);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        // Calendar.MONTH is zero-based, so the requested month is written as MONTH + 1
        calendar.add(Calendar.MONTH, tempPosition);
        // Example: a calendar at month index 10 with an index argument of 2 rolls into the next
        // year at month index 0, so date becomes that year followed by 01.
        date = String.format("%04d", calendar.get(Calendar.YEAR)) + String.format("%02d", calendar.get(Calendar.MONTH) + 1);

        refreshSchedule();

        return view;
    }

    /**
     * Called when the ServerModule reports back. Only request id 30 is handled; any resultCode
     * other than 1 leads to the retry panel.
     */
    public void onResult(int type, int resultCode, Object object)
    {
        switch (type)
        {
            case 30:
                if (resultCode == 1)
                {
                    // Old entries are dropped before parsing, and message 2 hides the spinner.
                    scheduleItems.clear();
                    handler.sendEmptyMessage(2);
                    try
                    {
                        JSONObject jsonObject = new JSONObject((String)object);
                        JSONArray jsonArray = jsonObject.optJSONArray("item");

                        // A reply without an item array leaves the list empty, so message 2 shows
                        // the empty view.
                        if (jsonArray != null)
                        {
                            // tempDay starts empty and the day substring is three characters long,
                            // so the first entry is always first of its day. Example: days 05, 05,
                            // 06 give true, false, true.
                            String tempDay = "";
                            int counterValue = 0;

                            while (counterValue < jsonArray.length())
                            {
                                ScheduleItem temp = new ScheduleItem();
                                JSONObject jsonNode = jsonArray.optJSONObject(counterValue);

                                AppLog.logWarn(TAG, "item=>" + jsonNode.toString());
                                String ptime = jsonNode.optString("ptime");

                                temp.setTime(ptime);
                                // ptime needs at least 11 characters. month takes characters 5–6 and
                                // day takes characters 8–10.
                                temp.setMonth(ptime.substring(5, 7));
                                // A ptime shorter than 11 characters makes substring throw
                                // StringIndexOutOfBoundsException, which the JSONException catch
                                // below does not handle, so the exception leaves onResult.
                                String day = ptime.substring(8, 11);
                                temp.setDay(day);

                                // Only the first entry of a run with the same day is marked first of its day.
                                // Entries must arrive grouped by day so that each day is marked
                                // once.
                                if (day.equals(tempDay))
                                {
                                    temp.setFirstOfDay(false);
                                }
                                else
                                {
                                    temp.setFirstOfDay(true);
                                }

                                // optString gives an empty string for a missing key, so these
                                // fields are never null; an empty link is what makes the click
                                // listener ask for the no-link toast.
                                temp.setTitle(jsonNode.optString("title"));
                                temp.setLink(jsonNode.optString("link"));
                                temp.setSubtitle(jsonNode.optString("etc_title"));
                                temp.setTarget(jsonNode.optString("target"));

                                tempDay = day;

                                scheduleItems.add(temp);
                                counterValue++;
                            }

                            // The list is handed to the adapter and scrolled in the handler (message 1).
                        }
                        else
                        {
                            handler.sendEmptyMessage(2);
                        }
                    }
                    catch (JSONException e)
                    {
                        // A parse error keeps the entries read so far, and message 1 below still
                        // shows them.
                        e.printStackTrace();
                    }

                    handler.sendEmptyMessage(1);
                }
                else
                {
                    // Message 4 shows the retry layout on the UI thread.
                    handler.sendEmptyMessage(4);
                }
                break;
        }
    }

    /**
     * ScheduleLoadThread calls requester, so requester must exist before refreshSchedule runs.
     */
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // onCreateView later overwrites context with the inflater's context; the ServerModule is
        // given the application context from here.
        context = activity.getApplicationContext();
        requester = new ServerModule(context, this);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must be set before onCreateView, which builds its calendar in this zone.
        timeZone = TimeZone.getDefault();

        long local = System.currentTimeMillis();

        int tempGmt = TimeZone.getDefault().getOffset(local);
        int tempGmt2 = TimeZone.getTimeZone("GMT").getOffset(local);

        // Integer division truncates toward zero: a zone at UTC+5:30 gives -19800000 / 3600000 =
        // -5, so half hours are lost in this logged text.
        int hourGap = (tempGmt2 - tempGmt) / 3600000;

        timeDiffText = hourGap + " hours";

        AppLog.logWarn(TAG, "diff =====>" + timeDiffText);
    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    public void onStart()
    {
        super.onStart();
    }

    public void onPause()
    {
        super.onPause();
    }

    public void onDestroy()
    {
        // requestQueue is stopped only when one has been set.
        if (requestQueue != null)
        {
            requestQueue.stop();
        }

        super.onDestroy();
    }

    public void onClick(View view)
    {
        // button_retry is the only id handled; it repeats the full load, spinner included.
        switch (view.getId())
        {
            case R.id.button_retry:
            {
                refreshSchedule();
                break;
            }
        }
    }
}
