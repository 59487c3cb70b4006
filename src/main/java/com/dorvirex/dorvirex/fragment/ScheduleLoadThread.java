/*
 * Background thread that builds parameters for a ScheduleFragment request and passes them to its
 * ServerModule.
 */
package com.dorvirex.dorvirex.fragment;

import java.util.ArrayList;

class ScheduleLoadThread extends Thread
{
    final ScheduleFragment fragment;
    final int requestId;

    ScheduleLoadThread(ScheduleFragment fragment, int value)
    {
        this.fragment = fragment;
        requestId = value;
    }

    public void run()
    {
        ArrayList params = null;

        switch (requestId)
        {
            case 30:
                params = fragment.buildScheduleParams();
                break;
        }

        // Request ids other than 30 are sent with null params.
        fragment.requester.requestServer(requestId, params);
    }
}
