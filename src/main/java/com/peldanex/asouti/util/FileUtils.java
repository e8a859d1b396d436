/*
 * Gives a directory under the app's internal files dir.
 */
package com.peldanex.asouti.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * The app's files dir plus path (e.g. "/cache"), created if missing.
     */
    public static String createPathBasedOnApp(Context context, String path) {
        File dir = new File(context.getFilesDir(), path);
        // mkdirs also creates missing parents and does nothing if the directory exists; the path
        // is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
