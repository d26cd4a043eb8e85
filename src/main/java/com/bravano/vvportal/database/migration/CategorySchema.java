/*
 * Creates the SQLite table category_new for top-level categories within a channel, with an index
 * on id, channel and order. createCategoryTable builds every column at once.
 * createLegacyCategoryTable builds the table without company and app columns, and
 * addCategoryCompanyAndApp appends them afterwards. Running the add method on a fully created
 * table fails on the first duplicate column, and both creates share table and index names, so only
 * one path applies per database.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategorySchema {
    public static void createCategoryTable(SQLiteDatabase db) {
        // Company and app columns default to 0 or '' here. On the legacy path they instead receive
        // whatever addCategoryCompanyAndApp supplies.
        db.execSQL(new StringBuilder()
                .append("CREATE TABLE ")
                .append("category_new")
                .append("(")
                .append("category_id").append(" INTEGER DEFAULT 0,")
                .append("category_company_id").append(" INTEGER DEFAULT 0,")
                .append("category_company_identifier").append(" TEXT DEFAULT ''" + ",")
                .append("category_app_id").append(" INTEGER DEFAULT 0,")
                .append("category_app_identifier").append(" TEXT DEFAULT ''" + ",")
                .append("category_channel_id").append(" INTEGER DEFAULT 0,")
                .append("category_name").append(" TEXT DEFAULT ''" + ",")
                .append("category_book_count").append(" INTEGER DEFAULT 0,")
                .append("category_open_book_count").append(" INTEGER DEFAULT 0,")
                .append("category_order").append(" INTEGER DEFAULT 0,")
                .append("category_cover_url").append(" TEXT DEFAULT ''")
                .append(")")
                .toString()
        );
        // Covers lookups on category_id, or on id plus channel, and keeps rows for one channel in
        // category_order. A filter on category_channel_id alone cannot use it, because that column
        // is not the leading one.
        db.execSQL(new StringBuilder()
                .append("CREATE INDEX tbl_category_new_id_ci_or ON category_new(")
                .append("category_id").append(",")
                .append("category_channel_id").append(",")
                .append("category_order")
                .append(")")
                .toString()
        );
    }

    /**
     * The String arguments go in unquoted after DEFAULT, so each must already be a SQL literal:
     * passing abc instead of 'abc' makes SQLite treat it as a name and reject the statement. These
     * defaults fill every existing row and any later insert that omits the columns.
     */
    public static void addCategoryCompanyAndApp(SQLiteDatabase db,int code,String identifier,String app) {
        db.execSQL(new StringBuilder().append("ALTER TABLE ")
                .append("category_new")
                .append(" ADD ")
                .append("category_company_id")
                .append(" INTEGER  DEFAULT ").append(code).toString());
        db.execSQL(new StringBuilder().append("ALTER TABLE ")
                .append("category_new")
                .append(" ADD ")
                .append("category_company_identifier")
                .append(" TEXT  DEFAULT ").append(identifier).toString());
        // The app id default is fixed at 1464744184 instead of coming from a parameter, unlike the
        // company values.
        db.execSQL(new StringBuilder().append("ALTER TABLE ")
                .append("category_new")
                .append(" ADD ")
                .append("category_app_id")
                .append(" INTEGER  DEFAULT ").append(1464744184).toString());
        db.execSQL(new StringBuilder().append("ALTER TABLE ")
                .append("category_new")
                .append(" ADD ")
                .append("category_app_identifier")
                .append(" TEXT  DEFAULT ").append(app).toString());
    }

    /**
     * The legacy layout lacks the four company and app columns. The index matches the full create,
     * because it uses none of those columns.
     */
    public static void createLegacyCategoryTable(SQLiteDatabase db) {
        db.execSQL(new StringBuilder()
                .append("CREATE TABLE ")
                .append("category_new")
                .append("(")
                .append("category_id").append(" INTEGER DEFAULT 0,")
                .append("category_channel_id").append(" INTEGER DEFAULT 0,")
                .append("category_name").append(" TEXT DEFAULT ''" + ",")
                .append("category_book_count").append(" INTEGER DEFAULT 0,")
                .append("category_open_book_count").append(" INTEGER DEFAULT 0,")
                .append("category_order").append(" INTEGER DEFAULT 0,")
                .append("category_cover_url").append(" TEXT DEFAULT ''")
                .append(")")
                .toString()
        );
        db.execSQL(new StringBuilder()
                .append("CREATE INDEX tbl_category_new_id_ci_or ON category_new(")
                .append("category_id").append(",")
                .append("category_channel_id").append(",")
                .append("category_order")
                .append(")")
                .toString()
        );
    }
}
