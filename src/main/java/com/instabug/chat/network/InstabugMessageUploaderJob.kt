package com.instabug.chat.network

import com.instabug.chat.cache.CacheUtility
import com.instabug.chat.cache.ChatsCacheManager
import com.instabug.library.InstabugNetworkJob
import com.instabug.library.util.InstabugSDKLogger

/**
 * Sends the offline chats, then the offline messages, to the backend and marks them sent. A
 * failure stops the run; what was not sent stays offline for the next run.
 */
class InstabugMessageUploaderJob private constructor() : InstabugNetworkJob() {

    override fun start() {
        ChatsService.executor.execute(::upload)
    }

    private fun upload() {
        runCatching {
            ChatsCacheManager.getOfflineChats().forEach {
                ChatsCacheManager.markChatSent(it, ChatsService.sendChat(it))
            }
            ChatsCacheManager.getOfflineMessages().forEach {
                ChatsCacheManager.markMessageSent(it, ChatsService.sendMessage(it))
            }
        }.onFailure { InstabugSDKLogger.e("IBG-BR", "Chats upload failed", it) }
        CacheUtility.dumpCache()
    }

    companion object {
        private val instance = InstabugMessageUploaderJob()

        @JvmStatic
        fun getInstance() = instance
    }
}
