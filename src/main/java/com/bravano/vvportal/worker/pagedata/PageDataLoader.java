/*
 * Loads one page's data through an API request on a read session and a write database, then
 * records a success or failure event. A refresh is triggered only when the request succeeds, and
 * both databases are closed in the finally block whether the request succeeds, fails or throws.
 */
package com.bravano.vvportal.worker.pagedata;

import com.bravano.vvportal.database.helper.manager.DatabaseManager;
import com.bravano.vvportal.database.helper.manager.DbSession;
import com.bravano.vvportal.database.helper.manager.WriteDatabaseHolder;
import com.bravano.vvportal.database.helper.manager.WriteDatabase;
import com.bravano.vvportal.logs.AppLogger;
import com.bravano.vvportal.network.ApiRequest;
import com.bravano.vvportal.page.PageRefresher;

final class PageDataLoader implements Runnable {
    final String pageId;

    PageDataLoader(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public void run() {
        // Both handles are opened before the try so the finally block can close each one.
        DbSession session = DatabaseManager.getInstance().openDatabase();
        WriteDatabase storage = WriteDatabaseHolder.getInstance().openDatabase();
        try {
            // a result code of 1 means the page data was loaded
            if (ApiRequest.requestPageData(session, storage, pageId, 8, 5, 1464744184, 0, "").first == 1) {
                EventLogger.logSuccess("get_page_data_success");
                // The refresh runs after the success event is logged.
                PageRefresher.refresh();
            }
            else {
                EventLogger.logFailure("get_page_data_fail");
            }

        } catch (Exception e) {
            // A thrown exception is logged and reported with the same failure event as a non-1
            // result.
            AppLogger.logError(e);
            EventLogger.logFailure("get_page_data_fail");
        } finally {
            DatabaseManager.getInstance().closeDatabase();
            WriteDatabaseHolder.getInstance().closeDatabase();
        }
    }
}
