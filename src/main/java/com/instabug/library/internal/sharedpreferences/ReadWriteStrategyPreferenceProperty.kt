package com.instabug.library.internal.sharedpreferences

import android.content.SharedPreferences

/**
 * Holds [ReadWriteStrategy]: how a value of a type that the plain preference properties don't
 * store (a list, a JSON model...) is read from and written to a preferences file.
 */
object ReadWriteStrategyPreferenceProperty {

    interface ReadWriteStrategy<T> {
        fun SharedPreferences.get(key: String, def: T): T
        fun SharedPreferences.Editor.put(key: String, value: T): SharedPreferences.Editor
    }
}
