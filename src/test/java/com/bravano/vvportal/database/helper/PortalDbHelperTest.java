/*
 * Checks that a new install and an upgrade from version 1 reach the same schema. schema reads
 * every table's columns and every index name into sorted sets, so two databases compare equal
 * whatever order their tables and columns were made in. The upgrade test builds a version 1 file
 * by hand, lets a fresh PortalDbHelper upgrade it, then checks both the schema and the values the
 * old rows received.
 */
package com.bravano.vvportal.database.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.AppTest;
import com.bravano.vvportal.database.helper.manager.DatabaseManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class PortalDbHelperTest extends AppTest {
    /** Each table's columns, and under "indexes" every index. */
    private static Map<String, Set<String>> schema(SQLiteDatabase db) {
        Map<String, Set<String>> schema = new TreeMap<>();
        // android_metadata is left out because Android adds it to each database it opens, so it
        // doesn't belong to the app's schema.
        for (String table : strings(db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name <> ?",
                new String[]{"table", "android_metadata"}))) {
            schema.put(table, new TreeSet<>(strings(db.rawQuery("SELECT name FROM pragma_table_info(?)", new String[]{table}))));
        }
        schema.put("indexes", new TreeSet<>(strings(db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"index"}))));
        return schema;
    }

    @Test
    public void newInstallCreatesAllTablesWithTheirIndexes() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase().getDatabase();
        Map<String, Set<String>> schema = schema(db);
        // The version is read before closeDatabase, because once the count returns to zero the
        // handle is closed and can no longer be queried.
        assertEquals(PortalDbHelper.DATABASE_VERSION, db.getVersion());
        DatabaseManager.getInstance().closeDatabase();
        assertEquals(Set.of("category_child_new", "category_new", "channel", "indexes", "rel_web_url_series",
                "series", "series_channel_name"), schema.keySet());
        assertEquals(Set.of("tbl_category_child_new_id_ci_pi_or", "tbl_category_new_id_ci_or", "tbl_channel_l_o_ci",
                "tbl_rel_web_url_series_id_ty_or_st_si", "tbl_series_channel_name_pi_tai", "tbl_series_pi",
                "tbl_series_si"), schema.get("indexes"));
    }

    @Test
    public void upgradeFromVersionOneEndsAsANewInstallAndKeepsOldRows() {
        Application app = RuntimeEnvironment.getApplication();
        // The new-install schema is captured first from the database the app made at boot. The
        // file is then deleted so the version 1 file can take its place under the same name.
        Map<String, Set<String>> newInstall = schema(DatabaseManager.getInstance().openDatabase().getDatabase());
        DatabaseManager.getInstance().closeDatabase();
        app.deleteDatabase(PortalDbHelper.DATABASE_NAME);

        // Mode 0 is Context.MODE_PRIVATE. The tables and indexes below are the version 1 shape the
        // upgrade starts from, and each row sets only its id and name, so every other column keeps
        // its default.
        SQLiteDatabase old = app.openOrCreateDatabase(PortalDbHelper.DATABASE_NAME, 0, null);
        old.execSQL("CREATE TABLE channel(channel_id INTEGER DEFAULT 0,channel_name TEXT DEFAULT '',"
                + "channel_show_type INTEGER DEFAULT 0,channel_show_in_client INTEGER DEFAULT 0,channel_type INTEGER DEFAULT 0,"
                + "channel_order INTEGER DEFAULT 0,channel_series_id TEXT DEFAULT '',channel_location INTEGER DEFAULT 0,"
                + "channel_identifier TEXT DEFAULT '')");
        old.execSQL("CREATE INDEX tbl_channel_l_o_ci ON channel(channel_location,channel_order,channel_id)");
        old.execSQL("CREATE TABLE series(series_id INTEGER DEFAULT 0,series_identifier TEXT DEFAULT '',"
                + "series_company_id INTEGER DEFAULT 0,series_company_identifier TEXT DEFAULT '',series_name TEXT DEFAULT '',"
                + "series_type INTEGER DEFAULT 0,series_cover TEXT DEFAULT '',series_book_id TEXT DEFAULT '',"
                + "series_sell_status INTEGER DEFAULT 0,series_current_price REAL DEFAULT 0,series_original_price REAL DEFAULT 0,"
                + "series_url TEXT DEFAULT '',series_channel_cover TEXT DEFAULT '',series_thumb TEXT DEFAULT '',"
                + "update_time INTEGER DEFAULT 0)");
        old.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");
        for (int id = 1; id <= 2; id++) {
            old.execSQL("INSERT INTO channel(channel_id, channel_name) VALUES (?, ?)", new Object[]{id, "channel " + id});
            old.execSQL("INSERT INTO series(series_id, series_name) VALUES (?, ?)", new Object[]{id, "series " + id});
        }
        // Version 1 makes the next open call onUpgrade with oldVersion 1, so both upgrade blocks
        // run.
        old.setVersion(1);
        old.close();

        // A new helper replaces the one the app registered. The next open therefore reads the
        // hand-made file's version and runs onUpgrade on it.
        DatabaseManager.initializeInstance(new PortalDbHelper(app));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase().getDatabase();
        assertEquals(newInstall, schema(db));
        // Each row comes back as one '|'-joined string, so one assertion checks every new channel
        // column. The company columns hold COMPANY_ID, COMPANY_IDENTIFIER and APP_IDENTIFIER, and
        // channel_page_line_count is 0 for rows made before that column existed.
        assertEquals(List.of("channel 1|1464744184|1|company|portal|0", "channel 2|1464744184|1|company|portal|0"),
                strings(db.rawQuery("SELECT channel_name || '|' || channel_app_id || '|' || channel_company || '|' "
                        + "|| channel_company_identifier || '|' || channel_app_identifier || '|' || channel_page_line_count "
                        + "FROM channel ORDER BY channel_id", null)));
        // Old series keep their names, get the same app id as the channels, and get a
        // series_page_id of 0.
        assertEquals(List.of("series 1|1464744184|0", "series 2|1464744184|0"),
                strings(db.rawQuery("SELECT series_name || '|' || series_app_id || '|' || series_page_id FROM series "
                        + "ORDER BY series_id", null)));
        DatabaseManager.getInstance().closeDatabase();
    }
}
