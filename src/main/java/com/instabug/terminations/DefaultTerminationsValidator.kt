/*
 * Accepts a termination only when it precedes the first foreground time by at most the configured
 * threshold.
 */
package com.instabug.terminations

import com.instabug.terminations.configuration.TerminationsConfigurationProvider

internal class DefaultTerminationsValidator(
    private val configProvider: TerminationsConfigurationProvider
): TerminationsValidator {

    override fun invoke(firstFGTime: Long, trmTime: Long): Boolean {
        val timeDiff = firstFGTime - trmTime
        // For example, with first foreground 5000, termination 4000 and threshold 2000, the
        // difference of 1000 passes, while equal times give 0 and fail.
        return timeDiff > 0 && timeDiff <= configProvider.threshold
    }

    object Factory {

        operator fun invoke(
            configProvider: TerminationsConfigurationProvider
        ): DefaultTerminationsValidator = DefaultTerminationsValidator(configProvider)
    }
}
