package com.instabug.apm.configuration;

/**
 * APM's feature switches and UI-trace thresholds (thresholds in microseconds).
 */
public interface APMConfigurationProvider {
    boolean isAPMEnabled();

    boolean isFragmentSpansEnabled();

    boolean isAutoUiLoadingMetricsFullyEnabled();

    boolean isAutoUiHangsEnabled();

    boolean isNetworkEnabled();

    float getUiTraceLargeDropThreshold();

    float getUiTraceSmallDropThreshold();
}
