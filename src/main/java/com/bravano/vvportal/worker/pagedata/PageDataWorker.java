package com.bravano.vvportal.worker.pagedata;

import com.bravano.vvportal.logs.AppLogger;

import d.a.h.b_2;

/**
 * Runs a PageDataLoader on a background scheduler.
 */
public class PageDataWorker {
    public static void load(String pageId) {
        d.a.b_2.a(emitter -> new PageDataLoader(pageId).run())
                .b(b_2.b())
                .a(() -> {

                }, AppLogger::logError);
    }
}
