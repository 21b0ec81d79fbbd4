package com.instabug.chat.cache

import android.content.Context
import com.instabug.library.Instabug
import com.instabug.library.core.InstabugCore
import com.instabug.library.internal.storage.DiskUtils
import com.instabug.library.internal.storage.Encryptor
import com.instabug.library.util.InstabugSDKLogger
import org.json.JSONArray
import java.io.File

/**
 * Writes the chats of [ChatsCacheManager] to the SDK's folder and reads them back: as plain JSON
 * ("chats.json"), or encrypted through [Encryptor] ("chats.enc") while the "ENCRYPTION" feature is
 * enabled.
 */
object CacheUtility {

    private const val TAG = "IBG-BR"
    private const val ENCRYPTION = "ENCRYPTION"

    @JvmStatic
    fun dumpCache() {
        val context = Instabug.getApplicationContext() ?: return
        val encrypt = InstabugCore.isFeatureEnabled(ENCRYPTION)
        runCatching {
            val json = ChatsCacheManager.toJson().toString().toByteArray()
            cacheFile(context, encrypt).writeBytes(if (encrypt) Encryptor.encrypt(context, json) else json)
            cacheFile(context, !encrypt).delete()
        }.onFailure { InstabugSDKLogger.e(TAG, "Chats cache not written", it) }
    }

    /** Reads the stored chats, in whichever state they were written, into memory. */
    @JvmStatic
    fun prepareCache(context: Context) {
        for (encrypted in listOf(true, false)) {
            val file = cacheFile(context, encrypted).takeIf { it.exists() } ?: continue
            runCatching {
                val bytes = file.readBytes()
                ChatsCacheManager.load(JSONArray(String(if (encrypted) Encryptor.decrypt(context, bytes) else bytes)))
            }.onFailure { InstabugSDKLogger.e(TAG, "Chats cache not read", it) }
        }
    }

    private fun cacheFile(context: Context, encrypted: Boolean) =
        File(DiskUtils.getInstabugInternalDirectory(context), if (encrypted) "chats.enc" else "chats.json")
}
