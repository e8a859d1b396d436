// Stand-in for the Baidu speech sample core's
// com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener (not served): hands the
// final result to the handler as the message text "语音识别结果是" + text.
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;

public class MessageStatusRecogListener implements IRecogListener {
    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAsrFinalResult(String[] results) {
        handler.obtainMessage(0, "语音识别结果是" + results[0]).sendToTarget();
    }
}
