package com.instabug.chat.model

import org.json.JSONObject

/**
 * A message of the chat [chatId]. A message written on the device has no [id] (it is offline)
 * until the backend accepts it; a message from the backend carries the backend's id and the time
 * the backend received it.
 */
class Message(
    var chatId: String,
    var id: String?,
    val body: String,
    val senderName: String?,
    val time: Long,
) {
    val isSent: Boolean get() = id != null

    fun toJson(): JSONObject = JSONObject()
        .put("chat_id", chatId)
        .put("id", id)
        .put("body", body)
        .put("sender_name", senderName)
        .put("time", time)

    companion object {
        /** Reads a cached message, or one from the backend, whose time is "received_at". */
        fun fromJson(json: JSONObject) = Message(
            json.optString("chat_id"),
            if (json.has("id")) json.getString("id") else null,
            json.getString("body"),
            if (json.has("sender_name")) json.getString("sender_name") else null,
            if (json.has("received_at")) json.getLong("received_at") else json.getLong("time"),
        )
    }
}
