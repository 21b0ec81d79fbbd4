package com.instabug.library;

/**
 * Marks an activity that belongs to the SDK itself.
 */
public interface _InstabugActivity {
}
