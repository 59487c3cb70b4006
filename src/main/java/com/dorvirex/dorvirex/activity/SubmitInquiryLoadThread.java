/*
 * Runs one SubmitInquiry request on a worker thread. Type 43434 builds inquiry params, any other
 * type sends null, and the type and params go to the activity's requester.requestServer.
 */
package com.dorvirex.dorvirex.activity;

import java.util.ArrayList;

class SubmitInquiryLoadThread extends Thread {
    private final SubmitInquiry activity;
    private final int type;

    SubmitInquiryLoadThread(SubmitInquiry submitInquiry, int type) {
        activity = submitInquiry;
        this.type = type;
    }

    @Override
    public void run() {
        ArrayList params = null;
        switch (type) {
            case 43434:
                params = activity.buildInquiryParams();
                break;
        }
        activity.requester.requestServer(type, params);
    }
}
