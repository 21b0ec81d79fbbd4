/*
 * Builds APMPreferenceProperty objects that share the factory's SharedPreferences and differ only
 * in key and default.
 */
package com.instabug.apm.configuration

import android.content.SharedPreferences
import com.instabug.library.internal.sharedpreferences.PreferencesProperty

internal class APMPreferencePropertyFactoryImpl(
    private val sharedPreferences: SharedPreferences,
) : APMPreferencePropertyFactory {
    override fun <T> create(
        key: String,
        defaultValue: T,
    ): PreferencesProperty<T> {
        // Each call returns a new object, even for a key already used.
        return APMPreferenceProperty(
            sharedPreferences = sharedPreferences,
            key = key,
            defaultValue = defaultValue,
        )
    }
}
