/*
 * Stores a list of IgnoredNonFatal entries as one JSON array string under a key, converting each
 * entry through its own JSON methods. Reads and writes log failures and fall back instead of
 * throwing.
 */
package com.instabug.commons.preferences

import android.content.SharedPreferences

import com.instabug.crash.models.IgnoredNonFatal
import com.instabug.library.internal.sharedpreferences.ReadWriteStrategyPreferenceProperty
import com.instabug.library.util.InstabugSDKLogger

import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads [IgnoredNonFatal]s list as [JSONArray] in preferences.
 */
internal class IgnoredNonFatalListReadWriteStrategy :
    ReadWriteStrategyPreferenceProperty.ReadWriteStrategy<List<IgnoredNonFatal>?> {

    override fun SharedPreferences.get(
        key: String,
        def: List<IgnoredNonFatal>?
    ): List<IgnoredNonFatal>? = runCatching {
        // Null when the key is absent, which selects the def branch below rather than an empty
        // list.
        val response = this@get.getString(key, null)
        if (response != null) {
            val list = mutableListOf<IgnoredNonFatal>()
            val array = JSONArray(response)
            // Every element must be a JSON object. Any malformed element fails the whole read, so
            // def is returned and the partly built list is dropped.
            for (i in 0 until array.length()) {
                val jsonObject = array.getJSONObject(i).toString()
                val ignoredNonFatal = IgnoredNonFatal()
                ignoredNonFatal.fromJson(jsonObject)
                list.add(ignoredNonFatal)
            }
            list
        } else {
            def
        }
    }.onFailure { throwable ->
        InstabugSDKLogger.e(
            "IBG-CR",
            "something went wrong while getting the response from sharedpref${throwable.message}"
        )
    }.getOrDefault(def)

    override fun SharedPreferences.Editor.put(
        key: String,
        value: List<IgnoredNonFatal>?
    ): SharedPreferences.Editor = runCatching {
        // Writing a null string removes the key in SharedPreferences, so later reads return def.
        if (value == null) {
            this@put.putString(key, null)
        }
        if (value != null) {
            val array = JSONArray()
            for (iNonFatal in value) {
                array.put(JSONObject(iNonFatal.toJson()))
            }
            this@put.putString(key, array.toString())
        }
        // If serializing fails, runCatching returns the same editor with this key left unchanged,
        // so the earlier stored value stays.
        this@put
    }.onFailure { throwable ->
        InstabugSDKLogger.e(
            "IBG-CR",
            "something went wrong while putting the response from sharedpref${throwable.message}"
        )
    }.getOrDefault(this)
}
