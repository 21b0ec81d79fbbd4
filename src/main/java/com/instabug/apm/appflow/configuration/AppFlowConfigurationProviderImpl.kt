/*
 * Stores app flow configuration in APM preferences, with one PreferencesProperty per setting, each
 * with its own key and default. enabled combines the stored feature flag with the global APM
 * switch. Request and store limits are saved raw on write and passed through the
 * LimitConstraintApplier on every read. reset clears all six properties, so later reads give the
 * defaults.
 */
package com.instabug.apm.appflow.configuration

import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.configuration.APMPreferencePropertyFactory
import com.instabug.library.internal.sharedpreferences.PreferencesProperty
import com.instabug.library.util.LimitConstraintApplier

internal class AppFlowConfigurationProviderImpl(
    private val apmConfigurationProvider: APMConfigurationProvider,
    private val limitApplier: LimitConstraintApplier,
    preferencePropertyFactory: APMPreferencePropertyFactory
) : AppFlowConfigurationProvider {

    private val featureEnabledPref: PreferencesProperty<Boolean> = preferencePropertyFactory.create(
        "key_app_flows_feature_enabled",
        false
    )
    private val attributesEnabledPref: PreferencesProperty<Boolean> = preferencePropertyFactory.create(
        "key_app_flow_attributes_enabled",
        true
    )
    private val requestLimitPref: PreferencesProperty<Int> = preferencePropertyFactory.create(
        "key_app_flows_request_limit",
        200
    )
    private val storeLimitPref: PreferencesProperty<Int> = preferencePropertyFactory.create(
        "key_app_flows_store_limit",
        1000
    )
    private val attributesStoreLimitPref: PreferencesProperty<Int> = preferencePropertyFactory.create(
        "key_app_flow_attributes_store_limit",
        5
    )
    private val idlingTimeThresholdMsPref: PreferencesProperty<Int> = preferencePropertyFactory.create(
        "key_app_flows_idling_time_threshold_ms",
        60000
    )
    /**
     * These raw stored limits are read only through requestLimit and storeLimit, after constraints
     * are applied.
     */
    private var _requestLimit by requestLimitPref
    private var _storeLimit by storeLimitPref
    override var featureEnabled: Boolean by featureEnabledPref
    /**
     * True only when APM is enabled and the stored flag is true. With nothing stored, the flag
     * defaults to false.
     */
    override val enabled: Boolean
        get() = apmConfigurationProvider.isAPMEnabled() && featureEnabled
    override var attributesEnabled: Boolean by attributesEnabledPref
    /**
     * Writing 5000 stores 5000, but reading returns whatever applyConstraints makes of it, so a
     * read may differ from the last write.
     */
    override var requestLimit: Int
        get() = limitApplier.applyConstraints(_requestLimit)
        set(value) {
            _requestLimit = value
        }
    override var storeLimit: Int
        get() = limitApplier.applyConstraints(_storeLimit)
        set(value) {
            _storeLimit = value
        }
    override var attributesStoreLimit: Int by attributesStoreLimitPref
    override var idlingTimeThresholdMs: Int by idlingTimeThresholdMsPref

    /**
     * The feature flag is cleared here too, so after reset enabled is false until new
     * configuration arrives.
     */
    override fun reset() {
        featureEnabledPref.clear()
        attributesEnabledPref.clear()
        requestLimitPref.clear()
        storeLimitPref.clear()
        attributesStoreLimitPref.clear()
        idlingTimeThresholdMsPref.clear()
    }

}
