/*
 * Blocks readers of get on a latch of count one until a producer calls complete. The value is
 * written before the countdown, so a reader released by the latch sees it through the latch's
 * happens-before edge and the volatile field.
 */
package com.instabug.library.util.threading;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A Future completed by hand: get() waits until complete(value) is called; the first value wins.
 */
public class SimpleCompletableFuture<T> implements Future<T> {

    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile T value;

    /**
     * Synchronized so the isDone check and the countdown act as one step; a later caller finds the
     * count at zero and returns without touching the value.
     */
    public synchronized void complete(T value) {
        if (isDone()) return;
        this.value = value;
        latch.countDown();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return latch.getCount() == 0;
    }

    @Override
    public T get() throws InterruptedException {
        latch.await();
        return value;
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        if (!latch.await(timeout, unit)) throw new TimeoutException();
        return value;
    }
}
