/*
 * Checks that starting the app runs its onCreate chain. AppTest runs io-scheduler work on the
 * calling thread, and the test body relies on the default data write and the start page's load
 * having already touched both database files.
 */
package com.bravano.vvportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bravano.vvportal.database.helper.PortalDbHelper;
import com.bravano.vvportal.database.helper.manager.WriteDatabaseHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class PortalApplicationTest extends AppTest {
    @Test
    public void bootsFromItsManifestAndSetsItsWorkGoing() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PortalApplication);
        // the default app data opened the local database, the start page's load the encrypted one
        assertTrue(app.getDatabasePath(PortalDbHelper.DATABASE_NAME).exists());
        assertTrue(app.getDatabasePath(WriteDatabaseHolder.DATABASE_NAME).exists());
        // There is exactly one EventLogger entry, whichever way the start page's load ended.
        assertEquals(1, ShadowLog.getLogsForTag("EventLogger").size());
    }
}
