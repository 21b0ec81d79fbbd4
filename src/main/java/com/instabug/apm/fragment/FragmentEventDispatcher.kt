/*
 * Fans out fragment lifecycle callbacks to registered listeners, stamping each event with one time
 * capture taken when it arrives. Listeners are added to and removed from a shared set, and every
 * static entry point routes through dispatch with the matching listener method.
 */
package com.instabug.apm.fragment

import androidx.fragment.app.Fragment
import com.instabug.apm.model.EventTimeMetricCapture
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Receives each fragment lifecycle step from the instrumented fragments and hands it, with the
 * time captured when it arrived, to every listener.
 */
internal object FragmentEventDispatcher {

    /**
     * Copy-on-write set: adding a listener twice keeps one entry, and each dispatch iterates a
     * snapshot, so adding or removing a listener mid-dispatch affects only later events.
     */
    private val listeners = CopyOnWriteArraySet<FragmentLifecycleEventListener>()

    /**
     * Returns false when the listener was already registered; removeListener likewise returns
     * false when it was not registered.
     */
    fun addListener(listener: FragmentLifecycleEventListener) = listeners.add(listener)

    fun removeListener(listener: FragmentLifecycleEventListener) = listeners.remove(listener)

    private inline fun dispatch(step: FragmentLifecycleEventListener.(EventTimeMetricCapture) -> Unit) {
        // With no listeners, no time capture is made.
        if (listeners.isEmpty()) return
        // Taken once and shared, so every listener sees the same time for one event.
        val timeCapture = EventTimeMetricCapture()
        listeners.forEach { it.step(timeCapture) }
    }

    /**
     * JvmStatic makes these real static methods, so Java callers can write
     * FragmentEventDispatcher.onFragmentPreAttach(fragment) without going through INSTANCE.
     */
    @JvmStatic fun onFragmentPreAttach(f: Fragment) = dispatch { onFragmentPreAttach(f, it) }
    @JvmStatic fun onFragmentPostAttach(f: Fragment) = dispatch { onFragmentPostAttach(f, it) }
    @JvmStatic fun onFragmentPreCreate(f: Fragment) = dispatch { onFragmentPreCreate(f, it) }
    @JvmStatic fun onFragmentPostCreate(f: Fragment) = dispatch { onFragmentPostCreate(f, it) }
    @JvmStatic fun onFragmentPreCreateView(f: Fragment) = dispatch { onFragmentPreCreateView(f, it) }
    @JvmStatic fun onFragmentPostCreateView(f: Fragment) = dispatch { onFragmentPostCreateView(f, it) }
    @JvmStatic fun onFragmentPreViewCreated(f: Fragment) = dispatch { onFragmentPreViewCreated(f, it) }
    @JvmStatic fun onFragmentPostViewCreated(f: Fragment) = dispatch { onFragmentPostViewCreated(f, it) }
    @JvmStatic fun onFragmentPreActivityCreated(f: Fragment) = dispatch { onFragmentPreActivityCreated(f, it) }
    @JvmStatic fun onFragmentPostActivityCreated(f: Fragment) = dispatch { onFragmentPostActivityCreated(f, it) }
    @JvmStatic fun onFragmentPreStart(f: Fragment) = dispatch { onFragmentPreStart(f, it) }
    @JvmStatic fun onFragmentPostStart(f: Fragment) = dispatch { onFragmentPostStart(f, it) }
    @JvmStatic fun onFragmentPreResume(f: Fragment) = dispatch { onFragmentPreResume(f, it) }
    @JvmStatic fun onFragmentPostResume(f: Fragment) = dispatch { onFragmentPostResume(f, it) }
    @JvmStatic fun onFragmentPreDeAttach(f: Fragment) = dispatch { onFragmentPreDeAttach(f, it) }
    @JvmStatic fun onFragmentPostDeAttach(f: Fragment) = dispatch { onFragmentPostDeAttach(f, it) }
    @JvmStatic fun onFragmentPreViewStateRestore(f: Fragment) = dispatch { onFragmentPreViewStateRestore(f, it) }
    @JvmStatic fun onFragmentPostViewStateRestore(f: Fragment) = dispatch { onFragmentPostViewStateRestore(f, it) }
}
