package com.peldanex.asouti.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemUtil {

    /**
     * Milliseconds of a "yyyy-MM-dd" date (local midnight); 0 if it does not parse.
     */
    public static long strToLongDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Milliseconds as "yyyy-MM-dd".
     */
    public static String longSwapDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
