package com.instabug.bug.preferences

import android.content.SharedPreferences

import com.instabug.library.Instabug
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.internal.sharedpreferences.PreferencesProperty

/**
 * The bug module's preferences file ("instabug_bug"); null while the SDK has no application context.
 */
val bugsPreferences: SharedPreferences?
    get() = Instabug.getApplicationContext()
        ?.let { CoreServiceLocator.getInstabugSharedPreferences(it, "instabug_bug") }

/**
 * A property stored in [bugsPreferences] under the spec's key, with the spec's default.
 */
fun <T> bugsPref(spec: Pair<String, T>): PreferencesProperty<T> =
    object : PreferencesProperty<T>(spec.first, spec.second) {
        override val pref: SharedPreferences?
            get() = bugsPreferences
    }
