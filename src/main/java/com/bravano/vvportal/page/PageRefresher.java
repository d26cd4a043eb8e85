/*
 * Keeps the application context given at start, so refresh can send the broadcast without a
 * context of its own.
 */
package com.bravano.vvportal.page;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app's pages that new page data is stored.
 */
public class PageRefresher {
    public static final String ACTION_REFRESH = "com.bravano.vvportal.action.REFRESH_PAGES";
    private static Context context;

    public static void initialize(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * Needs initialize first, or context is null. setPackage limits the broadcast to this app's
     * own receivers.
     */
    public static void refresh() {
        context.sendBroadcast(new Intent(ACTION_REFRESH).setPackage(context.getPackageName()));
    }
}
