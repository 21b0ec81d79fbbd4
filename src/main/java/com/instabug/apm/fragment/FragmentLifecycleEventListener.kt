/*
 * Declares the callbacks for fragment lifecycle timing: each stage (attach, create, view creation,
 * view created, activity created, start, resume, detach, view state restore) has a Pre and a Post
 * callback that receive the fragment and a time capture for that moment. FragmentSpansHelperImpl
 * registers an implementation with FragmentEventDispatcher when capturing starts, and calls
 * cleanup before removing it.
 */
package com.instabug.apm.fragment

import androidx.fragment.app.Fragment

import com.instabug.apm.model.EventTimeMetricCapture

internal interface FragmentLifecycleEventListener {

    /**
     * Each callback receives its own EventTimeMetricCapture, so Pre and Post of one stage give two
     * separate time points.
     */
    fun onFragmentPreAttach(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPostAttach(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPreCreate(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPostCreate(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPreCreateView(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPostCreateView(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPreViewCreated(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPostViewCreated(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPreActivityCreated(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPostActivityCreated(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPreStart(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPostStart(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPreResume(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPostResume(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPreDeAttach(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPostDeAttach(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPreViewStateRestore(fragment: Fragment, timeCapture: EventTimeMetricCapture)
    fun onFragmentPostViewStateRestore(fragment: Fragment, timeCapture: EventTimeMetricCapture)

    /**
     * FragmentSpansHelperImpl calls this on its executor just before removing the listener, both
     * when capturing stops and when the feature is disabled.
     */
    fun cleanup()

}
