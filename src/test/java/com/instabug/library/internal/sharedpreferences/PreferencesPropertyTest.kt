/*
 * Compares two delegated SharedPreferences properties on the key "limit", each with default 5. The
 * read-once property keeps its first read value in memory and only writes later values to the
 * file. The plain property returns its own last write even after the file is changed elsewhere.
 * clear() removes the key from the file in both cases.
 */
package com.instabug.library.internal.sharedpreferences

import android.content.Context
import com.instabug.apm.configuration.APMPreferenceProperty
import com.instabug.apm.configuration.ReadOnceAPMPreferenceProperty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesPropertyTest {

    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("prefs_property_test", Context.MODE_PRIVATE)

    @Test
    fun readOnceKeepsFirstValueWhilePlainFollowsWritesAndClearResetsMemoryAndFile() {
        val readOnce = ReadOnceAPMPreferenceProperty(prefs, "limit", 5)
        var onceLimit by readOnce
        assertEquals(5, onceLimit)
        onceLimit = 7
        // The write reached the file, as the next assert shows, but reads still give the first
        // value.
        assertEquals(5, onceLimit)
        assertEquals(7, prefs.getInt("limit", 0))
        readOnce.clear()
        assertEquals(5, onceLimit)
        assertFalse(prefs.contains("limit"))

        val plain = APMPreferenceProperty(prefs, "limit", 5)
        var limit by plain
        limit = 7
        // The file is changed behind the property's back; it keeps returning its own write, 7.
        prefs.edit().putInt("limit", 9).commit()
        assertEquals(7, limit)
        plain.clear()
        // After clear the plain property falls back to its default.
        assertEquals(5, limit)
        assertFalse(prefs.contains("limit"))
    }
}
