/*
 * Always returns the same file in internal storage, so each new photo takes the place of the last.
 */
package com.peldanex.asouti.util;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * Where the camera puts the photo for OCR.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
