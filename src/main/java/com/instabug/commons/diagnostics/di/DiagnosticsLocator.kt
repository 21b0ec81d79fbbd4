/*
 * Hands out one DiagnosticsReporter, built lazily on the first call, so every caller shares its
 * in-memory counts.
 */
package com.instabug.commons.diagnostics.di

import com.instabug.commons.diagnostics.reporter.DiagnosticsReporter

object DiagnosticsLocator {

    private val reporterInstance by lazy { DiagnosticsReporter() }

    @JvmStatic
    fun getReporter(): DiagnosticsReporter = reporterInstance
}
