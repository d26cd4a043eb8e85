package com.bravano.vvportal.database.helper.manager;

import android.database.sqlite.SQLiteDatabase;

/**
 * One open handle on the local database, handed out by DatabaseManager.
 */
public class DbSession {
    private final SQLiteDatabase database;

    DbSession(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
