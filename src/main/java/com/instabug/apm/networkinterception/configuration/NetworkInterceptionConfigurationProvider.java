/*
 * Exposes one flag: whether CP native network interception is enabled.
 */
package com.instabug.apm.networkinterception.configuration;

public interface NetworkInterceptionConfigurationProvider {
    boolean isCPNativeInterceptionEnabled();
}
