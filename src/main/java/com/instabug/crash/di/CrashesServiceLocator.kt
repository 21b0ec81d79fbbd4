package com.instabug.crash.di

import com.instabug.commons.DefaultDetectorsListenersRegistry
import com.instabug.commons.IncidentDetectorsListenersRegistry
import com.instabug.crash.configurations.CrashConfigurationProvider
import com.instabug.crash.configurations.CrashConfigurationProviderImpl
import com.instabug.crash.configurations.NonFatalsConfigurationsProvider

/**
 * Hands out the crash module's shared parts, one instance of each.
 */
object CrashesServiceLocator {

    private val crashConfigurationProviderInstance by lazy { CrashConfigurationProviderImpl() }

    private val nonFatalsConfigurationsProviderInstance by lazy { NonFatalsConfigurationsProvider() }

    /**
     * Told when a crash is detected; it passes the detection on to the listeners registered in it.
     */
    private val crashDetectorListenerInstance by lazy { DefaultDetectorsListenersRegistry() }

    @JvmStatic
    fun getCrashConfigurationProvider(): CrashConfigurationProvider = crashConfigurationProviderInstance

    @JvmStatic
    fun getNonFatalsConfigurationsProvider(): NonFatalsConfigurationsProvider =
        nonFatalsConfigurationsProviderInstance

    @JvmStatic
    fun getCrashDetectorListener(): IncidentDetectorsListenersRegistry = crashDetectorListenerInstance
}
