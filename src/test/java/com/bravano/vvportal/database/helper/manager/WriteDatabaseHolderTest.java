/*
 * Checks that the encrypted database's channel table matches the local one and that its rows
 * outlive a close.
 */
package com.bravano.vvportal.database.helper.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;

import com.bravano.vvportal.AppTest;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Test;

import java.util.List;

public class WriteDatabaseHolderTest extends AppTest {
    @Test
    public void encryptedDatabaseHasTheChannelTableAndKeepsItsRowsWhenOpenedAgain() {
        List<String> localColumns = strings(DatabaseManager.getInstance().openDatabase().getDatabase()
                .rawQuery("SELECT name FROM pragma_table_info(?)", new String[]{"channel"}));
        DatabaseManager.getInstance().closeDatabase();

        SQLiteDatabase db = WriteDatabaseHolder.getInstance().openDatabase().getDatabase();
        // The column lists are compared in order, so a change to either channel schema fails here
        // until the other one matches.
        assertEquals(localColumns, strings(db.rawQuery("SELECT name FROM pragma_table_info(?)", new String[]{"channel"})));
        assertEquals(List.of("tbl_channel_l_o_ci"), strings(db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = ? AND tbl_name = ?", new String[]{"index", "channel"})));
        ContentValues channel = new ContentValues();
        channel.put("channel_id", 5);
        db.insert("channel", null, channel);
        WriteDatabaseHolder.getInstance().closeDatabase();
        // The database is closed here only if this close brought the count to zero, which means no
        // other code still held a handle.
        assertFalse(db.isOpen());

        // Reopening finds version 1 and skips table creation, so the row inserted before the close
        // is still there.
        db = WriteDatabaseHolder.getInstance().openDatabase().getDatabase();
        assertEquals(List.of("5"), strings(db.rawQuery("SELECT channel_id FROM channel WHERE channel_id = ?", new String[]{"5"})));
        WriteDatabaseHolder.getInstance().closeDatabase();
    }
}
