// Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.exception.OCRError (the SDK is not served).
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }

    public OCRError(String message, Throwable cause) {
        super(message, cause);
    }
}
