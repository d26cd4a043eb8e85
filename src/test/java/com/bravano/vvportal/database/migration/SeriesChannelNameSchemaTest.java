/*
 * Checks that the default app data fills in an app id only where it is still 0.
 */
package com.bravano.vvportal.database.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.AppTest;
import com.bravano.vvportal.database.helper.manager.DatabaseManager;

import org.junit.Test;

import java.util.List;

public class SeriesChannelNameSchemaTest extends AppTest {
    @Test
    public void defaultAppDataGivesRowsWithoutAnAppIdTheAppsId() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase().getDatabase();
        // Channel 1 and series 2 keep the column default of 0 for their app id. Series 3 sets 7,
        // so the test can see that ids already set are left alone.
        db.execSQL("INSERT INTO channel(channel_id) VALUES (?)", new Object[]{1});
        db.execSQL("INSERT INTO series(series_id) VALUES (?)", new Object[]{2});
        db.execSQL("INSERT INTO series(series_id, series_app_id) VALUES (?, ?)", new Object[]{3, 7});
        DatabaseManager.getInstance().closeDatabase();

        // The rows are read right after this call, which relies on AppTest making background work
        // run at once on the calling thread.
        SeriesChannelNameSchema.fillDefaultDataAsync();

        db = DatabaseManager.getInstance().openDatabase().getDatabase();
        assertEquals(List.of("1464744184"), strings(db.rawQuery(
                "SELECT channel_app_id FROM channel WHERE channel_id = ?", new String[]{"1"})));
        assertEquals(List.of("1464744184", "7"), strings(db.rawQuery(
                "SELECT series_app_id FROM series WHERE series_id IN (?, ?) ORDER BY series_id", new String[]{"2", "3"})));
        DatabaseManager.getInstance().closeDatabase();
        // closed only when the background write closed its session too
        assertFalse(db.isOpen());
    }
}
