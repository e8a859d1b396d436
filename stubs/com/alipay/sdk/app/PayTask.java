// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android): payment is a billing
// service that can't be had here, so every payment answers unpaid ("6001", cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * This returns at once and ignores orderInfo, whereas the SDK's payV2 blocks while the payment
     * runs.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
