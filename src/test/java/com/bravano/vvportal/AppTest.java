package com.bravano.vvportal;

import android.database.Cursor;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Boots the app from its manifest before each test, with its background work run at once on the
 * test thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @BeforeClass
    public static void runBackgroundWorkAtOnce() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /** The first column of every row, closing the cursor. */
    public static List<String> strings(Cursor cursor) {
        List<String> values = new ArrayList<>();
        try (cursor) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }
}
