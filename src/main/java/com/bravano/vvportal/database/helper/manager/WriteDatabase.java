package com.bravano.vvportal.database.helper.manager;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * One open handle on the encrypted database, handed out by WriteDatabaseHolder.
 */
public class WriteDatabase {
    private final SQLiteDatabase database;

    WriteDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
