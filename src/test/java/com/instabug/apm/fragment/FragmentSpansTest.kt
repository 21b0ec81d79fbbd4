/*
 * Follows fragment span capture through the helper from its service locator. Lifecycle events from
 * the fragment dispatcher become rows in the apm_fragment_spans table under the current session.
 * Capture work runs on an ordered executor queue, so each step drains that queue before checking.
 * Disabling the feature deletes stored spans, and start and stop calls decide whether new
 * fragments are recorded.
 */
package com.instabug.apm.fragment

import androidx.fragment.app.Fragment
import com.instabug.apm.configuration.APMConfigurationProviderImpl.KEY_FRAGMENT_SPANS_ENABLED
import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.fragment.di.FragmentSpansServiceLocator
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.util.threading.PoolProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FragmentSpansTest {

    private val helper = FragmentSpansServiceLocator.fragmentSpansHelper

    /**
     * Submits an empty task to the same ordered queue and blocks on it, so every task queued
     * earlier has finished before the database is read.
     */
    private fun drain() = PoolProvider.getInstance().orderedExecutor.submit("apm_fragment_spans") {}.get()

    private fun showFragment() {
        val fragment = Fragment()
        FragmentEventDispatcher.onFragmentPreAttach(fragment)
        FragmentEventDispatcher.onFragmentPostResume(fragment)
        drain()
    }

    /**
     * Returns rows ordered by id as session/name strings. generateSequence ends at the first null,
     * when the cursor has no next row, and use closes the cursor.
     */
    private fun spans(): List<String> = DatabaseManager.getInstance().openDatabase()
        .query("apm_fragment_spans", arrayOf("session_id", "name"), null, null, null, null, "id")
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) + "/" + c.getString(1) else null }.toList() }

    private fun enable(on: Boolean) =
        ServiceLocator.getAPMSharedPreferences()!!.edit().putBoolean(KEY_FRAGMENT_SPANS_ENABLED, on).commit()

    @Test
    fun `spans are captured per session while listening and cleared on disable`() {
        InstabugApplicationProvider.init(RuntimeEnvironment.getApplication())
        helper.onNewSessionStarted("s1")
        helper.startFragmentsLifecycleCapturing()
        drain()
        showFragment()
        assertEquals(listOf("s1/Fragment"), spans())

        // Disabling deletes the stored span and stops capturing, so a fragment shown afterwards
        // adds no row.
        helper.onFeatureDisabled()
        drain()
        assertEquals(emptyList<String>(), spans())
        showFragment()
        assertEquals(emptyList<String>(), spans())

        // While the feature is off, neither capturing nor the new session starts.
        enable(false)
        helper.onNewSessionStarted("s2")
        helper.startFragmentsLifecycleCapturing()
        drain()
        showFragment()
        assertEquals(emptyList<String>(), spans())

        // After re-enabling, capturing restarts but s2 never took effect, so the row recorded
        // before stop is again under s1. The fragment shown after stop adds nothing, leaving one
        // row.
        enable(true)
        helper.startFragmentsLifecycleCapturing()
        drain()
        showFragment()
        helper.stopFragmentsLifecycleCapturing()
        drain()
        showFragment()
        assertEquals(listOf("s1/Fragment"), spans())
    }
}
