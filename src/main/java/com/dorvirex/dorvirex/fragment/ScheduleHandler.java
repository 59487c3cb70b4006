/*
 * Applies schedule results to ScheduleFragment's views on the handler's thread, chosen by message
 * number. Message 1 fills the adapter and scrolls to today, then falls into message 2's empty-view
 * check. Message 4 shows the retry panel, and message 3 shows a no-link toast. It reads and writes
 * the fragment's package-private fields directly.
 */
package com.dorvirex.dorvirex.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dorvirex.dorvirex.R;

class ScheduleHandler extends Handler {
    final ScheduleFragment fragment;

    ScheduleHandler(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.adapter.addItems(fragment.scheduleItems);
                fragment.progressLayout.setVisibility(View.GONE);
                fragment.adapter.notifyDataSetChanged();
                int todayPosition = fragment.findTodayPosition(fragment.scheduleItems);
                // Position 0 is already at the top and -1 means no entry is today or later, so the
                // list moves only for larger positions.
                if (todayPosition > 0)
                {
                    fragment.listView.setSelection(todayPosition);
                }
                // Falls into case 2, which sets the empty view from the parsed items.
            case 2:
                fragment.progressLayout.setVisibility(View.GONE);

                if (fragment.scheduleItems.size() == 0)
                {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
                else
                {
                    fragment.emptyView.setVisibility(View.GONE);
                }
                break;
            case 4:
                fragment.progressLayout.setVisibility(View.GONE);
                fragment.scheduleView.show();
                break;
            case 3:
                // A new toast is made only when none exists yet or the last one's window is no
                // longer visible, so repeated taps do not queue toasts.
                if (fragment.context != null
                        && (fragment.toast == null || fragment.toast.getView().getWindowVisibility() != View.VISIBLE)) {

                    fragment.toast = Toast.makeText(fragment.context, R.string.no_vod_link, Toast.LENGTH_SHORT);
                    fragment.toast.show();
                }
                break;
        }
    }
}
