package com.instabug.chat.settings

import android.content.SharedPreferences
import com.instabug.library.Instabug
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.internal.sharedpreferences.PreferencesProperty

/**
 * The chat settings, kept in the chat preferences file.
 */
object ChatSettings {

    const val PREFERENCES_NAME = "instabug_chat"

    private var storedLastChatTime by chatPref("ibc_last_chat_time", 0L)

    /** The app's push notification token; empty until the app sets one. */
    var pushNotificationToken by chatPref("ibc_push_notification_token", "")

    /** The push notification token that the backend last accepted. */
    var sentPushNotificationToken by chatPref("ibc_sent_push_notification_token", "")

    /** The backend time of the newest message synced; the next sync asks for messages after it. */
    @JvmStatic
    fun getLastChatTime(): Long = storedLastChatTime

    @JvmStatic
    fun setLastChatTime(time: Long) {
        storedLastChatTime = time
    }

    private fun <T> chatPref(key: String, defaultValue: T) =
        object : PreferencesProperty<T>(key, defaultValue) {
            override val pref: SharedPreferences?
                get() = Instabug.getApplicationContext()
                    ?.let { CoreServiceLocator.getInstabugSharedPreferences(it, PREFERENCES_NAME) }
        }
}
