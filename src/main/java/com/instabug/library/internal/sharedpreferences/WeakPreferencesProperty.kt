package com.instabug.library.internal.sharedpreferences

import android.content.SharedPreferences
import com.instabug.library.internal.sharedpreferences.ReadWriteStrategyPreferenceProperty.ReadWriteStrategy
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that keeps nothing in memory: every read and write goes through [strategy] to
 * [preference]. It has no default, so a missing key or a missing file reads as null.
 */
abstract class WeakPreferencesProperty<T>(
    private val key: String,
    private val strategy: ReadWriteStrategy<T>,
) : ReadWriteProperty<Any?, T> {

    abstract val preference: SharedPreferences?

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        preference?.let { with(strategy) { it.get(key, null as T) } } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = preference?.edit() ?: return
        with(strategy) { editor.put(key, value) }.apply()
    }
}
