package com.telvanex.richeditor;

public class TitleTypeUtils {

    /**
     * Returns the lowercase HTML heading tag for a level. H3 and any unlisted constant give "h3",
     * and a null argument throws NullPointerException.
     */
    public static String valueOf(TitleType child) {
        String tarit = "h3";
        switch (child) {
            case H1:
                tarit = "h1";
                break;
            case H2:
                tarit = "h2";
                break;
            case H4:
                tarit = "h4";
                break;
            case H5:
                tarit = "h5";
                break;
            case H6:
                tarit = "h6";
                break;
            default:
                break;
        }
        return tarit;
    }
}
