package com.instabug.library.util;

import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.settings.SettingsManager;

public final class PlaceHolderUtils {

    private PlaceHolderUtils() {
    }

    /**
     * The app's custom text for the key when it set one, else the given default.
     */
    public static String getPlaceHolder(InstabugCustomTextPlaceHolder.Key key, String defaultText) {
        String custom = SettingsManager.getInstance().getCustomPlaceHolders().get(key);
        return custom != null ? custom : defaultText;
    }
}
