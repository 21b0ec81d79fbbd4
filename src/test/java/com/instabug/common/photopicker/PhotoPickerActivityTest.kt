/*
 * Checks that PhotoPickerActivity opens the system photo picker on start, finishes once the picker
 * answers, and returns the picked URI to its caller. A dismissed picker still yields RESULT_OK,
 * but with an intent that has no data.
 */
package com.instabug.common.photopicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoPickerActivityTest {

    /**
     * Starts the activity and answers the pick request it launched with the given code and data.
     * It then returns the result code and intent the activity set for its own caller.
     */
    private fun pickAndAnswer(resultCode: Int, data: Intent?): Pair<Int, Intent?> {
        val activity = Robolectric.buildActivity(PhotoPickerActivity::class.java).setup().get()
        // Its window lets the caller show through while the system picker is open.
        assertTrue(activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).getBoolean(0, false))
        val launched = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_PICK_IMAGES, launched.action)
        shadowOf(activity).receiveResult(launched, resultCode, data)
        assertTrue(activity.isFinishing)
        return shadowOf(activity).resultCode to shadowOf(activity).resultIntent
    }

    @Test
    fun returnsThePickedUriOrNoneWhenDismissed() {
        val picked = Uri.parse("content://media/picker/0/1")
        val (code, result) = pickAndAnswer(Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(Activity.RESULT_OK, code)
        assertEquals(picked, result!!.data)

        val (dismissedCode, dismissed) = pickAndAnswer(Activity.RESULT_CANCELED, null)
        // Callers must check the returned data and not the result code to tell a dismissal from a
        // pick.
        assertEquals(Activity.RESULT_OK, dismissedCode)
        assertNull(dismissed!!.data)
    }
}
