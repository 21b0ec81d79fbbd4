package com.instabug.library.internal.sharedpreferences

import android.content.SharedPreferences
import com.instabug.library.Instabug
import com.instabug.library.internal.servicelocator.CoreServiceLocator

/**
 * A [PreferencesProperty] in the SDK's core preferences file ("instabug"), which exists once the
 * SDK has an application context.
 */
fun <T> corePref(key: String, defaultValue: T): PreferencesProperty<T> =
    object : PreferencesProperty<T>(key, defaultValue) {
        override val pref: SharedPreferences?
            get() = Instabug.getApplicationContext()
                ?.let { CoreServiceLocator.getInstabugSharedPreferences(it, "instabug") }
    }
