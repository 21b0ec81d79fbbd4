package com.instabug.apm.cache.handler.experiment

import com.instabug.library.map.TwoWayMapper
import org.json.JSONArray

/**
 * Turns a list of experiment names into the UTF-8 bytes of a JSON array, and back.
 */
internal class ExperimentsMapper : TwoWayMapper<List<String>, ByteArray> {

    override fun mapForwards(from: List<String>): ByteArray =
        JSONArray(from).toString().toByteArray(Charsets.UTF_8)

    override fun mapBackwards(from: ByteArray): List<String> {
        val array = JSONArray(String(from, Charsets.UTF_8))
        return List(array.length()) { array.getString(it) }
    }
}
