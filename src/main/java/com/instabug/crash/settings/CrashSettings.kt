package com.instabug.crash.settings

import com.instabug.commons.preferences.crashPref
import com.instabug.library.util.TimeUtils

/**
 * The crash requests' rate limit and times, kept in the "instabug_crash" preferences.
 */
class CrashSettings private constructor() {

    /** When the last crash request was started (ms), 0 after a request succeeded. */
    var lastRequestStartedAt: Long by crashPref("last_crash_request_started_at" to 0L)

    /** When the last crash was reported (ms). */
    var lastCrashTime: Long by crashPref("last_crash_time" to 0L)

    private var rateLimitedUntil: Long by crashPref("crashes_rate_limited_until" to 0L)

    /**
     * Reads the time (ms) until which crash requests are limited. Takes the period in seconds
     * that the server gave, counted from the last request's start.
     */
    var limitedUntil: Long
        get() = rateLimitedUntil
        set(period) {
            rateLimitedUntil = period * 1000 + lastRequestStartedAt
        }

    /** Limited while now lies strictly between the last request's start and the limit's end. */
    val isRateLimited: Boolean
        get() {
            val now = TimeUtils.currentTimeMillis()
            return lastRequestStartedAt != 0L && rateLimitedUntil != 0L &&
                now > lastRequestStartedAt && now < rateLimitedUntil
        }

    companion object {
        private val sharedInstance by lazy { CrashSettings() }

        @JvmStatic
        fun getInstance(): CrashSettings = sharedInstance
    }
}
