/*
 * Binds strategy-based weak preference delegates to the shared crash preferences file.
 */
package com.instabug.commons.preferences

import android.content.SharedPreferences

import com.instabug.library.internal.sharedpreferences.ReadWriteStrategyPreferenceProperty
import com.instabug.library.internal.sharedpreferences.WeakPreferencesProperty

/** Weak read write property delegate for SharedPreferences. */
class CrashWeakPrefProperty<T>(
    key: String,
    strategy: ReadWriteStrategyPreferenceProperty.ReadWriteStrategy<T>
) : WeakPreferencesProperty<T>(key, strategy) {

    /**
     * Evaluated on every access, so it follows crashesPreferences, including null before a context
     * exists.
     */
    override val preference: SharedPreferences?
        get() = crashesPreferences
}
