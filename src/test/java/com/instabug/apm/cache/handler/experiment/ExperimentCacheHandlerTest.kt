/*
 * Exercises the experiment cache handler from the service locator on a Robolectric application.
 * Experiments are written under a session id and read back in insertion order. A later write for
 * the same session replaces its list, and clear removes the lists of every session.
 */
package com.instabug.apm.cache.handler.experiment

import com.instabug.apm.di.ServiceLocator
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExperimentCacheHandlerTest {

    @Test
    fun `experiments are stored per session, read back and cleared`() {
        InstabugApplicationProvider.init(RuntimeEnvironment.getApplication())
        val cache = ServiceLocator.getExperimentCacheHandler()
        // The second name carries non-ASCII letters and embedded quotes, so the round trip checked
        // below also shows such values come back unchanged; a positive return from addExperiments
        // is taken as success.
        assert(cache.addExperiments(listOf("exp-a", "ünï \"b\""), "s1") > 0)
        cache.addExperiments(listOf("exp-c"), "s2")

        assertEquals(listOf("exp-a", "ünï \"b\""), cache.getExperiments("s1"))
        assertEquals(listOf("exp-c"), cache.getExperiments("s2"))
        assertEquals(emptyList<String>(), cache.getExperiments("none"))
        // Adding again for s1 replaces its earlier list rather than appending to it, as the next
        // assertion shows.
        cache.addExperiments(listOf("exp-d"), "s1")
        assertEquals(listOf("exp-d"), cache.getExperiments("s1"))

        cache.clear()
        assertEquals(emptyList<String>(), cache.getExperiments("s1"))
        assertEquals(emptyList<String>(), cache.getExperiments("s2"))
    }
}
