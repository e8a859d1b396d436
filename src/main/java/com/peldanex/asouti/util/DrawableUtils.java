/*
 * Builds a new GradientDrawable on every call, so changing one returned shape never affects
 * another; the shape is the default rectangle.
 */
package com.peldanex.asouti.util;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    /**
     * A filled rectangle of the given ARGB colour with round corners (radius in px).
     */
    public static GradientDrawable createShape(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
