package com.instabug.terminations

/**
 * Tells whether a termination at [trmTime] counts, given the first foreground time after it.
 */
internal fun interface TerminationsValidator {
    operator fun invoke(firstFGTime: Long, trmTime: Long): Boolean
}
