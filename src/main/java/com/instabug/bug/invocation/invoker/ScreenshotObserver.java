/*
 * Detects new screenshots by watching change notifications for the external image store and
 * handing the screenshot to an invocation listener. onChange keeps only URIs of the form
 * external-images-URI/number and folds each notification's flags into screenshotState. Once an
 * insert and then an update for that state have been seen, it resets the state and queries the
 * image's display name and file path. If ScreenshotObserverHelper accepts both, an IO task turns
 * the file into an attachment URI and passes it to the listener.
 */
package com.instabug.bug.invocation.invoker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.instabug.bug.invocation.InvocationListener;
import com.instabug.library.Instabug;
import com.instabug.library.internal.storage.AttachmentsUtility;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

import java.io.File;

public class ScreenshotObserver extends ContentObserver {

    private final InvocationListener invocationListener;

    // Columns read from the media store for a changed image.
    private final String[] PROJECTION = new String[]{
            MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA
    };
    private final String MEDIA_EXTERNAL_URI_STRING = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    /* change info if the image_added event has been triggered. */
    private static final int INSERT_NOTIFICATION = 1 << 2;
    /* change info if the image_updated event has been triggered. */
    private static final int UPDATE_NOTIFICATION = 1 << 3;

    /**
     * Bit set of the insert and update flags seen so far for the current image; it is not
     * synchronized, so it relies on onChange calls not overlapping.
     */
    int screenshotState = 0;

    private ContentResolver contentResolver;

    public ScreenshotObserver(Handler handler, ContentResolver contentResolver, InvocationListener invocationListener) {
        super(handler);
        this.contentResolver = contentResolver;
        this.invocationListener = invocationListener;
    }


    private boolean hasReceivedInsertionNotification() {
        return (this.screenshotState & INSERT_NOTIFICATION) != 0;
    }

    private boolean isUpdateNotification(final int flags) {
        return (flags & UPDATE_NOTIFICATION) != 0;
    }

    private boolean isValidScreenshotState() {
        return ((screenshotState & INSERT_NOTIFICATION) != 0) && ((screenshotState & UPDATE_NOTIFICATION) != 0);
    }

    private void resetScreenshotState() {
        this.screenshotState = 0;
    }

    private void updateScreenshotState(final int flags) {
        boolean isUpdateNotification = isUpdateNotification(flags);

        // An update that arrives before any insert clears the state, so an update on its own never
        // counts toward a screenshot.
        if (isUpdateNotification && !hasReceivedInsertionNotification() /* case guard for non-screenshot insertion */) {
            resetScreenshotState();
            return;
        }

        // Example: an insert with flags 4 gives state 4, then an update with flags 8 gives state
        // 12, which passes isValidScreenshotState.
        screenshotState |= flags;
    }

    @Override
    public void onChange(boolean selfChange, final Uri uri, int flags) {
        // Only handle non-null image uris ending with a numeric id
        if (uri == null || !uri.toString().matches(MEDIA_EXTERNAL_URI_STRING + "/[0-9]+"))
            return;

        updateScreenshotState(flags);

        if (!isValidScreenshotState()) {
            return;
        }

        // The state is cleared before the query, so the next image starts from zero even if the
        // query finds nothing or throws.
        resetScreenshotState();

        // The cursor is closed by try-with-resources; a null cursor or an empty result means the
        // notification is dropped.
        try (Cursor cursor = contentResolver.query(uri, PROJECTION, null, null, null)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                    final String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));

                    if (ScreenshotObserverHelper.isScreenshotDir(path)
                            && ScreenshotObserverHelper.isScreenshotFile(displayName)) {

                        // Building the attachment URI works with files, so it runs as a pooled IO
                        // task instead of on the observer's handler thread.
                        PoolProvider.postIOTask(new Runnable() {
                            @Override
                            public void run() {
                                // Creating new URI for the screenshot from the file
                                Context context = Instabug.getApplicationContext();
                                File screenshot = new File(path);

                                InstabugSDKLogger.d("IBG-Core", "Creating new Uri for screenshot: " + screenshot + " {" + screenshot.getPath() + "}");

                                Uri screenshotFileUri = AttachmentsUtility.getNewFileAttachmentUri(context, Uri.fromFile(screenshot));

                                // The listener may be null, and then the new attachment URI is
                                // built but goes unused.
                                if (invocationListener != null) {
                                    invocationListener.onInvocationRequested(screenshotFileUri);
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
