/*
 * Passes each newly selected pager position to ScheduleFragmentActivity.showMonth, and ignores
 * scroll progress and scroll state changes. Selection is reported for swipes and also for
 * setCurrentItem calls that change the page.
 */
package com.dorvirex.dorvirex.activity;

import android.support.v4.view.ViewPager;

class SchedulePageChangeListener implements ViewPager.OnPageChangeListener {
    private final ScheduleFragmentActivity activity;

    SchedulePageChangeListener(ScheduleFragmentActivity scheduleFragmentActivity) {
        activity = scheduleFragmentActivity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.showMonth(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
