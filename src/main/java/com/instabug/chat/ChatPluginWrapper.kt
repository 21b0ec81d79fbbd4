package com.instabug.chat

import com.instabug.chat.network.ChatsService
import com.instabug.chat.settings.ChatSettings
import com.instabug.library.util.InstabugSDKLogger

object ChatPluginWrapper {

    /**
     * Sends the app's push notification token when it differs from the one the backend last
     * accepted, or always when [force]. Nothing is sent before the app set a token.
     */
    @JvmStatic
    fun sendPushNotificationToken(force: Boolean) {
        val token = ChatSettings.pushNotificationToken
        if (token.isEmpty() || (!force && token == ChatSettings.sentPushNotificationToken)) return
        ChatsService.executor.execute {
            runCatching { ChatsService.sendPushNotificationToken(token) }
                .onSuccess { ChatSettings.sentPushNotificationToken = token }
                .onFailure { InstabugSDKLogger.e("IBG-BR", "Push notification token not sent", it) }
        }
    }
}
