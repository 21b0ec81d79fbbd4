package com.instabug.library.visualusersteps;

/**
 * A module's answer to whether repro steps and repro screenshots are wanted for its reports.
 */
public interface ReproConfigurationsProvider {

    /** The key of the module in the repro modes. */
    int getReproProxyAuthId();

    boolean isReproStepsEnabled();

    boolean isReproScreenshotsEnabled();
}
