/*
 * Pager adapter that builds a new ScheduleFragment for each page from an Integer list set by
 * setItems. FragmentStatePagerAdapter saves and drops off-screen fragments, so getItem can run
 * more than once for the same page.
 */
package com.dorvirex.dorvirex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorvirex.dorvirex.fragment.ScheduleFragment;

import java.util.ArrayList;

/**
 * One ScheduleFragment per item; its "index" argument is the month offset from page 12.
 */
class ScheduleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList items;

    ScheduleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Each item must be an Integer; for example, 12 gives index 0, 11 gives -1 and 13 gives 1.
        args.putInt("index", (Integer) items.get(position) - 12);
        Fragment fragment = new ScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // setItems must run before the pager asks for a count, because a null list throws here.
        return items.size();
    }
}
