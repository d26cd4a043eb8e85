/*
 * Creates the SQLite link table rel_web_url_series, which connects web URL ids to series ids with
 * order and service fields, plus an index on the link keys. createTable builds the final layout.
 * createBaseTable builds an earlier layout without app_id and series_secondary_status, which
 * addAppAndStatusColumns later appends. Both creates use the same table and index names, so only
 * one runs per database.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class RelWebUrlSeriesSchema {
    /**
     * In this layout app_id defaults to 1464744184, so inserts that leave it out are tagged with
     * that app.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL(new StringBuilder()
                .append("CREATE TABLE ")
                .append("rel_web_url_series")
                .append("(")
                .append("web_url_id").append(" INTEGER DEFAULT 0,")
                .append("series_id").append(" INTEGER DEFAULT 0,")
                .append("web_order").append(" INTEGER DEFAULT 0,")
                .append("service_type").append(" INTEGER DEFAULT 0,")
                .append("service_id").append(" INTEGER DEFAULT 0,")
                .append("series_secondary_status").append(" INTEGER DEFAULT 0,")
                .append("app_id").append(" INTEGER  DEFAULT ").append(1464744184)
                .append(")")
                .toString()
        );

        // Column order is web_url_id, series_id, service_id, service_type. A lookup by series_id
        // alone cannot use the index, because web_url_id leads it.
        db.execSQL(new StringBuilder()
                .append("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(")
                .append("web_url_id").append(",")
                .append("series_id").append(",")
                .append("service_id").append(",")
                .append("service_type")
                .append(")")
                .toString()
        );
    }

    /**
     * The pre-upgrade layout. Follow it with addAppAndStatusColumns to reach the column set of
     * createTable.
     */
    public static void createBaseTable(SQLiteDatabase db) {
        db.execSQL(new StringBuilder()
                .append("CREATE TABLE ")
                .append("rel_web_url_series")
                .append("(")
                .append("web_url_id").append(" INTEGER DEFAULT 0,")
                .append("series_id").append(" INTEGER DEFAULT 0,")
                .append("web_order").append(" INTEGER DEFAULT 0,")
                .append("service_type").append(" INTEGER DEFAULT 0,")
                .append("service_id").append(" INTEGER DEFAULT 0")
                .append(")")
                .toString()
        );

        db.execSQL(new StringBuilder()
                .append("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(")
                .append("web_url_id").append(",")
                .append("series_id").append(",")
                .append("service_id").append(",")
                .append("service_type")
                .append(")")
                .toString()
        );
    }

    /**
     * Here app_id defaults to 0, not the 1464744184 that createTable uses. Upgraded rows and later
     * inserts without app_id therefore differ from a fresh install. Running this after createTable
     * fails with a duplicate column error.
     */
    public static void addAppAndStatusColumns(SQLiteDatabase db) {
        db.execSQL(new StringBuilder().append("ALTER TABLE ")
                .append("rel_web_url_series")
                .append(" ADD ")
                .append("app_id")
                .append(" INTEGER DEFAULT 0").toString());
        db.execSQL(new StringBuilder().append("ALTER TABLE ")
                .append("rel_web_url_series")
                .append(" ADD ")
                .append("series_secondary_status")
                .append(" INTEGER DEFAULT 0").toString());
    }
}
