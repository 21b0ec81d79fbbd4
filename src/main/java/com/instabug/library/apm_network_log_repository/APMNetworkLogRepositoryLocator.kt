/*
 * Creates the shared APM network log repository once, on first read, with a
 * UrlQuerySanitizer-making lambda.
 */
package com.instabug.library.apm_network_log_repository

import com.instabug.apm.sanitization.UrlQuerySanitizer

object APMNetworkLogRepositoryLocator {
    val repository: APMNetworkLogRepository by lazy { APMNetworkLogRepositoryImpl { UrlQuerySanitizer() } }
}
