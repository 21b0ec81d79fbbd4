package com.instabug.library;

/**
 * Base of the jobs that send cached data to the backend.
 */
public abstract class InstabugNetworkJob {

    public abstract void start();
}
