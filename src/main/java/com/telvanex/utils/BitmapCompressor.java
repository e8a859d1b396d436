/*
 * Downscales an image file into an in-memory JPEG stream, and copies any stream to a file. The
 * first method returns an InputStream and the second takes one, so the compressed photo can be
 * written straight to a file.
 */
package com.telvanex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shrinks a picked photo before it is uploaded.
 */
public class BitmapCompressor {

    private static final int MAX_SIDE = 1280;

    /**
     * The image scaled down to at most about MAX_SIDE px a side, as JPEG (quality 80).
     */
    public static InputStream decodeInputStreamFromImagePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the bounds, filling outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while halving once more still leaves a side at or above
        // MAX_SIDE. For 4000x3000: at 1, 2000 >= 1280 gives 2; at 2, 1000 and 750 stop, so it
        // decodes at 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= MAX_SIDE || options.outHeight / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // Recycled straight after compression, since only the bytes are returned.
        bitmap.recycle();
        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * Writes the stream to file (replacing it) and returns file.
     */
    public static File inputstreamtofile(InputStream in, File file) {
        // try-with-resources closes the file; an IOException is printed and the file is still
        // returned, possibly only partly written.
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
