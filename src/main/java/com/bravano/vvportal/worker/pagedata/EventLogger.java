package com.bravano.vvportal.worker.pagedata;

import android.util.Log;

/**
 * Writes the page data loader's events to the Android log.
 */
final class EventLogger {
    static final String TAG = "EventLogger";

    static void logSuccess(String event) {
        Log.i(TAG, event);
    }

    static void logFailure(String event) {
        Log.w(TAG, event);
    }
}
