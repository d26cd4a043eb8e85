package com.bravano.vvportal;

import android.app.Application;

import com.bravano.vvportal.database.helper.PortalDbHelper;
import com.bravano.vvportal.database.helper.manager.DatabaseManager;
import com.bravano.vvportal.database.helper.manager.WriteDatabaseHolder;
import com.bravano.vvportal.database.migration.SeriesChannelNameSchema;
import com.bravano.vvportal.network.ApiRequest;
import com.bravano.vvportal.page.PageRefresher;
import com.bravano.vvportal.worker.pagedata.PageDataWorker;

/**
 * Joins the databases, the server and the pages, then writes the default app data and loads the
 * start page in the background.
 */
public class PortalApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DatabaseManager.initializeInstance(new PortalDbHelper(this));
        WriteDatabaseHolder.initializeInstance(this);
        ApiRequest.setBaseUrl(getString(R.string.api_base_url));
        PageRefresher.initialize(this);
        SeriesChannelNameSchema.fillDefaultDataAsync();
        PageDataWorker.load(getString(R.string.start_page_id));
    }
}
