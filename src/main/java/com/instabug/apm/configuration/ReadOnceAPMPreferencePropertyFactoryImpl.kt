/*
 * Supplies ReadOnceAPMPreferenceProperty objects behind the APMPreferencePropertyFactory
 * interface, so it can replace APMPreferencePropertyFactoryImpl without changing call sites.
 */
package com.instabug.apm.configuration

import android.content.SharedPreferences
import com.instabug.library.internal.sharedpreferences.PreferencesProperty

/**
 * Factory that creates [ReadOnceAPMPreferenceProperty] instances
 * */
internal class ReadOnceAPMPreferencePropertyFactoryImpl(
    private val sharedPreferences: SharedPreferences,
) : APMPreferencePropertyFactory {
    /**
     * Each call yields a new property bound to the shared preferences.
     */
    override fun <T> create(
        key: String,
        defaultValue: T,
    ): PreferencesProperty<T> =
        ReadOnceAPMPreferenceProperty(
            sharedPreferences = sharedPreferences,
            key = key,
            defaultValue = defaultValue,
        )
}
