/*
 * Maps a TitleType heading level to its HTML tag name, h1 through h6.
 */
package com.telvanex.richeditor;

public class TitleTypeUtils {

    public static String valueOf(TitleType child) {
        // H3, and any constant not listed below, keeps this initial value; a null argument throws
        // NullPointerException at the switch.
        String tag = "h3";
        switch (child) {
            case H1:
                tag = "h1";
                break;
            case H2:
                tag = "h2";
                break;
            case H4:
                tag = "h4";
                break;
            case H5:
                tag = "h5";
                break;
            case H6:
                tag = "h6";
                break;
            default:
                break;
        }
        return tag;
    }
}
