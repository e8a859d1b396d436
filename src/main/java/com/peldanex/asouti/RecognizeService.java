/*
 * Wraps one OCR call. It builds basic parameters holding the image file and asks the OCR singleton
 * for accurate basic recognition. The SDK then calls back, and the raw JSON string of the result
 * is handed to ServiceListener.
 */
package com.peldanex.asouti;

import android.content.Context;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.File;

/**
 * Text recognition of a photo through the OCR SDK (accurate basic). The listener gets the
 * service's JSON ({"words_result":[{"words":...}]}); a failed recognition is only logged.
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    public static void recAccurateBasic(Context ctx, String filePath, final ServiceListener listener) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setImageFile(new File(filePath));
        // listener.onResult is called directly from the SDK's callback, with no switch to the main
        // thread in this code.
        OCR.getInstance(ctx).recognizeAccurateBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // onError never reaches the listener, so a caller that waits for onResult, for
                // example to end a progress display, gets no call on failure.
                Log.e("RecognizeService", "recAccurateBasic: " + error.getMessage());
            }
        });
    }
}
