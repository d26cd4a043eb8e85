package d.a.h;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for an obfuscated name of RxJava 2's Schedulers: hands on to io.reactivex.schedulers.
 */
public final class b_2 {
    /** Schedulers.io */
    public static Scheduler b() {
        return Schedulers.io();
    }
}
