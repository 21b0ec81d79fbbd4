package com.instabug.crash.configurations

import com.instabug.crash.di.CrashesServiceLocator
import com.instabug.library.visualusersteps.ReproRuntimeConfigurationsHandler

class NonFatalsReproConfigurationHandler : ReproRuntimeConfigurationsHandler {

    /**
     * Without an entry for key 6 the provider keeps its current settings.
     */
    override fun handle(modesMap: Map<Int, Int>) {
        // Key 6 holds the non-fatals repro mode: above 0 enables steps, above 1 also screenshots
        modesMap[6]?.let { mode ->
            with(CrashesServiceLocator.getNonFatalsConfigurationsProvider()) {
                setReproStepsEnabledSDK(mode > 0)
                // Screenshots are never enabled without steps.
                setReproScreenShotsEnabledSDK(mode > 1)
            }
        }
    }
}
