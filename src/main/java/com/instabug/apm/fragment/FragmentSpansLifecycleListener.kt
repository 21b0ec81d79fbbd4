/*
 * Measures each fragment's span by pairing the time captured at its pre-attach with the one
 * captured at its post-resume, then saves the span off the calling thread. Pending starts wait in
 * a map between the two callbacks; a post-resume with no stored start saves nothing.
 */
package com.instabug.apm.fragment

import androidx.fragment.app.Fragment
import com.instabug.apm.di.Provider
import com.instabug.apm.handler.fragment.FragmentSpansHandler
import com.instabug.apm.model.EventTimeMetricCapture
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Executor

/**
 * A fragment's span runs from its pre-attach to its post-resume; the other steps are not needed
 * for it. Finished spans are saved on the executor.
 */
internal class FragmentSpansLifecycleListener(
    private val handlerProvider: Provider<FragmentSpansHandler>,
    private val executor: Executor
) : FragmentLifecycleEventListener {

    /**
     * Weak keys let a fragment that never reaches post-resume be collected along with its pending
     * start; the synchronized wrapper lets callbacks on different threads share the map.
     */
    private val starts: MutableMap<Fragment, EventTimeMetricCapture> =
        Collections.synchronizedMap(WeakHashMap())

    override fun onFragmentPreAttach(fragment: Fragment, timeCapture: EventTimeMetricCapture) {
        // A second pre-attach before post-resume replaces the earlier start.
        starts[fragment] = timeCapture
    }

    override fun onFragmentPostResume(fragment: Fragment, timeCapture: EventTimeMetricCapture) {
        // Removing the start means a later resume without a new attach produces no second span.
        val start = starts.remove(fragment) ?: return
        // The name is read here, so the task holds only a string and not the fragment.
        val name = fragment.javaClass.simpleName
        executor.execute {
            // The duration is the difference of the two microTime values: 1,000 and 46,000 give
            // 45,000. The handler is obtained from the provider only when the task runs.
            handlerProvider().saveFragmentSpan(name, start.timeStampMicro, timeCapture.microTime - start.microTime)
        }
    }

    /**
     * Drops all pending starts, so fragments already attached produce no span when they resume.
     */
    override fun cleanup() = starts.clear()

    override fun onFragmentPostAttach(fragment: Fragment, timeCapture: EventTimeMetricCapture) {}
    override fun onFragmentPreCreate(fragment: Fragment, timeCapture: EventTimeMetricCapture) {}
    override fun onFragmentPostCreate(fragment: Fragment, timeCapture: EventTimeMetricCapture) {}
    override fun onFragmentPreCreateView(fragment: Fragment, timeCapture: EventTimeMetricCapture) {}
    override fun onFragmentPostCreateView(fragment: Fragment, timeCapture: EventTimeMetricCapture) {}
    override fun onFragmentPreViewCreated(fragment: Fragment, timeCapture: EventTimeMetricCapture) {}
    override fun onFragmentPostViewCreated(fragment: Fragment, timeCapture: EventTimeMetricCapture) {}
    override fun onFragmentPreActivityCreated(fragment: Fragment, timeCapture: EventTimeMetricCapture) {}
    override fun onFragmentPostActivityCreated(fragment: Fragment, timeCapture: EventTimeMetricCapture) {}
    override fun onFragmentPreStart(fragment: Fragment, timeCapture: EventTimeMetricCapture) {}
    override fun onFragmentPostStart(fragment: Fragment, timeCapture: EventTimeMetricCapture) {}
    override fun onFragmentPreResume(fragment: Fragment, timeCapture: EventTimeMetricCapture) {}
    override fun onFragmentPreDeAttach(fragment: Fragment, timeCapture: EventTimeMetricCapture) {}
    override fun onFragmentPostDeAttach(fragment: Fragment, timeCapture: EventTimeMetricCapture) {}
    override fun onFragmentPreViewStateRestore(fragment: Fragment, timeCapture: EventTimeMetricCapture) {}
    override fun onFragmentPostViewStateRestore(fragment: Fragment, timeCapture: EventTimeMetricCapture) {}
}
