/*
 * Lets a java.util.Timer start a RegistActivity worker, reaching the activity through the
 * RegistHandler it holds.
 */
package com.dorvirex.dorvirex.activity;

import java.util.TimerTask;

/**
 * run() executes on the Timer's thread, not the main thread. It starts worker type 20.
 */
class RegistRequestTimerTask extends TimerTask {
    private final RegistHandler handler;

    RegistRequestTimerTask(RegistHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.startWorker(20);
    }
}
