package com.instabug.library;

/**
 * The cache directory of the repro screenshots, handed to the modules that migrate them.
 */
public interface WatchableSpansCacheDirectory {
}
