/*
 * Checks that the unsent-bug cleanup deletes recordings, videos, top-level bug screenshots and
 * view-hierarchy files under the app's instabug folder, and leaves every other file in place. A
 * null context must delete nothing.
 */
package com.instabug.bug.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CleanUpUtilsTest {

    @Test
    fun deletesUnsentBugFilesOnly() {
        val context = RuntimeEnvironment.getApplication()
        val root = File(context.filesDir, "instabug")
        val removed = listOf(
            "auto_recording/a.mp4", "videos/b.mp4", "bug_1.png", "view_hierarchy_attachment_1.json"
        ).map { File(root, it) }
        // bug_2.png sits inside sub/, so a bug-named image counts for deletion only at the
        // folder's top level.
        val kept = listOf("keep.txt", "sub/bug_2.png").map { File(root, it) }
        (removed + kept).forEach { it.parentFile!!.mkdirs(); it.writeText("x") }

        // With no context there is no files directory to resolve, so every file must still exist.
        CleanUpUtils.cleanupUnsentBugsFiles(null)
        assertEquals(removed + kept, (removed + kept).filter { it.exists() })

        CleanUpUtils.cleanupUnsentBugsFiles(context)
        assertEquals(kept, (removed + kept).filter { it.exists() })
    }
}
