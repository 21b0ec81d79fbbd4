package com.instabug.library.internal.video;

/**
 * Actions for the screen recording service.
 */
public final class ScreenRecordingServiceAction {

    private ScreenRecordingServiceAction() {
    }

    public enum CustomeActions {
        /** Stop the running recording and delete what it recorded. */
        STOP_DELETE
    }
}
