package com.instabug.terminations.configuration

/**
 * The terminations settings.
 */
internal interface TerminationsConfigurationProvider {

    /** The longest time (ms) from a termination to the next foreground for it to count. */
    val threshold: Long
}
