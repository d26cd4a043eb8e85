/*
 * Starts one page load without waiting for it: the loader runs on the io scheduler, and anything
 * it throws reaches AppLogger through the Completable's error path.
 */
package com.bravano.vvportal.worker.pagedata;

import com.bravano.vvportal.logs.AppLogger;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a PageDataLoader on a background scheduler.
 */
public class PageDataWorker {
    public static void load(String pageId) {
        Completable.create(emitter -> new PageDataLoader(pageId).run())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {

                }, AppLogger::logError);
    }
}
