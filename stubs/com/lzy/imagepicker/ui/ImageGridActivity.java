// Stand-in for the lzy image picker's com.lzy.imagepicker.ui.ImageGridActivity (not served): there is
// no gallery to pick from, so it returns RESULT_CANCELED.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.os.Bundle;

public class ImageGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
