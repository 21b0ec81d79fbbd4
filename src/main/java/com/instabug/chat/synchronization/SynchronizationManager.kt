package com.instabug.chat.synchronization

import com.instabug.chat.cache.CacheUtility
import com.instabug.chat.cache.ChatsCacheManager
import com.instabug.chat.network.ChatsService
import com.instabug.chat.settings.ChatSettings
import com.instabug.library.util.InstabugSDKLogger
import java.util.concurrent.Future

/**
 * Fetches, for each sent chat, the messages that the backend received since the last chat time,
 * stores them and moves the last chat time to the newest of them.
 */
class SynchronizationManager private constructor() {

    private var pending: Future<*>? = null

    /** Queues a sync; unless [force], none is queued while one is still waiting or running. */
    @Synchronized
    fun sync(force: Boolean) {
        if (!force && pending?.isDone == false) return
        pending = ChatsService.executor.submit(::syncMessages)
    }

    /** Cancels the sync that is waiting or running. */
    @Synchronized
    fun stop() {
        pending?.cancel(true)
        pending = null
    }

    private fun syncMessages() {
        runCatching {
            val since = ChatSettings.getLastChatTime()
            var newest = since
            ChatsCacheManager.getChats().filter { it.isSent }.forEach { chat ->
                val messages = ChatsService.getMessages(chat.id, since)
                ChatsCacheManager.addMessages(chat.id, messages)
                messages.forEach { newest = maxOf(newest, it.time) }
            }
            ChatSettings.setLastChatTime(newest)
        }.onFailure { InstabugSDKLogger.e("IBG-BR", "Chats sync failed", it) }
        CacheUtility.dumpCache()
    }

    companion object {
        private val instance = SynchronizationManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
