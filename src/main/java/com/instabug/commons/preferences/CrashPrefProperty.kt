package com.instabug.commons.preferences

import android.content.SharedPreferences

import com.instabug.library.internal.sharedpreferences.PreferencesProperty

/** Read write property delegate for SharedPreferences, Crash module wrapper. */
class CrashPrefProperty<T>(key: String, defaultValue: T) :
    PreferencesProperty<T>(key, defaultValue) {

    /**
     * Every crash property reads this one shared file, which is null until an application context
     * exists.
     */
    override val pref: SharedPreferences?
        get() = crashesPreferences
}
