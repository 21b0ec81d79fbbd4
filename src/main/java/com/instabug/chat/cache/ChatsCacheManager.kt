package com.instabug.chat.cache

import com.instabug.chat.model.Chat
import com.instabug.chat.model.Message
import com.instabug.library.Instabug
import org.json.JSONArray

/**
 * Keeps the chats and their messages in memory, by chat id. [CacheUtility] writes them to the
 * SDK's storage and reads them back. Offline chats and messages are those the backend has not
 * accepted yet.
 */
object ChatsCacheManager {

    private val chats = LinkedHashMap<String, Chat>()

    @JvmStatic
    @Synchronized
    fun getChats(): List<Chat> = chats.values.toList()

    @JvmStatic
    @Synchronized
    fun putChat(chat: Chat) {
        chats[chat.id] = chat
    }

    @JvmStatic
    @Synchronized
    fun getOfflineChats(): List<Chat> = chats.values.filterNot { it.isSent }

    @JvmStatic
    @Synchronized
    fun getOfflineMessages(): List<Message> = chats.values.flatMap { chat -> chat.messages.filterNot { it.isSent } }

    /** The backend accepted [chat] as [remoteId]: the chat and its messages take that id. */
    @Synchronized
    internal fun markChatSent(chat: Chat, remoteId: String) {
        chats.remove(chat.id)
        chat.id = remoteId
        chat.isSent = true
        chat.messages.forEach { it.chatId = remoteId }
        chats[remoteId] = chat
    }

    @Synchronized
    internal fun markMessageSent(message: Message, remoteId: String) {
        message.id = remoteId
    }

    /** Adds the messages from the backend that the chat does not hold yet. */
    @Synchronized
    internal fun addMessages(chatId: String, messages: List<Message>) {
        val chat = chats[chatId] ?: return
        val known = chat.messages.mapNotNull { it.id }.toSet()
        chat.messages.addAll(messages.filterNot { it.id in known })
    }

    @Synchronized
    internal fun toJson(): JSONArray = JSONArray().apply { chats.values.forEach { put(it.toJson()) } }

    /** Adds the stored chats that memory does not hold; the chats in memory are newer. */
    @Synchronized
    internal fun load(json: JSONArray) {
        for (i in 0 until json.length()) {
            val chat = Chat.fromJson(json.getJSONObject(i))
            chats.putIfAbsent(chat.id, chat)
        }
    }

    /** Writes the chats again, in the encryption state that is now in force. */
    @JvmStatic
    fun migrateOnEncryptionStateChange() {
        val context = Instabug.getApplicationContext() ?: return
        CacheUtility.prepareCache(context)
        CacheUtility.dumpCache()
    }
}
