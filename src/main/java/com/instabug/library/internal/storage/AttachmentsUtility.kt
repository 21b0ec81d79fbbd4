package com.instabug.library.internal.storage

import android.content.Context
import android.net.Uri
import com.instabug.library.Instabug
import com.instabug.library.model.Attachment
import com.instabug.library.util.InstabugSDKLogger
import java.io.File

object AttachmentsUtility {

    private const val TAG = "IBG-Core"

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
     * Encrypts each attachment file in place through [Encryptor] and marks the attachment
     * encrypted.
     */
    @JvmStatic
    fun encryptAttachments(attachments: List<Attachment>) {
        val context = Instabug.getApplicationContext() ?: return
        attachments.filterNot { it.isEncrypted }.forEach { attachment ->
            val file = attachment.localPath?.let(::File)?.takeIf { it.isFile } ?: return@forEach
            file.writeBytes(Encryptor.encrypt(context, file.readBytes()))
            attachment.isEncrypted = true
        }
    }
}
