/*
 * Creates threads named "AsyncTask #1", "AsyncTask #2" and so on; the atomic counter gives
 * concurrent callers distinct numbers.
 */
package com.bridetra.gamehall.download.services;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂.
 */
class DefaultThreadFactory implements ThreadFactory {
    /** 计数器.*/
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AsyncTask #" + threadCounter.getAndIncrement());
    }
}
