/*
 * Builds a filled, round-cornered rectangle drawable from a corner radius in px and a colour
 * value.
 */
package com.white.commonlib.utils;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    /**
     * A filled rectangle with rounded corners.
     */
    public static GradientDrawable createShape(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        // color is a colour value, not a resource id.
        drawable.setColor(color);
        return drawable;
    }
}
