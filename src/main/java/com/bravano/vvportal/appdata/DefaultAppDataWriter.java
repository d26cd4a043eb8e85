package com.bravano.vvportal.appdata;

import com.bravano.vvportal.database.helper.manager.DbSession;

/**
 * Writes the default app data: rows whose app id is still the fresh tables' default 0 get the
 * app's id.
 */
public class DefaultAppDataWriter {
    private static final String[][] APP_ID_COLUMNS = {
            {"channel", "channel_app_id"},
            {"category_new", "category_app_id"},
            {"category_child_new", "category_child_app_id"},
            {"series", "series_app_id"},
            {"rel_web_url_series", "app_id"},
    };

    public static void writeDefaultAppData(DbSession session, int appId) {
        for (String[] tableAndColumn : APP_ID_COLUMNS) {
            session.getDatabase().execSQL("UPDATE " + tableAndColumn[0] + " SET " + tableAndColumn[1]
                    + " = ? WHERE " + tableAndColumn[1] + " = 0", new Object[]{appId});
        }
    }
}
