/*
 * Encrypts and decrypts bytes with AES-GCM under one 256-bit key, generated on first use and kept
 * Base64-encoded in the core preferences. encrypt outputs a fresh 12-byte IV, then the cipher text
 * with its 128-bit tag; decrypt splits that layout back, so it reads only what encrypt wrote under
 * the same key.
 */
package com.instabug.library.internal.storage

import android.content.Context
import android.util.Base64
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM for what the SDK stores encrypted, with one key kept in the core preferences; the random
 * IV stands before the cipher text.
 */
object Encryptor {

    private const val KEY_PREF = "ibg_encryption_key"
    private const val IV_LENGTH = 12

    fun encrypt(context: Context, bytes: ByteArray): ByteArray {
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(context), GCMParameterSpec(128, iv))
        return iv + cipher.doFinal(bytes)
    }

    fun decrypt(context: Context, bytes: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // For 100 plain bytes, encrypt gave 12 + 100 + 16 = 128 bytes; here the IV is bytes 0 to
        // 11 and doFinal gets offset 12, length 116.
        cipher.init(Cipher.DECRYPT_MODE, key(context), GCMParameterSpec(128, bytes, 0, IV_LENGTH))
        return cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH)
    }

    private fun key(context: Context): SecretKey {
        val prefs = CoreServiceLocator.getInstabugSharedPreferences(context, "instabug")!!
        prefs.getString(KEY_PREF, null)?.let { return SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), "AES") }
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        prefs.edit().putString(KEY_PREF, Base64.encodeToString(key.encoded, Base64.NO_WRAP)).apply()
        return key
    }
}
