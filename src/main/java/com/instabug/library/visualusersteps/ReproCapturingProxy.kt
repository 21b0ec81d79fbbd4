package com.instabug.library.visualusersteps

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps, per module, the repro capturing mode that the module wants: 0 for none, 1 for steps,
 * 2 for steps and screenshots (screenshots are never captured without steps).
 */
class ReproCapturingProxy {

    private val modes = ConcurrentHashMap<Int, Int>()

    fun evaluate(provider: ReproConfigurationsProvider) {
        val mode = when {
            !provider.isReproStepsEnabled() -> 0
            provider.isReproScreenshotsEnabled() -> 2
            else -> 1
        }
        modes[provider.getReproProxyAuthId()] = mode
    }

    /** The mode last evaluated for the module, 0 when it was never evaluated. */
    fun getCapturingMode(authId: Int): Int = modes[authId] ?: 0
}
