/*
 * Pulls a six-character verification code out of incoming or delivered SMS messages and posts it
 * on the default EventBus as an EvenBusBean tagged "sms_code". The receiver registers itself on
 * EventBus for the span of onReceive and unregisters at the end. Extraction joins the bodies of
 * all PDUs, so a code split across message parts is still found.
 */
package com.peldanex.asouti.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.peldanex.asouti.bean.EvenBusBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短信验证码BroadcastReceiver
 */

public class SmsReceiver extends BroadcastReceiver {

    private static final String TAG = "s";
    private static final String ACTION_SMS_RECEIVER = "android.provider.Telephony.SMS_RECEIVED";
    private static final String ACTION_SMS_DELIVERY = "com.SmsService.delivery";
    private static final String ACTION_SMS_SEND = "com.SmsService.send";

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().register(this);

        // 接受到广播后
        int resultCode = getResultCode();
        if (intent.getAction().equals(ACTION_SMS_RECEIVER)) {
            extractSmsCode(intent);

        } else if (intent.getAction().equals(
                ACTION_SMS_DELIVERY)) {

            // Delivery broadcasts are only parsed when the result code is RESULT_OK.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    extractSmsCode(intent);
                    break;
                default:
                    break;
            }

        }

        EventBus.getDefault().unregister(this);
    }

    private void extractSmsCode(Intent intent) {
        Bundle bundle = intent.getExtras();
        SmsMessage smsMessage;
        if (bundle != null) {
            Object[] pdus = (Object[]) bundle.get("pdus");
            StringBuffer stringBuffer = new StringBuffer();
            if (pdus == null) {
                return;
            }

            for (Object pdu : pdus) {
                smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
                stringBuffer.append(smsMessage.getDisplayMessageBody());
            }

            String smsBody = stringBuffer.toString();

            // Messages without the 示例课堂 marker are ignored.
            if (TextUtils.isEmpty(smsBody) || !smsBody.contains("示例课堂")) {
                return;
            }

            int spos = smsBody.indexOf("验证码是");
            if (spos == -1) {
                return;
            }
            // The code starts right after the four-character marker 验证码是 and is the next six
            // characters. For example, "…验证码是123456，…" gives "123456", while a body that ends two
            // characters after the marker returns without posting.
            spos += 4;
            int epos = spos + 6;
            if (spos == -1 || epos == -1 || epos > smsBody.length()) {
                return;
            }
            String result = smsBody.substring(spos, epos);

            EventBus.getDefault().post(new EvenBusBean("sms_code", result));

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String s) {

    }

}
