package com.instabug.library.logscollection;

/**
 * Watches the collected logs data on behalf of the modules that hold on to it.
 */
public interface DataWatcher {
}
