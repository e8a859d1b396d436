/*
 * After start(), onTick runs every countDownInterval: it keeps the button unclickable and shows
 * the whole seconds left. onFinish restores the label and makes the button clickable again.
 */
package com.peldanex.asouti.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Disables the "get code" button and shows the seconds left until it may be pressed again.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView textView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division rounds down, so 59999 ms left shows 59.
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setClickable(true);
    }
}
