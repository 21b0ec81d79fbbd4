/*
 * Persists the early-crash capture flag in a private SharedPreferences file, with the preferences
 * and one reused editor created lazily; with a null context, reads give false and writes do
 * nothing.
 */
package com.instabug.early_crash.configurations

import android.content.Context
import android.content.SharedPreferences

internal class EarlyCrashesConfigPersistence(private val context: Context?) {

    private val sharedPreferences: SharedPreferences? by lazy {
        context?.getSharedPreferences(CRASHES_MINIMAL_SP_KEY, Context.MODE_PRIVATE)
    }

    private val editor: SharedPreferences.Editor? by lazy {
        sharedPreferences?.edit()
    }

    var isEarlyCrashCaptureEnabled: Boolean
        get() = sharedPreferences?.getBoolean(KEY_ENABLE_EARLY_CRASH_DETECTION, false) ?: false
        set(value) {
            // apply() updates memory at once and writes to disk in the background.
            editor?.putBoolean(KEY_ENABLE_EARLY_CRASH_DETECTION, value)?.apply()
        }

    companion object {
        // private shared preference key
        private const val CRASHES_MINIMAL_SP_KEY = "instabug_crash_minimal"

        // shared preference keys constants
        private const val KEY_ENABLE_EARLY_CRASH_DETECTION = "an_crash_early_capture"
    }
}
