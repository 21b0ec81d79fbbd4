package com.instabug.library.internal.storage

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.instabug.library.Instabug
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.model.Attachment
import com.instabug.library.util.InstabugSDKLogger
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object AttachmentsUtility {

    private const val TAG = "IBG-Core"
    private const val KEY_PREF = "ibg_attachments_key"
    private const val IV_LENGTH = 12

    /** Copies the content at [uri] into the attachments folder, under the uri's own file name. */
    @JvmStatic
    fun getNewFileAttachmentUri(context: Context?, uri: Uri): Uri? =
        getNewFileAttachmentUri(context, uri, uri.lastPathSegment ?: "attachment")

    /** Copies the content at [uri] into the attachments folder as [fileName]; the copy's Uri, or null. */
    @JvmStatic
    fun getNewFileAttachmentUri(context: Context?, uri: Uri, fileName: String): Uri? {
        val ctx = context ?: return null
        return runCatching {
            val copy = File(AttachmentManager.getAttachmentInternalDirectory(ctx), fileName)
            ctx.contentResolver.openInputStream(uri)!!.use { input ->
                copy.outputStream().use { input.copyTo(it) }
            }
            Uri.fromFile(copy)
        }.onFailure {
            InstabugSDKLogger.e(TAG, "Could not copy attachment $uri", it)
        }.getOrNull()
    }

    /**
     * Encrypts each attachment file in place with AES-GCM (the random IV is written before the
     * cipher text) and marks the attachment encrypted. The key is kept in the core preferences.
     */
    @JvmStatic
    fun encryptAttachments(attachments: List<Attachment>) {
        val key = attachmentsKey() ?: return
        attachments.filterNot { it.isEncrypted }.forEach { attachment ->
            val file = attachment.localPath?.let(::File)?.takeIf { it.isFile } ?: return@forEach
            val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
            val encrypted = File(file.path + ".enc")
            file.inputStream().use { input ->
                encrypted.outputStream().use { output ->
                    output.write(iv)
                    CipherOutputStream(output, cipher).use { input.copyTo(it) }
                }
            }
            if (encrypted.renameTo(file)) attachment.isEncrypted = true
        }
    }

    private fun attachmentsKey(): SecretKey? {
        val context = Instabug.getApplicationContext() ?: return null
        val prefs = CoreServiceLocator.getInstabugSharedPreferences(context, "instabug") ?: return null
        prefs.getString(KEY_PREF, null)?.let {
            return SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), "AES")
        }
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        prefs.edit().putString(KEY_PREF, Base64.encodeToString(key.encoded, Base64.NO_WRAP)).apply()
        return key
    }
}
