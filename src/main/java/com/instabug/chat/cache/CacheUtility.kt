package com.instabug.chat.cache

import android.content.Context
import android.util.Base64
import com.instabug.chat.settings.ChatSettings
import com.instabug.library.Instabug
import com.instabug.library.core.InstabugCore
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.internal.storage.DiskUtils
import com.instabug.library.util.InstabugSDKLogger
import org.json.JSONArray
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Writes the chats of [ChatsCacheManager] to the SDK's folder and reads them back: as plain JSON
 * ("chats.json"), or AES-GCM encrypted ("chats.enc", the IV before the cipher text) while the
 * "ENCRYPTION" feature is enabled. The key is kept in the chat preferences.
 */
object CacheUtility {

    private const val TAG = "IBG-BR"
    private const val ENCRYPTION = "ENCRYPTION"
    private const val KEY_PREF = "ibc_cache_key"
    private const val IV_LENGTH = 12

    @JvmStatic
    fun dumpCache() {
        val context = Instabug.getApplicationContext() ?: return
        val encrypt = InstabugCore.isFeatureEnabled(ENCRYPTION)
        runCatching {
            val json = ChatsCacheManager.toJson().toString().toByteArray()
            cacheFile(context, encrypt).writeBytes(if (encrypt) encrypt(context, json) else json)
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
                ChatsCacheManager.load(JSONArray(String(if (encrypted) decrypt(context, bytes) else bytes)))
            }.onFailure { InstabugSDKLogger.e(TAG, "Chats cache not read", it) }
        }
    }

    private fun cacheFile(context: Context, encrypted: Boolean) =
        File(DiskUtils.getInstabugInternalDirectory(context), if (encrypted) "chats.enc" else "chats.json")

    private fun encrypt(context: Context, bytes: ByteArray): ByteArray {
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(context), GCMParameterSpec(128, iv))
        return iv + cipher.doFinal(bytes)
    }

    private fun decrypt(context: Context, bytes: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key(context), GCMParameterSpec(128, bytes, 0, IV_LENGTH))
        return cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH)
    }

    private fun key(context: Context): SecretKey {
        val prefs = CoreServiceLocator.getInstabugSharedPreferences(context, ChatSettings.PREFERENCES_NAME)!!
        prefs.getString(KEY_PREF, null)?.let { return SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), "AES") }
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        prefs.edit().putString(KEY_PREF, Base64.encodeToString(key.encoded, Base64.NO_WRAP)).apply()
        return key
    }
}
