/*
 * Creates the series_channel_name table, which maps a page id and a target app id to a name, and
 * indexes that pair. A separate method writes the default app data for app 1464744184 on an RxJava
 * io thread.
 */
package com.bravano.vvportal.database.migration;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.appdata.DefaultAppDataWriter;
import com.bravano.vvportal.database.helper.manager.DatabaseManager;
import com.bravano.vvportal.database.helper.manager.DbSession;
import com.bravano.vvportal.logs.AppLogger;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class SeriesChannelNameSchema {
    public static void createSeriesChannelNameTable(SQLiteDatabase db) {
        db.execSQL(new StringBuilder()
                .append("CREATE TABLE ")
                .append("series_channel_name")
                .append("(")
                .append("page_id").append(" INTEGER DEFAULT 0,")
                .append("target_app_id").append(" INTEGER DEFAULT 0,")
                .append("name_text").append(" TEXT DEFAULT ''")
                .append(")")
                .toString());
        // Indexes page_id then target_app_id, so lookups by page, or by page and app, can use it.
        db.execSQL(new StringBuilder()
                .append("CREATE INDEX tbl_series_channel_name_pi_tai ON series_channel_name(")
                .append("page_id").append(",")
                .append("target_app_id")
                .append(")")
                .toString());
    }

    // Writes the default app data on a background scheduler.
    @SuppressLint("CheckResult")
    public static void fillDefaultDataAsync() {
        // Returns right away: the work runs on Schedulers.io(), and the Disposable from subscribe
        // is dropped, so the write cannot be cancelled or awaited.
        Completable.create(emitter -> {
            // Opened outside the try, so if opening throws, the close in finally is skipped and
            // the exception reaches AppLogger::logError through subscribe.
            DbSession session = DatabaseManager.getInstance().openDatabase();
            try {
                DefaultAppDataWriter.writeDefaultAppData(session, 1464744184);
            } catch (Exception e) {
                // Errors from the writer are logged here and not rethrown, so the error callback
                // of subscribe never sees them.
                AppLogger.logError(e);
            } finally {
                // Pairs with the successful open above, so every opened session is closed even
                // when the write fails.
                DatabaseManager.getInstance().closeDatabase();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {

                }, AppLogger::logError);
    }
}
