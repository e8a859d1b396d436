// Stand-in for the Baidu OCR UI's com.baidu.ocr.ui.camera.CameraActivity (not served). The camera is
// a device: this "takes" the image named by the system property asouti.camera.image, copying it to
// the KEY_OUTPUT_FILE_PATH it is given, and returns RESULT_OK (RESULT_CANCELED when unset or unreadable).
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String image = System.getProperty("asouti.camera.image");
        // The content type extra is never read here, whereas the SDK's camera picks its framing
        // from it.
        String output = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        int result = RESULT_CANCELED;
        if (image != null && output != null) {
            try {
                Files.copy(new File(image).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
                result = RESULT_OK;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(result);
        finish();
    }
}
