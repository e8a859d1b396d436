/*
 * Holds one cached thread pool for the whole process; callers reach it through getInstance().get()
 * and submit work to it.
 */
package com.peldanex.asouti.manager.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work.
 */
public class ThreadManager {

    private static final ThreadManager instance = new ThreadManager();
    /**
     * A cached pool reuses idle threads and starts new ones when all are busy, so many tasks at
     * once mean many threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return instance;
    }

    public ExecutorService get() {
        return executor;
    }
}
