/*
 * Extends APMPreferenceProperty, makes clear and setValue public, and sends them straight to
 * clearPersistedValue and persistValue.
 */
package com.instabug.apm.configuration

import android.content.SharedPreferences
import kotlin.reflect.KProperty

internal open class ReadOnceAPMPreferenceProperty<T>(
    sharedPreferences: SharedPreferences,
    key: String,
    defaultValue: T,
) : APMPreferenceProperty<T>(
    sharedPreferences,
    key,
    defaultValue,
) {
    public override fun clear() = clearPersistedValue()
    /**
     * thisRef and property are ignored; only value reaches persistValue.
     */
    public override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: T,
    ) = persistValue(value)
}
