/*
 * Shows a month-by-month schedule in a ViewPager of 24 pages, where page 12 is the current month.
 * onCreate fills the adapter with the page indexes 0 to 23, then initViews attaches the adapter
 * and the page-change listener and jumps to page 12. The previous and next controls step one page
 * at a time. showMonth turns a page index into the header's month name and year, using the time
 * zone captured in onCreate.
 */
package com.dorvirex.dorvirex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.app.DorviRex;
import com.dorvirex.dorvirex.app.TrackerType;
import com.dorvirex.dorvirex.util.AppUtils;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class ScheduleFragmentActivity extends FragmentActivity implements View.OnClickListener {

    private ScheduleFragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    private TextView dateText;
    
    private TimeZone timeZone;
    
    private android.widget.RelativeLayout actionBarLeft;
    private android.widget.TextView titleText;
    
    // Page 12 is the current month; other pages are offsets from it.
    void showMonth(int position) {
        // The day is set to 1 before the month offset is added, so the arithmetic starts from the
        // first of the month. For example, in March, position 10 gives January of the same year,
        // and position 23 gives February of the next year.
        Calendar source = Calendar.getInstance(timeZone);
        source.set(Calendar.DATE, 1);
        source.set(Calendar.HOUR_OF_DAY, 0);
        source.add(Calendar.MONTH, position - 12);
        SimpleDateFormat calendarFormat = new SimpleDateFormat("MMMM");
        calendarFormat.format(source.get(Calendar.MONTH) + 1);
        // Calendar months are 0-based, so +1 passes 1 to 12 to AppUtils.getMonthName; the name and
        // the year fill text_month_format.
        dateText.setText(String.format(getString(R.string.text_month_format), AppUtils.getMonthName(source.get(Calendar.MONTH) + 1), source.get(Calendar.YEAR)));
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new SchedulePageChangeListener(this);

    private void initViews() {
    	
    	actionBarLeft = (RelativeLayout) findViewById(R.id.actionbar_left);
		actionBarLeft.setOnClickListener(this);
		
    	titleText = (TextView) findViewById(R.id.exp);
		titleText.setText(R.string.schedule);
		
        dateText = (TextView) findViewById(R.id.text_date);
        viewPager = (ViewPager) findViewById(R.id.viewpager_schedule);
        // Keeps one page on each side of the visible one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter( pagerAdapter);
        viewPager.setOnPageChangeListener( pageChangeListener);
        // Jumps to the current month without animation, after the adapter and listener are
        // attached.
        viewPager.setCurrentItem(12, false);
        findViewById(R.id.layout_previous).setOnClickListener(this);
        findViewById(R.id.layout_next).setOnClickListener(this);
    }
    
    @Override
	public void onBackPressed()
    {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_fadein, R.anim.slide_out_to_right); 
	}

    @Override
    public void onClick(View view) {
        // ViewPager clamps out-of-range items, so "previous" on page 0 and "next" on page 23 stay
        // where they are.
        int index = viewPager.getCurrentItem();
        switch (view.getId()) {
        	case R.id.actionbar_left:
        		onBackPressed();
        		break;
            case R.id.layout_previous:
                viewPager.setCurrentItem(index - 1, true);
                break;
            case R.id.layout_next:
            	viewPager.setCurrentItem(index + 1, true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before initViews because showMonth reads it.
        timeZone = TimeZone.getDefault();
        setContentView(R.layout.fragment_schedule);
        
        Tracker t = ((DorviRex) getApplication()).getTracker(TrackerType.APP_TRACKER);
        t.setScreenName("Schedule");
		t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        ArrayList items = new ArrayList();
        // The 24 indexes span from 12 months back (page 0) to 11 months ahead (page 23).
        for (int loop = 0; loop < 24; ++loop) {
            items.add(Integer.valueOf(loop));
        }
        // Must exist before initViews, which attaches it to the pager.
        pagerAdapter = new ScheduleFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setItems(items);
        initViews();
    }
}
