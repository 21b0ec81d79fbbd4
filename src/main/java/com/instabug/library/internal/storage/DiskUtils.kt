package com.instabug.library.internal.storage

import android.content.Context
import java.io.File

object DiskUtils {

    /**
     * The SDK's root folder in the app's internal storage; attachments such as "bug_" screenshots
     * and view hierarchy files live directly in it.
     */
    @JvmStatic
    fun getInstabugInternalDirectory(context: Context): File =
        File(context.filesDir, "instabug").apply { mkdirs() }
}
