package com.instabug.chat.model

import org.json.JSONArray
import org.json.JSONObject

/**
 * A conversation with the app's team. A chat started on the device has a local id and is offline
 * until the backend accepts it; it then takes the backend's id.
 */
class Chat(
    var id: String,
    var isSent: Boolean,
    val messages: MutableList<Message> = mutableListOf(),
) {

    fun toJson(): JSONObject = JSONObject()
        .put("id", id)
        .put("sent", isSent)
        .put("messages", JSONArray().apply { messages.forEach { put(it.toJson()) } })

    companion object {
        fun fromJson(json: JSONObject): Chat {
            val messages = json.getJSONArray("messages")
            return Chat(
                json.getString("id"),
                json.getBoolean("sent"),
                MutableList(messages.length()) { Message.fromJson(messages.getJSONObject(it)) },
            )
        }
    }
}
