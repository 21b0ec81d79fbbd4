package com.instabug.library.model

/**
 * A file attached to a report: its name, where the file is, and whether its content is encrypted.
 */
class Attachment(var name: String?, var localPath: String?) {
    var isEncrypted: Boolean = false
}
