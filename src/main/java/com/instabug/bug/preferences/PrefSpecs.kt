package com.instabug.bug.preferences

/**
 * Key and default pairs for [bugsPref].
 */
internal object PrefSpecs {

    /** The locale of the last fetched configurations; empty until one is stored. */
    val lastFetchedLocale = "last_fetched_locale" to ""

    /** Whether the backend allows repro screenshots for bugs; false until a value is stored. */
    val reproAttachmentsAvailability = "bugs_rsa_availability" to false
}
