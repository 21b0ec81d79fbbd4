package com.instabug.library.internal.sharedpreferences

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property stored under [key] in [pref] (Boolean, Int, Long, Float, String or Set<String>,
 * by the type of [defaultValue]). The first read with a file loads the value into memory and
 * later reads answer from memory. [setValue] and [clear] change memory and file;
 * [persistValue] and [clearPersistedValue] change the file only, so a subclass that routes
 * writes to them keeps the value it first read. Without a file, reads give the default.
 */
abstract class PreferencesProperty<T>(
    private val key: String,
    private val defaultValue: T,
) : ReadWriteProperty<Any?, T> {

    abstract val pref: SharedPreferences?

    @Volatile
    private var loaded = false

    @Volatile
    private var value: T = defaultValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (!loaded) {
            val preferences = pref ?: return defaultValue
            value = preferences.read()
            loaded = true
        }
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        loaded = true
        persistValue(value)
    }

    open fun clear() {
        loaded = false
        clearPersistedValue()
    }

    protected fun clearPersistedValue() {
        pref?.edit()?.remove(key)?.apply()
    }

    @Suppress("UNCHECKED_CAST")
    protected fun persistValue(value: T) {
        val editor = pref?.edit() ?: return
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            is Set<*> -> editor.putStringSet(key, value as Set<String>)
            else -> throw IllegalArgumentException("Unsupported preference type for $key")
        }.apply()
    }

    @Suppress("UNCHECKED_CAST")
    private fun SharedPreferences.read(): T = when (val default = defaultValue) {
        is Boolean -> getBoolean(key, default)
        is Int -> getInt(key, default)
        is Long -> getLong(key, default)
        is Float -> getFloat(key, default)
        is String -> getString(key, default)
        is Set<*> -> getStringSet(key, default as Set<String>)
        else -> throw IllegalArgumentException("Unsupported preference type for $key")
    } as T
}
