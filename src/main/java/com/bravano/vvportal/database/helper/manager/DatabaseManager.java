package com.bravano.vvportal.database.helper.manager;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one local database among its users: each openDatabase is matched by a closeDatabase, and
 * the last close closes the database.
 */
public class DatabaseManager {
    private static DatabaseManager instance;

    private final SQLiteOpenHelper helper;
    private int openCount;
    private DbSession session;

    private DatabaseManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        instance = new DatabaseManager(helper);
    }

    public static synchronized DatabaseManager getInstance() {
        return instance;
    }

    public synchronized DbSession openDatabase() {
        if (openCount++ == 0) {
            session = new DbSession(helper.getWritableDatabase());
        }
        return session;
    }

    public synchronized void closeDatabase() {
        if (--openCount == 0) {
            session.getDatabase().close();
        }
    }
}
