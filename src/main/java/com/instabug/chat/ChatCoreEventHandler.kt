/*
 * Routes SDK core events to chat work: cache preparation and dumping, sync start and stop, push
 * token sending, encryption-state migration and clearing the last chat time. Every event is
 * dropped unless the IN_APP_MESSAGING feature state is ENABLED, and event types without a branch
 * do nothing. When the network activates or a session finishes, the cache is dumped and an IO task
 * then uploads offline chats or messages if any exist.
 */
package com.instabug.chat

import android.content.Context

import com.instabug.chat.cache.CacheUtility
import com.instabug.chat.cache.ChatsCacheManager
import com.instabug.chat.network.InstabugMessageUploaderJob
import com.instabug.chat.settings.ChatSettings
import com.instabug.chat.synchronization.SynchronizationManager
import com.instabug.library.Feature
import com.instabug.library.core.InstabugCore
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import com.instabug.library.util.threading.PoolProvider

internal object ChatCoreEventHandler {

    @JvmStatic
    fun handleCoreEvents(context: Context?, coreEvent: IBGSdkCoreEvent) {
        // The feature gate is checked before dispatch, so no handler runs for any event while
        // chats are disabled.
        if (!isChatFeatureEnabled()) return
        when (coreEvent) {
            IBGSdkCoreEvent.NetworkActivated -> handleNetworkActivated()
            IBGSdkCoreEvent.Session.SessionStarted -> handleSessionStart(context)
            IBGSdkCoreEvent.Session.SessionFinished -> handleSessionFinished()
            IBGSdkCoreEvent.User.LoggedIn -> handleUserLogin()
            IBGSdkCoreEvent.User.LoggedOut -> handleUserLogout()
            IBGSdkCoreEvent.EncryptionStateChanged -> handleEncryptionStateChange()
            else -> {
                /* do nothing */
            }
        }
    }

    private fun handleEncryptionStateChange() {
        ChatsCacheManager.migrateOnEncryptionStateChange()
    }

    private fun handleNetworkActivated() {
        // Dumps the cache before the offline check runs, and the sync follows the upload
        // scheduling.
        CacheUtility.dumpCache()
        startBackgroundTasks()
        SynchronizationManager.getInstance().sync(false)
    }

    private fun handleSessionFinished() {
        CacheUtility.dumpCache()
        startBackgroundTasks()
        // The sync is stopped after the upload task is posted, and that task still runs on the IO
        // pool.
        SynchronizationManager.getInstance().stop()
    }

    private fun handleSessionStart(context: Context?) {
        // With a null context the cache is not prepared, but sync and push token sending still
        // happen.
        context?.let { CacheUtility.prepareCache(it) }
        SynchronizationManager.getInstance().sync(false)
        ChatPluginWrapper.sendPushNotificationToken(false)
    }

    private fun handleUserLogin() {
        // Login is the only event that passes true to sync; network activation and session start
        // pass false.
        SynchronizationManager.getInstance().sync(true)
    }

    private fun handleUserLogout() {
        // On logout the last chat time is reset to 0.
        ChatSettings.setLastChatTime(0)
    }

    private fun isChatFeatureEnabled(): Boolean {
        return InstabugCore.getFeatureState("IN_APP_MESSAGING") == Feature.State.ENABLED
    }

    /**
     * Will trigger an Upload request if and only if there are offline chats or messages to re send.
     */
    private fun startBackgroundTasks() {
        // Reads the cache on the IO pool, so the event caller is not blocked by cache access.
        PoolProvider.postIOTask {
            val offlineChats = ChatsCacheManager.getOfflineChats()
            val offlineMessages = ChatsCacheManager.getOfflineMessages()
            // The uploader starts when either list is non-empty, for example 0 chats and 2
            // messages still start it; it is skipped only when both are empty.
            if (offlineChats.isEmpty() && offlineMessages.isEmpty()) return@postIOTask
            InstabugMessageUploaderJob.getInstance().start()
        }
    }
}
