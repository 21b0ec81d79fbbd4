package com.instabug.library.util.threading;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Owns the SDK's executors: the IO pool, one single-thread executor per networking name, and the
 * ordered executor whose tasks of one key run one after another.
 */
public final class PoolProvider {

    private static final PoolProvider INSTANCE = new PoolProvider();
    private static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool();
    private static final Map<String, ExecutorService> NETWORKING_EXECUTORS = new HashMap<>();

    private final OrderedExecutorService orderedExecutor = new OrderedExecutorService();

    private PoolProvider() {
    }

    public static PoolProvider getInstance() {
        return INSTANCE;
    }

    public static ExecutorService getIOExecutor() {
        return IO_EXECUTOR;
    }

    /** Runs the task on the IO pool, off the calling (often main) thread. */
    public static void postIOTask(Runnable task) {
        IO_EXECUTOR.execute(task);
    }

    /** The same single-thread executor for every call with the same name. */
    public static synchronized ExecutorService getNetworkingSingleThreadExecutorService(String name) {
        ExecutorService executor = NETWORKING_EXECUTORS.get(name);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
            NETWORKING_EXECUTORS.put(name, executor);
        }
        return executor;
    }

    public OrderedExecutorService getOrderedExecutor() {
        return orderedExecutor;
    }
}
