// Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.model.GeneralResult (the SDK is not served).
package com.baidu.ocr.sdk.model;

public class GeneralResult {
    private final String jsonRes;

    public GeneralResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    /**
     * The service's answer: {"words_result":[{"words":"..."}],"words_result_num":N}
     */
    public String getJsonRes() {
        return jsonRes;
    }
}
