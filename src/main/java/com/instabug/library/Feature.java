/*
 * Holds the enabled or disabled state a feature can have.
 */
package com.instabug.library;

public final class Feature {

    private Feature() {
    }

    public enum State {
        ENABLED,
        DISABLED
    }
}
