package com.bravano.vvportal;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.bravano.vvportal.database.helper.manager.DatabaseManager;
import com.bravano.vvportal.database.helper.manager.WriteDatabaseHolder;
import com.bravano.vvportal.logs.AppLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, its host here: mvn -B test -Dtest=StartApp
 * Robolectric boots the app from its manifest; this waits for the start page's load, then prints
 * its events, any logged error and the rows now stored.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static void print(String title, Cursor rows) {
        try (rows) {
            System.out.println(title + "\n" + DatabaseUtils.dumpCursorToString(rows));
        }
    }

    @Test
    public void start() throws InterruptedException {
        for (int waited = 0; waited < 200 && ShadowLog.getLogsForTag("EventLogger").isEmpty(); waited++) {
            Thread.sleep(100);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("EventLogger") || item.tag.equals(AppLogger.TAG)) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        print("Encrypted database, channel:", WriteDatabaseHolder.getInstance().openDatabase().getDatabase()
                .rawQuery("SELECT channel_id, channel_name, channel_order FROM channel ORDER BY channel_order", null));
        WriteDatabaseHolder.getInstance().closeDatabase();
        print("Local database, series:", DatabaseManager.getInstance().openDatabase().getDatabase()
                .rawQuery("SELECT series_id, series_name, series_page_id, series_app_id FROM series ORDER BY series_id", null));
        DatabaseManager.getInstance().closeDatabase();
    }
}
