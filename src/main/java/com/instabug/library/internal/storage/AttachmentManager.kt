package com.instabug.library.internal.storage

import android.content.Context
import java.io.File

object AttachmentManager {

    /** The folder that attachment copies (and the early crash reports) are kept in. */
    @JvmStatic
    fun getAttachmentInternalDirectory(context: Context): File? =
        DiskUtils.getInstabugInternalDirectory(context)

    /** A folder of the given name inside the SDK's internal folder, created if missing. */
    @JvmStatic
    fun getNewInternalDirectory(context: Context, name: String): File =
        File(DiskUtils.getInstabugInternalDirectory(context), name).apply { mkdirs() }

    @JvmStatic
    fun getAutoScreenRecordingVideosDirectory(context: Context): File =
        getNewInternalDirectory(context, "auto_recording")
}
