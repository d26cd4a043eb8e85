/*
 * Keeps one encrypted database handle for the whole process behind a use count. openDatabase opens
 * the file on the first open, builds the channel tables when the file's version is still 0, and
 * hands the same WriteDatabase to each later caller until closeDatabase brings the count back to
 * zero. Both methods are synchronized on the holder, so counting and opening don't interleave.
 */
package com.bravano.vvportal.database.helper.manager;

import android.content.Context;

import com.bravano.vvportal.database.migration.ChannelSchema;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;

/**
 * Shares the encrypted (SQLCipher) database as DatabaseManager shares the local one: each
 * openDatabase is matched by a closeDatabase, and the last close closes the database.
 */
public class WriteDatabaseHolder {
    public static final String DATABASE_NAME = "portal_write.db";
    private static final String PASSWORD = "vvportal-write";
    private static WriteDatabaseHolder instance;

    private final Context context;
    private int openCount;
    private WriteDatabase writeDatabase;

    private WriteDatabaseHolder(Context context) {
        this.context = context;
    }

    public static synchronized void initializeInstance(Context context) {
        instance = new WriteDatabaseHolder(context);
    }

    public static synchronized WriteDatabaseHolder getInstance() {
        return instance;
    }

    public synchronized WriteDatabase openDatabase() {
        // Only the call that raises the count from 0 opens the file; later calls share the handle
        // made here.
        if (openCount++ == 0) {
            SQLiteDatabase.loadLibs(context);
            File file = context.getDatabasePath(DATABASE_NAME);
            // Makes the app's database directory if it isn't there yet, so the file can be created
            // on a fresh install.
            file.getParentFile().mkdirs();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, PASSWORD, null);
            // Version 0 marks a file that was just created. Setting 1 afterwards makes later opens
            // skip table creation, so they keep the stored rows.
            if (db.getVersion() == 0) {
                ChannelSchema.createEncryptedChannelTables(db);
                db.setVersion(1);
            }
            writeDatabase = new WriteDatabase(db);
        }
        return writeDatabase;
    }

    public synchronized void closeDatabase() {
        if (--openCount == 0) {
            writeDatabase.getDatabase().close();
        }
    }
}
