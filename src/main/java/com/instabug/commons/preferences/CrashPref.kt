/*
 * Gives crash-module code typed preference delegates backed by one lazily resolved
 * "instabug_crash" SharedPreferences. crashPref builds delegates from a key and a default value.
 * crashWeakPref builds delegates that read and write through a supplied strategy.
 */
@file:JvmName("CrashPrefPropertyKt")

package com.instabug.commons.preferences

import android.content.SharedPreferences

import com.instabug.library.Instabug
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.internal.sharedpreferences.ReadWriteStrategyPreferenceProperty
import com.instabug.library.util.nullRetryLazy

/**
 * Property wrappers for the "instabug_crash" preferences file.
 */
fun <T> crashPref(keyValue: Pair<String, T>) = CrashPrefProperty(keyValue.first, keyValue.second)

/**
 * Null while no application context is available, because let then skips the lookup.
 */
val crashesPreferences: SharedPreferences? by nullRetryLazy {
    Instabug.getApplicationContext()?.let {
        CoreServiceLocator.getInstabugSharedPreferences(it, "instabug_crash")
    }
}

fun <T> crashWeakPref(
    key: String,
    strategy: ReadWriteStrategyPreferenceProperty.ReadWriteStrategy<T>
) =
    CrashWeakPrefProperty(key, strategy)
