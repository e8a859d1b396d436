/*
 * Interpolates each of the four 8-bit channels separately and packs them back into one int.
 */
package com.peldanex.asouti.util;

public class ColorUtils {

    /**
     * The ARGB colour at fraction (0..1) between startColor and endColor, channel by channel.
     */
    public static int evaluate(float fraction, int startColor, int endColor) {
        // Alpha uses >>> so the top byte reads as 0..255 even for colours that are negative ints.
        // With fraction 0.5 from 0xFF000000 to 0xFFFFFFFF, each colour channel gets 127.5, which
        // the cast truncates to 127.
        int a = (int) (((startColor >>> 24) & 0xff) + fraction * (((endColor >>> 24) & 0xff) - ((startColor >>> 24) & 0xff)));
        int r = (int) (((startColor >> 16) & 0xff) + fraction * (((endColor >> 16) & 0xff) - ((startColor >> 16) & 0xff)));
        int g = (int) (((startColor >> 8) & 0xff) + fraction * (((endColor >> 8) & 0xff) - ((startColor >> 8) & 0xff)));
        int b = (int) ((startColor & 0xff) + fraction * ((endColor & 0xff) - (startColor & 0xff)));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
