/*
 * Control points for fragment span capture across feature and session changes.
 */
package com.instabug.apm.fragment

internal interface FragmentSpansHelper {
    fun onFeatureDisabled()
    fun onNewSessionStarted(sessionId: String)
    fun startFragmentsLifecycleCapturing()
    fun stopFragmentsLifecycleCapturing()
}
