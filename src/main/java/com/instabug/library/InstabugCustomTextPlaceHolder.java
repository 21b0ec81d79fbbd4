/*
 * Keeps at most one text per key in an EnumMap guarded by the instance's lock, so threads may set
 * and read texts concurrently.
 */
package com.instabug.library;

import androidx.annotation.Nullable;

import java.util.EnumMap;
import java.util.Map;

/**
 * Custom texts that replace the SDK's default texts, one per key.
 */
public class InstabugCustomTextPlaceHolder {

    public enum Key {
        FRUSTRATING_EXPERIENCE_TITLE,
        COMMENT_FIELD_HINT_FOR_FRUSTRATING_EXPERIENCE,
        SURVEYS_WELCOME_SCREEN_TITLE,
        SURVEYS_WELCOME_SCREEN_SUBTITLE,
        SURVEYS_WELCOME_SCREEN_BUTTON
    }

    private final Map<Key, String> texts = new EnumMap<>(Key.class);

    /**
     * A later set for the same key replaces its text.
     */
    public synchronized void set(Key key, String text) {
        texts.put(key, text);
    }

    /**
     * Null when no text was set for the key.
     */
    @Nullable
    public synchronized String get(Key key) {
        return texts.get(key);
    }
}
