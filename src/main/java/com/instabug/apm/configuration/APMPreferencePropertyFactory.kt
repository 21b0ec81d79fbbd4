/*
 * Makes APM settings properties kept in preferences under a key, with a default value.
 */
package com.instabug.apm.configuration

import com.instabug.library.internal.sharedpreferences.PreferencesProperty

interface APMPreferencePropertyFactory {
    fun <T> create(key: String, defaultValue: T): PreferencesProperty<T>
}
