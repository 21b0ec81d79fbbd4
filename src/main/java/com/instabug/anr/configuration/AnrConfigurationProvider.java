package com.instabug.anr.configuration;

import com.instabug.library.visualusersteps.ReproConfigurationsProvider;

/**
 * The ANR settings, and the ANR module's repro steps and screenshots wishes.
 */
public interface AnrConfigurationProvider extends ReproConfigurationsProvider {

    /** ANRs are detected and sent. */
    boolean isAnrEnabled();

    /** ANRs are taken from the OS exit records instead, so the detector and uploader stay off. */
    boolean isAnrV2Enabled();
}
