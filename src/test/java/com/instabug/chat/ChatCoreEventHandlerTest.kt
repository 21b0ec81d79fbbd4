/*
 * Sends SDK core events to ChatCoreEventHandler and checks their effects against a local HTTP
 * backend. Network activation uploads offline chats and messages, login and session start sync
 * chats, an encryption change rewrites the stored chat file, and logout resets the last chat time.
 * Each test instance starts its own server, and its URL becomes the SDK base URL. Chat work runs
 * on ChatsService's executor, so each event is followed by waiting on that executor. With in-app
 * messaging disabled, every event must leave the server, the last chat time and the files
 * untouched.
 */
package com.instabug.chat

import com.instabug.chat.cache.ChatsCacheManager
import com.instabug.chat.model.Chat
import com.instabug.chat.model.Message
import com.instabug.chat.network.ChatsService
import com.instabug.chat.network.InstabugMessageUploaderJob
import com.instabug.chat.settings.ChatSettings
import com.instabug.library.Feature
import com.instabug.library.core.InstabugCore
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import com.instabug.library.settings.SettingsManager
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ChatCoreEventHandlerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val dir get() = File(context.filesDir, "instabug")
    private val server: HttpServer = backend.Backend.start(0, 100)
    /**
     * The URL is built from the port the server actually bound to.
     */
    private val url = "http://localhost:${server.address.port}"

    @Before
    fun setUp() {
        InstabugApplicationProvider.init(context)
        SettingsManager.getInstance().baseUrl = url
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Handles one event and then waits for the chat work it started. Passing null for ctx
     * exercises the events that do not need a context.
     */
    private fun send(event: IBGSdkCoreEvent, ctx: android.content.Context? = context) {
        ChatCoreEventHandler.handleCoreEvents(ctx, event)
        awaitChats()
    }

    /**
     * Polls every 100 ms, for at most 5 seconds. Each round submits an empty task to
     * ChatsService.executor and blocks until that task has run. With the default condition the
     * loop ends after one round.
     */
    private fun awaitChats(condition: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 5000
        do {
            Thread.sleep(100) // lets the IO task that starts the upload run
            ChatsService.executor.submit {}.get()
        } while (!condition() && System.currentTimeMillis() < end)
    }

    /**
     * Caches a chat that has a local id and one unsent message, so it counts as offline until it
     * is uploaded.
     */
    private fun offlineChat(localId: String, body: String) =
        Chat(localId, false).apply { messages += Message(localId, null, body, "Me", 1L) }.also { ChatsCacheManager.putChat(it) }

    private fun get(path: String) = URL(url + path).readText()

    /**
     * Posts a message to the chat on the backend, as if the team had replied, and returns the HTTP
     * status. chat.id must already be the server id, so call this only after the upload.
     */
    private fun teamAnswers(chat: Chat, body: String) = (URL("$url/chats/${chat.id}/messages").openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true
        outputStream.use { it.write("""{"body":"$body"}""".toByteArray()) }
        responseCode
    }

    @Test
    fun uploadsOfflineItemsSyncsAndStoresChats() {
        val chat = offlineChat("local-a", "hi")
        ChatCoreEventHandler.handleCoreEvents(context, IBGSdkCoreEvent.NetworkActivated)
        // Waits until no offline messages remain, because the upload may need more than one
        // executor round.
        awaitChats { ChatsCacheManager.getOfflineMessages().isEmpty() }
        assertTrue(chat.isSent && ChatsCacheManager.getOfflineChats().isEmpty())
        assertTrue(get("/chats/${chat.id}/messages").contains("\"body\":\"hi\""))

        teamAnswers(chat, "hello back")
        // Login syncs chats: the team's reply is added to the same cached Chat object, and the
        // last chat time becomes the newest message's time.
        send(IBGSdkCoreEvent.User.LoggedIn)
        assertEquals(listOf("hi", "hello back"), chat.messages.map { it.body })
        assertEquals(chat.messages.last().time, ChatSettings.getLastChatTime())

        // Stored encrypted while ENCRYPTION is on; written again in plain JSON once it is off.
        assertFalse(File(dir, "chats.enc").readText().contains("hello back"))
        InstabugCore.setFeatureState("ENCRYPTION", Feature.State.DISABLED)
        // Turning ENCRYPTION off and sending this event must move the stored chats from chats.enc
        // to a plain chats.json.
        send(IBGSdkCoreEvent.EncryptionStateChanged)
        assertTrue(File(dir, "chats.json").readText().contains("hello back") && !File(dir, "chats.enc").exists())

        // A chat written straight into chats.json appears in the cache after session start, so
        // that event reloads chats from disk.
        File(dir, "chats.json").writeText("[${Chat("local-stored", false).toJson()}]")
        send(IBGSdkCoreEvent.Session.SessionStarted)
        assertTrue(ChatsCacheManager.getChats().any { it.id == "local-stored" })
    }

    @Test
    fun eventsAreIgnoredWhileInAppMessagingIsNotEnabled() {
        offlineChat("local-off", "ignored")
        // The value 5 must survive every ignored event, which proves no sync or logout reset ran.
        ChatSettings.setLastChatTime(5)
        InstabugCore.setFeatureState("IN_APP_MESSAGING", Feature.State.DISABLED)
        listOf(
            IBGSdkCoreEvent.NetworkActivated, IBGSdkCoreEvent.Session.SessionStarted,
            IBGSdkCoreEvent.Session.SessionFinished, IBGSdkCoreEvent.User.LoggedIn,
            IBGSdkCoreEvent.User.LoggedOut, IBGSdkCoreEvent.EncryptionStateChanged,
        ).forEach { send(it) }

        assertEquals("""{"items":[]}""", get("/chats"))
        assertEquals(5L, ChatSettings.getLastChatTime())
        assertFalse(File(dir, "chats.enc").exists() || File(dir, "chats.json").exists())
    }

    @Test
    fun uploadNeedsOfflineItems_logoutOnlyResetsTime_sessionStartWithoutContext() {
        val chat = offlineChat("local-m", "sent first")
        // After the uploader job runs, nothing is left offline. NetworkActivated therefore uploads
        // nothing, and the server's chat list stays the same.
        InstabugMessageUploaderJob.getInstance().start() // also sends what earlier tests left offline
        awaitChats()
        val chats = get("/chats")
        send(IBGSdkCoreEvent.NetworkActivated)
        assertEquals(chats, get("/chats"))

        teamAnswers(chat, "after logout")
        // Logout puts the time back to 0 but does not sync, so the reply posted just before is not
        // fetched.
        ChatSettings.setLastChatTime(9)
        send(IBGSdkCoreEvent.User.LoggedOut)
        assertEquals(0L, ChatSettings.getLastChatTime())
        assertEquals(1, chat.messages.size)

        ChatSettings.pushNotificationToken = "token-1"
        // Session start without a context still syncs the reply and sends the push token. Running
        // it twice must send the token only once.
        send(IBGSdkCoreEvent.Session.SessionStarted, null)
        send(IBGSdkCoreEvent.Session.SessionStarted, null)
        assertEquals(2, chat.messages.size)
        assertEquals(1, Regex("token-1").findAll(get("/push_token")).count())
    }
}
