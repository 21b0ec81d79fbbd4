package com.instabug.bganr

/**
 * Preference key for background ANR availability, paired with its default value of true.
 */
internal val PREF_BG_ANR_AVAILABILITY = "bg_anr_availability" to true
