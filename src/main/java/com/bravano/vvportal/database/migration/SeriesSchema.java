/*
 * Defines the SQLite series table, holding series metadata, prices, covers and paging data, and
 * its two single-column indexes. createSeriesTable builds the full layout and both indexes. The
 * add methods each append columns to an older table and default every column to 0 or '', except
 * series_app_id, which gets 1464744184. createSeriesPageIndex exists separately so an upgrade can
 * build the page index once series_page_id is present. It must run only after
 * addSeriesIntroAndPageId, and at most once, because the CREATE INDEX has no IF NOT EXISTS.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class SeriesSchema {
    public static void createSeriesTable(SQLiteDatabase db) {
        // The price columns are REAL while counts and ids are INTEGER. series_book_id is TEXT, so
        // comparing it with a number in SQL follows SQLite type affinity rules.
        db.execSQL(new StringBuilder()
                .append("CREATE TABLE ")
                .append("series")
                .append("(")
                .append("series_id").append(" INTEGER DEFAULT 0,")
                .append("series_app_id").append(" INTEGER DEFAULT 0,")
                .append("series_identifier").append(" TEXT DEFAULT ''" + ",")
                .append("series_company_id").append(" INTEGER DEFAULT 0,")
                .append("series_company_identifier").append(" TEXT DEFAULT ''" +",")
                .append("series_name").append(" TEXT DEFAULT ''" + ",")
                .append("series_short_name").append(" TEXT DEFAULT ''" + ",")
                .append("series_type").append(" INTEGER DEFAULT 0,")
                .append("series_cover").append(" TEXT DEFAULT ''" + ",")
                .append("series_book_id").append(" TEXT DEFAULT ''" + ",")
                .append("series_sell_status").append(" INTEGER DEFAULT 0,")
                .append("series_current_price").append(" REAL DEFAULT 0,")
                .append("series_original_price").append(" REAL DEFAULT 0,")
                .append("series_url").append(" TEXT DEFAULT ''" + ",")
                .append("series_channel_cover").append(" TEXT DEFAULT ''" + ",")
                .append("series_thumb").append(" TEXT DEFAULT ''" + ",")
                .append("update_time").append(" INTEGER DEFAULT 0,")
                .append("series_valid_period").append(" INTEGER DEFAULT 0,")
                .append("series_intro").append(" TEXT DEFAULT ''" + ",")
                .append("series_page_id").append(" INTEGER DEFAULT 0,")
                .append("secondary_status").append(" INTEGER DEFAULT 0")
                .append(")")
                .toString());
        // Separate one-column indexes let SQLite look up by series_id or by series_page_id, but
        // not both through one index.
        db.execSQL(new StringBuilder().append("CREATE INDEX tbl_series_si ON series(").append("series_id").append(")").toString());
        // Already called here, so a fresh install must not call createSeriesPageIndex again.
        createSeriesPageIndex(db);
    }

    public static void createSeriesPageIndex(SQLiteDatabase db) {
        db.execSQL(new StringBuilder().append("CREATE INDEX tbl_series_pi ON series(").append("series_page_id").append(")").toString());
    }

    public static void addSeriesValidPeriod(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE "
                + "series"
                + " ADD "
                + "series_valid_period"
                + " INTEGER DEFAULT 0");
    }

    public static void addSecondaryStatus(SQLiteDatabase db){
        db.execSQL("ALTER TABLE "
                + "series"
                + " ADD "
                + "secondary_status"
                + " INTEGER DEFAULT 0");
    }

    /**
     * Adds series_page_id, which createSeriesPageIndex needs before it can run on an upgraded
     * table.
     */
    public static void addSeriesIntroAndPageId(SQLiteDatabase db){
        db.execSQL("ALTER TABLE "
                + "series"
                + " ADD "
                + "series_intro"
                + " TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE "
                + "series"
                + " ADD "
                + "series_page_id"
                + " INTEGER DEFAULT 0");
    }

    public static void addSeriesShortName(SQLiteDatabase db) {
        db.execSQL(new StringBuilder().append("ALTER TABLE ")
                .append("series")
                .append(" ADD ")
                .append("series_short_name")
                .append(" TEXT DEFAULT ''").toString());
    }

    /**
     * Unlike the full create, where series_app_id defaults to 0, upgraded rows and later inserts
     * that omit it get 1464744184.
     */
    public static void addSeriesAppId(SQLiteDatabase db) {
        db.execSQL(new StringBuilder().append("ALTER TABLE ")
                .append("series")
                .append(" ADD ")
                .append("series_app_id")
                .append(" INTEGER  DEFAULT ").append(1464744184).toString());
    }
}
