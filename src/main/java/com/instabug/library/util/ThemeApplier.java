package com.instabug.library.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.instabug.library.model.IBGTheme;

/**
 * Applies the customer's theme to SDK views. A theme value that is not set (transparent colour,
 * no font, normal style) leaves the view as its layout made it.
 */
public final class ThemeApplier {

    private ThemeApplier() {
    }

    public static void applySecondaryTextStyle(TextView textView, @Nullable IBGTheme theme) {
        if (theme == null) return;
        if (theme.getSecondaryTextColor() != Color.TRANSPARENT) {
            textView.setTextColor(theme.getSecondaryTextColor());
        }
        Typeface font = theme.getSecondaryTextFont();
        if (font != null) {
            textView.setTypeface(font, theme.getSecondaryTextStyle());
        } else if (theme.getSecondaryTextStyle() != Typeface.NORMAL) {
            textView.setTypeface(textView.getTypeface(), theme.getSecondaryTextStyle());
        }
    }
}
