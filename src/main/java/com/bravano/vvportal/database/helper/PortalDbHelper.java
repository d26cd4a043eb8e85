/*
 * Opens the local database at version 3 through SQLiteOpenHelper, which calls onCreate for a file
 * with no tables and onUpgrade when the stored version is lower. onCreate builds every table in
 * its current shape. onUpgrade replays the changes in version blocks, and each block runs only
 * when the stored version is below that block's number, so a version 1 file passes through both
 * blocks in order and a version 2 file only through the last. Both paths are meant to end with the
 * same tables and indexes, which PortalDbHelperTest checks.
 */
package com.bravano.vvportal.database.helper;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.database.migration.CategoryChildSchema;
import com.bravano.vvportal.database.migration.CategorySchema;
import com.bravano.vvportal.database.migration.ChannelSchema;
import com.bravano.vvportal.database.migration.RelWebUrlSeriesSchema;
import com.bravano.vvportal.database.migration.SeriesChannelNameSchema;
import com.bravano.vvportal.database.migration.SeriesSchema;

/**
 * Creates the local database and upgrades it step by step from version 1, which held channel and
 * series in their oldest shape.
 */
public class PortalDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "portal.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files. A new block keyed on
     * the old version has to go with the change, and onCreate has to build the same end state.
     */
    public static final int DATABASE_VERSION = 3;
    // What rows that exist before version 3 receive as their company and app.
    public static final int COMPANY_ID = 1;
    public static final String COMPANY_IDENTIFIER = "company";
    public static final String APP_IDENTIFIER = "portal";

    public PortalDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ChannelSchema.createChannelTables(db);
        CategorySchema.createCategoryTable(db);
        CategoryChildSchema.createCategoryChildTable(db);
        SeriesSchema.createSeriesTable(db);
        SeriesChannelNameSchema.createSeriesChannelNameTable(db);
        RelWebUrlSeriesSchema.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The blocks are not else-if: a file at version 1 runs this block and then the next one,
        // while a file at version 2 skips straight to the next.
        if (oldVersion < 2) {
            ChannelSchema.addChannelPageLineCount(db);
            ChannelSchema.addChannelSplitColumns(db);
            ChannelSchema.addChannelViewColumns(db);
            ChannelSchema.addChannelPageAndStyleColumns(db);
            ChannelSchema.addChannelPicturePosition(db);
            SeriesSchema.addSeriesValidPeriod(db);
            SeriesSchema.addSeriesIntroAndPageId(db);
            SeriesSchema.createSeriesPageIndex(db);
            SeriesSchema.addSecondaryStatus(db);
            SeriesSchema.addSeriesShortName(db);
            CategorySchema.createLegacyCategoryTable(db);
            CategoryChildSchema.createLegacyCategoryChildTable(db);
            RelWebUrlSeriesSchema.createBaseTable(db);
        }
        if (oldVersion < 3) {
            // sqlEscapeString wraps each identifier in single quotes and doubles any quote inside
            // it, so the schema methods can put them into SQL text as literals; COMPANY_ID is an
            // int and is passed as it is.
            String company = DatabaseUtils.sqlEscapeString(COMPANY_IDENTIFIER);
            String app = DatabaseUtils.sqlEscapeString(APP_IDENTIFIER);
            ChannelSchema.addChannelCompanyAndApp(db, app, company, COMPANY_ID);
            SeriesSchema.addSeriesAppId(db);
            CategorySchema.addCategoryCompanyAndApp(db, COMPANY_ID, company, app);
            CategoryChildSchema.addCategoryChildCompanyAndApp(db, COMPANY_ID, company, app);
            RelWebUrlSeriesSchema.addAppAndStatusColumns(db);
            // This table is new in version 3, so files from versions 1 and 2 get it here; onCreate
            // builds it with the same method, so both paths give the same table.
            SeriesChannelNameSchema.createSeriesChannelNameTable(db);
        }
    }
}
