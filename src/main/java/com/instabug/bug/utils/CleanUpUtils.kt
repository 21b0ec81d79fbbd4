package com.instabug.bug.utils

import android.content.Context

import com.instabug.library.internal.storage.AttachmentManager
import com.instabug.library.internal.storage.DiskUtils
import com.instabug.library.util.FileUtils

object CleanUpUtils {

    /**
     * This method is to clean up any residual unsent bugs data that didn't get deleted from the disk.
     * The unsent bug data includes the autorecordings directory, the videos directory, any initial screenshots
     * and any view hierarchy attachments.
     */
    @JvmStatic
    fun cleanupUnsentBugsFiles(context: Context?) {
        // A null context makes the whole cleanup a no-op, so nothing is deleted.
        context?.let { context ->
            cleanupAutoRecordingDirectory(context)
            cleanupVideosDirectory(context)
            cleanupInitialScreenshots(context)
            cleanupViewHierarchyAttachments(context)
        }
    }

    /**
     * This method clears the directory of the auto recorded videos.
     */
    private fun cleanupAutoRecordingDirectory(context: Context) {
        FileUtils.deleteDirectory(
            AttachmentManager.getAutoScreenRecordingVideosDirectory(context)
        )
    }

    /**
     * This method clears the videos directory.
     */
    private fun cleanupVideosDirectory(context: Context) {
        FileUtils.deleteDirectory(
            AttachmentManager.getNewInternalDirectory(context, "videos")
        )
    }

    /**
     * This method deletes the initial screenshots files.
     */
    private fun cleanupInitialScreenshots(context: Context) {
        // Only files directly in the internal directory whose names begin with "bug_" match;
        // subdirectories are not searched. listFiles returns null if the directory cannot be
        // listed, and then nothing is deleted.
        DiskUtils.getInstabugInternalDirectory(context).listFiles { _, fileName ->
            fileName?.startsWith("bug_") == true
        }?.let { files ->
            for (file in files) {
                // The delete result is ignored, so a file that cannot be removed is left behind
                // and the loop carries on.
                file.delete()
            }
        }
    }

    /**
     *  This method deletes the view hierarchy attachments files.
     */
    private fun cleanupViewHierarchyAttachments(context: Context) {
        // Same pattern as the initial screenshots, but for the "view_hierarchy_attachment" prefix.
        DiskUtils.getInstabugInternalDirectory(context).listFiles { _, fileName ->
            fileName?.startsWith("view_hierarchy_attachment") == true
        }?.let { files ->
            for (file in files) {
                file.delete()
            }
        }
    }
}
