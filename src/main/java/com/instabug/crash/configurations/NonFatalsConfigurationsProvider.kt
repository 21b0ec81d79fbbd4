package com.instabug.crash.configurations

import com.instabug.library.visualusersteps.ReproConfigurationsProvider

/**
 * Repro steps and screenshots settings of non-fatal reports, set by the SDK from the repro modes
 * (key 6). Both start enabled; screenshots are never enabled without steps.
 */
class NonFatalsConfigurationsProvider : ReproConfigurationsProvider {

    @Volatile
    private var reproStepsEnabledSDK = true

    @Volatile
    private var reproScreenShotsEnabledSDK = true

    fun setReproStepsEnabledSDK(enabled: Boolean) {
        reproStepsEnabledSDK = enabled
    }

    fun setReproScreenShotsEnabledSDK(enabled: Boolean) {
        reproScreenShotsEnabledSDK = enabled
    }

    override fun getReproProxyAuthId(): Int = 6

    override fun isReproStepsEnabled(): Boolean = reproStepsEnabledSDK

    override fun isReproScreenshotsEnabled(): Boolean =
        reproScreenShotsEnabledSDK && isReproStepsEnabled()
}
