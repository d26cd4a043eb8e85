/*
 * Creates the SQLite table category_child_new, which holds child categories keyed by channel and
 * parent, together with a four-column index over it. There are two ways to build it.
 * createCategoryChildTable writes every column in one step. createLegacyCategoryChildTable leaves
 * out the company and app columns, and addCategoryChildCompanyAndApp then appends them. Both
 * create methods use the same table and index names, so only one of them can run on a given
 * database.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategoryChildSchema {
    /**
     * Builds the complete layout in one step, so addCategoryChildCompanyAndApp must not follow it:
     * its first ALTER would add a column that already exists, and SQLite rejects that.
     */
    public static void createCategoryChildTable(SQLiteDatabase db) {
        // Every column has a DEFAULT, so an insert that omits a column stores 0 or '' rather than
        // NULL. Here the app id defaults to 0, while the upgrade path fills in 1464744184.
        db.execSQL(new StringBuilder()
                .append("CREATE TABLE ")
                .append("category_child_new")
                .append("(")
                .append("category_child_id").append(" INTEGER DEFAULT 0,")
                .append("category_child_app_id").append(" INTEGER DEFAULT 0,")
                .append("category_child_app_identifier").append(" TEXT DEFAULT ''" + ",")
                .append("category_child_company_id").append(" INTEGER DEFAULT 0,")
                .append("category_child_company_identifier").append(" TEXT DEFAULT ''" + ",")
                .append("category_channel_id").append(" INTEGER DEFAULT 0,")
                .append("category_parent_id").append(" INTEGER DEFAULT 0,")
                .append("category_name").append(" TEXT DEFAULT ''" + ",")
                .append("category_book_count").append(" INTEGER DEFAULT 0,")
                .append("category_open_book_count").append(" INTEGER DEFAULT 0,")
                .append("category_order").append(" INTEGER DEFAULT 0,")
                .append("category_cover_url").append(" TEXT DEFAULT ''")
                .append(")")
                .toString()
        );
        // Column order decides when SQLite can use this index: a filter on category_child_id, or
        // on a leading prefix such as id plus channel plus parent, can use it, but a filter on
        // category_order alone cannot.
        db.execSQL(new StringBuilder()
                .append("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(")
                .append("category_child_id").append(",")
                .append("category_channel_id").append(",")
                .append("category_parent_id").append(",")
                .append("category_order")
                .append(")")
                .toString()
        );
    }

    /**
     * identifier and app are appended unquoted after DEFAULT, so callers must pass them as ready
     * SQL literals (for a string, including its quotes), while code is written as a bare integer.
     * Existing rows, and later inserts that omit these columns, take these values. The new columns
     * land after category_cover_url, so the column order differs from the full create.
     */
    public static void addCategoryChildCompanyAndApp(SQLiteDatabase db,int code,String identifier,String app) {
        db.execSQL(new StringBuilder().append("ALTER TABLE ")
                .append("category_child_new")
                .append(" ADD ")
                .append("category_child_company_id")
                .append(" INTEGER  DEFAULT ").append(code).toString());
        db.execSQL(new StringBuilder().append("ALTER TABLE ")
                .append("category_child_new")
                .append(" ADD ")
                .append("category_child_company_identifier")
                .append(" TEXT  DEFAULT ").append(identifier).toString());
        // The app id default is the fixed 1464744184 whatever arguments are given.
        db.execSQL(new StringBuilder().append("ALTER TABLE ")
                .append("category_child_new")
                .append(" ADD ")
                .append("category_child_app_id")
                .append(" INTEGER  DEFAULT ").append(1464744184).toString());
        db.execSQL(new StringBuilder().append("ALTER TABLE ")
                .append("category_child_new")
                .append(" ADD ")
                .append("category_child_app_identifier")
                .append(" TEXT  DEFAULT ").append(app).toString());
    }

    /**
     * Builds the same table without the four company and app columns. It is the starting point
     * that addCategoryChildCompanyAndApp upgrades.
     */
    public static void createLegacyCategoryChildTable(SQLiteDatabase db) {
        db.execSQL(new StringBuilder()
                .append("CREATE TABLE ")
                .append("category_child_new")
                .append("(")
                .append("category_child_id").append(" INTEGER DEFAULT 0,")
                .append("category_channel_id").append(" INTEGER DEFAULT 0,")
                .append("category_parent_id").append(" INTEGER DEFAULT 0,")
                .append("category_name").append(" TEXT DEFAULT ''" + ",")
                .append("category_book_count").append(" INTEGER DEFAULT 0,")
                .append("category_open_book_count").append(" INTEGER DEFAULT 0,")
                .append("category_order").append(" INTEGER DEFAULT 0,")
                .append("category_cover_url").append(" TEXT DEFAULT ''")
                .append(")")
                .toString()
        );
        db.execSQL(new StringBuilder()
                .append("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(")
                .append("category_child_id").append(",")
                .append("category_channel_id").append(",")
                .append("category_parent_id").append(",")
                .append("category_order")
                .append(")")
                .toString()
        );
    }
}
