/*
 * Application subclass that sets up app-wide services at start and stops the network queue on
 * termination. onCreate stores the instance statically and initialises the AppSettings and
 * PrefManager singletons, the Facebook SDK and the Volley request queue. It then saves, as the
 * update-checked setting, whether the device time zone is Asia/Seoul. getTracker creates analytics
 * trackers lazily and caches one for each TrackerType.
 */
package com.dorvirex.dorvirex.app;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.facebook.FacebookSdk;
import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.common.AppLog;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.network.session.AnalyticsSession;
import com.dorvirex.dorvirex.util.PrefManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class DorviRex extends Application {

    private static final String TAG = DorviRex.class.getSimpleName();
    /**
     * Set in onCreate before initNetwork, which reads it; calling initNetwork earlier would pass
     * null.
     */
    private static DorviRex instance = null;
    private AnalyticsSession analyticsSession = null;
    private RequestQueue requestQueue;

    HashMap<TrackerType, Tracker> trackers = new HashMap<>();


    private void checkTimeZone() {
        Calendar calendar = Calendar.getInstance();
        TimeZone currentTimeZone = calendar.getTimeZone();
        String timezoneID = currentTimeZone.getID();
        AppLog.logWarn(TAG, "checkTimeZone() : timezoneID 타임존 아이디 체크 ===>>" + timezoneID);
        // Only the exact ID Asia/Seoul sets the flag to true; any other ID, even one with the same
        // offset, sets it to false.
        if (timezoneID.equals("Asia/Seoul")) {
            AppSettings.setUpdateChecked(true);
        } else {
            AppSettings.setUpdateChecked(false);
        }
    }

    private void initNetwork() {
        requestQueue = com.dorvirex.dorvirex.util.VolleyHolder.init(instance);
    }


    /**
     * Synchronized so that two threads asking for the same type cannot both create and store a
     * tracker. For example, the first GLOBAL_TRACKER call builds one from global_tracker.xml and
     * caches it, and later calls return that same object.
     */
    synchronized public Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = null;
            if (trackerId == TrackerType.APP_TRACKER) {
                t = analytics.newTracker("UA-00000000-0");
            }else if(trackerId == TrackerType.GLOBAL_TRACKER){
                t = analytics.newTracker(R.xml.global_tracker);
            }else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            trackers.put(trackerId, t);
        }
        return trackers.get(trackerId);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // The settings singletons are created before checkTimeZone, which writes through
        // AppSettings.
        AppSettings.getInstance(instance);
        PrefManager.getInstance(instance);

        FacebookSdk.sdkInitialize(getApplicationContext());

        initNetwork();

        checkTimeZone();

    }



    @Override
    public void onTerminate() {
        analyticsSession = null;
        // Stops the queue created by initNetwork in onCreate.
        requestQueue.stop();

        super.onTerminate();
    }


}
