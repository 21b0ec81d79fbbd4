/*
 * Tests the screenshot observer against a fake media provider. Media store notifications carry an
 * image URI, and the observer queries that row for its display name and path. An image named like
 * a screenshot in a Screenshots folder is copied into the app's files and handed to the callback.
 * The callback fires only after an insert followed by an update, and screenshotState tracks that
 * pairing.
 */
package com.instabug.bug.invocation.invoker

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Images.ImageColumns
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScreenshotObserverTest {

    /** Serves the media store rows (id to display name and path) that the observer queries. */
    class MediaProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                           args: Array<String>?, sortOrder: String?): Cursor =
            MatrixCursor(projection).apply {
                // Values are added by position, so they line up only if the projection asks for
                // id, name and path in that order; an unknown id gets an empty cursor.
                rows[uri.lastPathSegment]?.let { (name, path) -> addRow(arrayOf(uri.lastPathSegment, name, path)) }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Each invocation adds the copy's path, or no copy when the callback gets null; polling with a
     * timeout lets the test wait for it.
     */
    private val requested = LinkedBlockingQueue<String>()
    private lateinit var observer: ScreenshotObserver

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        InstabugApplicationProvider.init(app)
        // Registers the fake provider under the media store authority, so the observer's queries
        // through the content resolver reach it.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        // Only the first is a screenshot: the others lack the name or the folder.
        rows["1"] = "Screenshot_1.png" to File(app.cacheDir, "Pictures/Screenshots/Screenshot_1.png").path
        rows["2"] = "IMG_2.png" to File(app.cacheDir, "Pictures/Screenshots/IMG_2.png").path
        rows["3"] = "Screenshot_3.png" to File(app.cacheDir, "Pictures/Camera/Screenshot_3.png").path
        // Each file gets known text, so the copy's content can be compared with it.
        rows.values.forEach { File(it.second).apply { parentFile!!.mkdirs() }.writeText("pixels") }
        observer = ScreenshotObserver(Handler(Looper.getMainLooper()), app.contentResolver) { requested.add(it?.path ?: "no copy") }
    }

    private fun image(id: String) = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)

    private fun insertThenUpdate(id: String) {
        // The observer needs both notification flags in this order before it acts on an image.
        observer.onChange(false, image(id), ContentResolver.NOTIFY_INSERT)
        observer.onChange(false, image(id), ContentResolver.NOTIFY_UPDATE)
    }

    @Test
    fun newScreenshotRequestsAnInvocationWithACopy() {
        insertThenUpdate("1")
        val copy = File(requested.poll(5, TimeUnit.SECONDS)!!)
        // The copy is placed under files/instabug and keeps the original display name.
        assertEquals(File(RuntimeEnvironment.getApplication().filesDir, "instabug/Screenshot_1.png"), copy)
        assertEquals("pixels", copy.readText())
    }

    @Test
    fun otherChangesAreIgnored() {
        // A video URI and a null URI leave the state at 0.
        observer.onChange(false, Uri.parse("content://media/external/video/media/1"), ContentResolver.NOTIFY_INSERT)
        observer.onChange(false, null as Uri?, ContentResolver.NOTIFY_INSERT)
        assertEquals(0, observer.screenshotState)
        // An update before any insert leaves no update bit behind.
        observer.onChange(false, image("1"), ContentResolver.NOTIFY_UPDATE)
        assertEquals(0, observer.screenshotState)
        insertThenUpdate("2")
        insertThenUpdate("3")
        // An update after a fired insert+update does not fire again.
        insertThenUpdate("1")
        observer.onChange(false, image("1"), ContentResolver.NOTIFY_UPDATE)
        // Of these pairs and the extra update, only image 1 yields a copy; a second poll that
        // waits 300 ms and finds nothing shows no further invocation came.
        assertEquals("Screenshot_1.png", File(requested.poll(5, TimeUnit.SECONDS)!!).name)
        assertNull(requested.poll(300, TimeUnit.MILLISECONDS))
    }

    companion object {
        /**
         * Robolectric creates the provider instance, so the map sits in the companion object where
         * both the provider and the tests reach it; setUp writes the same three ids before each
         * test.
         */
        private val rows = mutableMapOf<String?, Pair<String, String>>()
    }
}
