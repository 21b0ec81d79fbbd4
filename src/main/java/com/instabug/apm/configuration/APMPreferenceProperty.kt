/*
 * Binds the library PreferencesProperty to an injected SharedPreferences store by overriding pref
 * with the constructor argument.
 */
package com.instabug.apm.configuration

import android.content.SharedPreferences
import com.instabug.library.internal.sharedpreferences.PreferencesProperty

internal open class APMPreferenceProperty<T>(
    sharedPreferences: SharedPreferences,
    key: String,
    defaultValue: T,
) : PreferencesProperty<T>(
    key,
    defaultValue,
) {
    override val pref: SharedPreferences = sharedPreferences
}
