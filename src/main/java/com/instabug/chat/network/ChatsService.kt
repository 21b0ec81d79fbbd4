package com.instabug.chat.network

import com.instabug.chat.model.Chat
import com.instabug.chat.model.Message
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import com.instabug.library.util.threading.PoolProvider
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ExecutorService

/**
 * The chat calls to the backend. Each runs on the calling thread and throws when the request
 * fails; callers run them on [executor], one after another.
 */
internal object ChatsService {

    val executor: ExecutorService
        get() = PoolProvider.getNetworkingSingleThreadExecutorService("chats")

    /** Sends an offline chat; returns the id that the backend gave it. */
    fun sendChat(chat: Chat): String = post("/chats", JSONObject().put("local_id", chat.id))

    /** Sends an offline message of a sent chat; returns the id that the backend gave it. */
    fun sendMessage(message: Message): String = post("/chats/${message.chatId}/messages", message.toJson())

    fun sendPushNotificationToken(token: String) {
        post("/push_token", JSONObject().put("token", token))
    }

    /** The chat's messages that the backend received after [since] (ms), oldest first. */
    fun getMessages(chatId: String, since: Long): List<Message> {
        val request = Request.Builder().endpoint("/chats/$chatId/messages?since=$since").build()
        val items = JSONObject(call(request)).getJSONArray("items")
        return List(items.length()) { i -> Message.fromJson(items.getJSONObject(i)).also { it.chatId = chatId } }
    }

    private fun post(endpoint: String, body: JSONObject): String {
        val request = Request.Builder().endpoint(endpoint).method("POST").body(body).build()
        return JSONObject(call(request)).getString("id")
    }

    private fun call(request: Request): String {
        var result: Result<String> = Result.failure(IOException("No answer to ${request.endpoint}"))
        NetworkManager().doRequestOnSameThread(1, request, false, object : Request.Callbacks<RequestResponse?, Throwable?> {
            override fun onSucceeded(response: RequestResponse?) {
                result = Result.success(response?.responseBody.orEmpty())
            }

            override fun onFailed(error: Throwable?) {
                result = Result.failure(error ?: IOException("Request to ${request.endpoint} failed"))
            }
        })
        return result.getOrThrow()
    }
}
