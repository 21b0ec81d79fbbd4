/*
 * Builds the ANR configuration provider and handler once each, on first use; the handler gets that
 * same provider, so the values it parses are what later readers of the provider see.
 */
package com.instabug.anr.di

import com.instabug.anr.configuration.AnrConfigurationHandler
import com.instabug.anr.configuration.AnrConfigurationProvider
import com.instabug.anr.configuration.AnrConfigurationProviderImpl
import com.instabug.commons.configurations.ConfigurationsHandler
import com.instabug.crash.di.CrashesServiceLocator

/**
 * Hands out the ANR module's configuration parts; the handler writes to the one provider.
 */
internal object AnrServiceLocator {

    /**
     * The crash configuration provider is fetched only when this is first read.
     */
    private val anrConfigurationProvider by lazy {
        AnrConfigurationProviderImpl(CrashesServiceLocator.getCrashConfigurationProvider())
    }

    private val anrConfigurationHandler by lazy { AnrConfigurationHandler(anrConfigurationProvider) }

    fun getAnrConfigurationProvider(): AnrConfigurationProvider = anrConfigurationProvider

    fun getAnrConfigurationHandler(): ConfigurationsHandler = anrConfigurationHandler
}
