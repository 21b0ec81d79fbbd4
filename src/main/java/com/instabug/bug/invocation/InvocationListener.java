package com.instabug.bug.invocation;

import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Told when something (such as a new screenshot) asks to open a report.
 */
public interface InvocationListener {

    /**
     * @param uri the attachment that starts the report, or null when there is none.
     */
    void onInvocationRequested(@Nullable Uri uri);
}
