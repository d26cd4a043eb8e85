/*
 * Defines the SQLite schema for the channel table, which stores channel display settings, and
 * shares the same CREATE statements between the plain Android database and the SQLCipher one. A
 * new install calls a create method, which builds every column and the location index in one step.
 * An older table instead goes through the add methods, which together append exactly the columns
 * the full create has beyond the early layout. Every add method fails with a duplicate-column
 * error if run on a table built by the full create, so only the upgrade path for the matching
 * older version should call each one.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class ChannelSchema {
    /**
     * Leading with channel_location lets queries that filter on location and sort by channel_order
     * read rows in index order. The trailing channel_id makes each key unique within a location.
     */
    private static String channelLocationIndexSql() {
        return "CREATE INDEX tbl_channel_l_o_ci ON channel("
                + "channel_location" + ","
                + "channel_order" + ","
                + "channel_id"
                + ")";
    }

    /**
     * The table must exist before the index, so the two statements cannot be swapped.
     */
    public static void createChannelTables(SQLiteDatabase db) {
        db.execSQL(channelTableSql());
        db.execSQL(channelLocationIndexSql());
    }

    /**
     * channel_company takes the int companyId, and channel_company_identifier takes the string
     * companyIdentifier. The two strings are appended unquoted after DEFAULT, so they must
     * arrive as SQL literals. Existing rows receive all four values.
     */
    public static void addChannelCompanyAndApp(SQLiteDatabase db, String appIdentifier,String companyIdentifier,int companyId) {
        // companyId is an int, so it needs no quoting. Existing rows get it in place of the 0 the
        // full create uses.
        db.execSQL("ALTER TABLE "
                + "channel"
                + " ADD "
                + "channel_company"
                + " INTEGER  DEFAULT "
                + companyId);
        // companyIdentifier is concatenated as given. A bare word such as abc would be read as a
        // column name and the statement would fail.
        db.execSQL("ALTER TABLE "
                + "channel"
                + " ADD "
                + "channel_company_identifier"
                + " TEXT  DEFAULT "
                + companyIdentifier);
        // The app id is the fixed 1464744184 rather than a parameter, so every upgraded row shares
        // it.
        db.execSQL("ALTER TABLE "
                + "channel"
                + " ADD "
                + "channel_app_id"
                + " INTEGER  DEFAULT "
                + 1464744184);
        // Comes last, so a failure here leaves the first three columns already added. Rerunning
        // the method then fails on channel_company.
        db.execSQL("ALTER TABLE "
                + "channel"
                + " ADD "
                + "channel_app_identifier"
                + " TEXT  DEFAULT "
                + appIdentifier);
    }

    // Same schema for the encrypted SQLCipher database.
    public static void createEncryptedChannelTables(net.sqlcipher.database.SQLiteDatabase db) {
        // Builds the statements with the same helpers as createChannelTables, so the encrypted and
        // plain schemas cannot drift apart.
        db.execSQL(channelTableSql());
        db.execSQL(channelLocationIndexSql());
    }

    /**
     * Commas sit at the end of some fragments and at the start of others. When inserting a column,
     * check that exactly one comma separates each pair and none follows logo_phone.
     */
    private static String channelTableSql() {
        return "CREATE TABLE channel("
                + "channel_id" + " INTEGER DEFAULT 0,"
                + "channel_company" + " INTEGER DEFAULT 0,"
                + "channel_app_id" + " INTEGER DEFAULT 0,"
                + "channel_app_identifier"+" TEXT DEFAULT ''"
                + ",channel_company_identifier"+" TEXT DEFAULT ''"
                + ",channel_name" + " TEXT DEFAULT ''"
                + ",channel_show_type" + " INTEGER DEFAULT 0,"
                + "channel_show_in_client" + " INTEGER DEFAULT 0,"
                + "channel_type" + " INTEGER DEFAULT 0,"
                + "channel_order" + " INTEGER DEFAULT 0,"
                + "channel_series_id" + " TEXT DEFAULT ''"
                + ",channel_location" + " INTEGER DEFAULT 0,"
                + "channel_identifier" + " TEXT DEFAULT ''"
                + ",channel_page_line_count" + " INTEGER DEFAULT 0"
                + ",channel_second_name"+" TEXT DEFAULT ''"
                + ",channel_inside_split"+" INTEGER DEFAULT 0"
                + ",channel_top_split_phone"+" INTEGER DEFAULT 0"
                + ",channel_top_split_pad"+" INTEGER DEFAULT 0"
                + ",channel_top_split_pad_land"+" INTEGER DEFAULT 0"
                + ",channel_inside_split_phone"+" INTEGER DEFAULT 0"
                + ",channel_inside_split_pad"+" INTEGER DEFAULT 0"
                + ",channel_inside_split_pad_land"+" INTEGER DEFAULT 0"
                + ",view_count"+" INTEGER DEFAULT 0"
                + ",view_count_status"+" INTEGER DEFAULT 0"
                + ",channel_show_style"+" INTEGER DEFAULT 0"
                + ",in_page"+" INTEGER DEFAULT 0"
                + ",top_split"+" INTEGER DEFAULT 0"
                + ",model_pc"+" INTEGER DEFAULT 0"
                + ",model_phone"+" INTEGER DEFAULT 0"
                + ",color_phone"+" INTEGER DEFAULT 0"
                + ",picture_position"+" INTEGER DEFAULT 0"
                + ",logo_phone"+" TEXT DEFAULT ''"
                + ")";
    }

    /**
     * Adds a single column with the same 0 default the full create gives it.
     */
    public static void addChannelPageLineCount(SQLiteDatabase db){
        db.execSQL("ALTER TABLE "
                + "channel"
                + " ADD "
                + "channel_page_line_count"
                + " INTEGER DEFAULT 0");
    }

    /**
     * Adds page-placement, model, colour and logo columns. All are integers defaulting to 0 except
     * logo_phone, which is text defaulting to ''.
     */
    public static void addChannelPageAndStyleColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD in_page INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD top_split INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD model_pc INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD model_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD color_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD logo_phone TEXT DEFAULT ''");
    }

    /**
     * A one-column upgrade. Callers must not run it after addChannelPageAndStyleColumns expecting
     * it to be included there.
     */
    public static void addChannelPicturePosition(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD picture_position INTEGER DEFAULT 0");
    }

    /**
     * Adds the secondary name and the top-level split settings for phone, pad and pad landscape.
     * The inside-split per-device columns come from addChannelViewColumns.
     */
    public static void addChannelSplitColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_second_name TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_pad INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_pad_land INTEGER DEFAULT 0");
    }

    /**
     * Despite the method name, this also adds the per-device inside-split columns, then
     * view_count, view_count_status and channel_show_style, each defaulting to 0.
     */
    public static void addChannelViewColumns(SQLiteDatabase db){
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad_land INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD view_count INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD view_count_status INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_show_style INTEGER DEFAULT 0");
    }
}
