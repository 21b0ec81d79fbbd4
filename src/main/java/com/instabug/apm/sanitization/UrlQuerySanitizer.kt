package com.instabug.apm.sanitization

import com.instabug.library.apmokhttplogger.model.OkHttpAPMNetworkLog

/**
 * Drops the query of the log's URL, where tokens and personal values travel.
 */
class UrlQuerySanitizer : Sanitizer {
    override fun sanitize(log: OkHttpAPMNetworkLog): OkHttpAPMNetworkLog =
        log.apply { url = url?.substringBefore('?') }
}
