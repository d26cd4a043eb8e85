package com.bravano.vvportal.logs;

import android.util.Log;

/**
 * Writes the app's errors to the Android log.
 */
public class AppLogger {
    public static final String TAG = "AppLogger";

    public static void logError(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }
}
