/*
 * Runs PageDataWorker against a local HTTP server and checks the events, broadcasts, stored rows
 * and database handles each load leaves. The server is started once with a free port and the
 * stubs/server/pages directory, and serverPort is shared by every test. @Before points ApiRequest
 * at that server and clears logs and broadcasts, so whatever the app's own start-page load left at
 * boot isn't counted. Work runs at once under AppTest, so each load has ended by the time
 * PageDataWorker.load returns.
 */
package com.bravano.vvportal.worker.pagedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bravano.vvportal.AppTest;
import com.bravano.vvportal.database.helper.manager.DatabaseManager;
import com.bravano.vvportal.database.helper.manager.DbSession;
import com.bravano.vvportal.database.helper.manager.WriteDatabase;
import com.bravano.vvportal.database.helper.manager.WriteDatabaseHolder;
import com.bravano.vvportal.logs.AppLogger;
import com.bravano.vvportal.network.ApiRequest;
import com.bravano.vvportal.page.PageRefresher;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.List;
import java.util.stream.Collectors;

public class PageDataLoaderTest extends AppTest {
    private static int serverPort;

    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free port. The socket is closed at once so the server, or
        // a test that wants nothing listening, can use the port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is reached by Class.forName and reflection because a class in the default
        // package can't be imported from a named package; main gets the port and the directory as
        // its two arguments.
        serverPort = freePort();
        // the stand-in is in the default package
        Class.forName("PortalServer").getMethod("main", String[].class)
                .invoke(null, (Object) new String[]{String.valueOf(serverPort), "stubs/server/pages"});
    }

    @Before
    public void forgetTheStartPagesLoad() {
        // Reset before each test because unreachableServerIsLoggedAndFails points the base URL at
        // a port with nothing behind it.
        ApiRequest.setBaseUrl("http://127.0.0.1:" + serverPort + "/");
        ShadowLog.clear();
        shadowApplication().clearBroadcastIntents();
    }

    private static ShadowApplication shadowApplication() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static List<String> events() {
        return ShadowLog.getLogsForTag(EventLogger.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Opens and closes both databases: they close only when the loader closed its handles. */
    private static void assertHandlesClosed() {
        // Opening raises each count by one and closing lowers it again. If the loader left a
        // handle open, the count stays above zero and isOpen stays true.
        DbSession session = DatabaseManager.getInstance().openDatabase();
        WriteDatabase storage = WriteDatabaseHolder.getInstance().openDatabase();
        DatabaseManager.getInstance().closeDatabase();
        WriteDatabaseHolder.getInstance().closeDatabase();
        assertFalse(session.getDatabase().isOpen());
        assertFalse(storage.getDatabase().isOpen());
    }

    @Test
    public void servedPageIsStoredOncePerIdAndRefreshesThePages() {
        // Loading the same page twice checks that rows are replaced by id rather than added again.
        PageDataWorker.load("1");
        PageDataWorker.load("1");

        assertEquals(List.of("get_page_data_success", "get_page_data_success"), events());
        assertEquals(2, shadowApplication().getBroadcastIntents().stream()
                .filter(intent -> PageRefresher.ACTION_REFRESH.equals(intent.getAction())).count());
        WriteDatabase storage = WriteDatabaseHolder.getInstance().openDatabase();
        DbSession session = DatabaseManager.getInstance().openDatabase();
        // After two loads there are still three channels and four series, each stored once, and
        // every series has series_page_id 1.
        assertEquals(List.of("11 Featured", "12 New releases", "13 Free to read"), strings(storage.getDatabase().rawQuery(
                "SELECT channel_id || ' ' || channel_name FROM channel ORDER BY channel_id", null)));
        assertEquals(List.of("101 1", "102 1", "103 1", "104 1"), strings(session.getDatabase().rawQuery(
                "SELECT series_id || ' ' || series_page_id FROM series ORDER BY series_id", null)));
        WriteDatabaseHolder.getInstance().closeDatabase();
        DatabaseManager.getInstance().closeDatabase();
        assertHandlesClosed();
    }

    @Test
    public void unknownPageFailsWithoutRefreshingThePages() {
        // Page 2 ends in a fail event with no AppLogger entry, so the failure comes without an
        // exception, and no refresh broadcast is sent.
        PageDataWorker.load("2");

        assertEquals(List.of("get_page_data_fail"), events());
        assertTrue(shadowApplication().getBroadcastIntents().isEmpty());
        assertTrue(ShadowLog.getLogsForTag(AppLogger.TAG).isEmpty());
        assertHandlesClosed();
    }

    @Test
    public void unreachableServerIsLoggedAndFails() throws Exception {
        // freePort returns a port that was just closed, so nothing listens there and the
        // connection is refused.
        ApiRequest.setBaseUrl("http://127.0.0.1:" + freePort() + "/");

        PageDataWorker.load("1");

        // The ConnectException reaches AppLogger and the loader still logs its fail event;
        // assertHandlesClosed then shows that both databases were released on this path too.
        assertTrue(ShadowLog.getLogsForTag(AppLogger.TAG).get(0).throwable instanceof ConnectException);
        assertEquals(List.of("get_page_data_fail"), events());
        assertHandlesClosed();
    }
}
