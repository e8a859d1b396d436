// Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.OCR (the SDK and its cloud service are not
// served). Recognition hands the image to Debian's tesseract (tesseract-ocr, tesseract-ocr-chi-sim)
// and answers in the service's JSON shape; the token call answers a local token.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class OCR {
    private static OCR instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * Here ak and sk are never checked and no request is made, whereas the SDK exchanges them with
     * the service for a token.
     */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        mainHandler.post(() -> listener.onResult(new AccessToken("local")));
    }

    /**
     * Runs tesseract on a worker thread; the listener is called on the main thread.
     */
    public void recognizeAccurateBasic(final GeneralBasicParams params, final OnResultListener<GeneralResult> listener) {
        new Thread(() -> {
            try {
                Process process = new ProcessBuilder("tesseract", params.getImageFile().getAbsolutePath(),
                        "stdout", "-l", "chi_sim+eng").start();
                String text = read(process.getInputStream());
                String err = read(process.getErrorStream());
                if (process.waitFor() != 0) {
                    throw new OCRError("tesseract: " + err.trim());
                }
                JSONArray words = new JSONArray();
                for (String line : text.split("\n")) {
                    // tesseract spaces out Chinese characters; the service does not
                    line = line.replaceAll("(?<=\\p{IsHan})\\s+(?=\\p{IsHan})", "").trim();
                    if (!line.isEmpty()) {
                        JSONObject word = new JSONObject();
                        word.put("words", line);
                        words.add(word);
                    }
                }
                // Unlike the service's answer, this JSON has no log_id.
                JSONObject json = new JSONObject();
                json.put("words_result", words);
                json.put("words_result_num", words.size());
                GeneralResult result = new GeneralResult(json.toJSONString());
                mainHandler.post(() -> listener.onResult(result));
            } catch (Exception e) {
                OCRError error = e instanceof OCRError ? (OCRError) e : new OCRError(e.getMessage(), e);
                mainHandler.post(() -> listener.onError(error));
            }
        }).start();
    }

    public void release() {
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
