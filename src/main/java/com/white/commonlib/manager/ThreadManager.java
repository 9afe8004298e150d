/*
 * Holds one lazily created, process-wide cached thread pool; callers obtain it through
 * getInstance().get() and submit tasks.
 */
package com.white.commonlib.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One process-wide thread pool for background work.
 */
public class ThreadManager {

    private static volatile ThreadManager instance;

    private ExecutorService executor;

    private ThreadManager() {
        // A cached pool starts new threads as tasks arrive and reuses idle ones, with no fixed
        // upper bound.
        executor = Executors.newCachedThreadPool();
    }

    public static ThreadManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance.
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    public ExecutorService get() {
        return executor;
    }
}
