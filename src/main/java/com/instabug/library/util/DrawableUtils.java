package com.instabug.library.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.ColorInt;

public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * Colours the view's background: a shape background takes the colour as its fill, any other
     * background is tinted with it, and a view without a background gets a plain one.
     */
    public static void setColor(View view, @ColorInt int color) {
        Drawable background = view.getBackground();
        if (background == null) {
            view.setBackgroundColor(color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else {
            background.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }
}
