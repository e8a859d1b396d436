// Stand-in for the Baidu speech sample core's com.baidu.aip.asrwakeup3.core.recog.MyRecognizer (the
// speech SDK and its cloud service are not served). The microphone is a device: start() hears the
// utterance in the system property asouti.microphone ("" when unset); stop() ends the utterance and
// reports it to the listener as the final result.
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;

import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;

import java.util.Map;

public class MyRecognizer {
    private final IRecogListener listener;
    private String utterance;

    public MyRecognizer(Context context, IRecogListener listener) {
        this.listener = listener;
    }

    public void start(Map<String, Object> params) {
        utterance = System.getProperty("asouti.microphone", "");
    }

    public void stop() {
        if (utterance != null) {
            String result = utterance;
            utterance = null;
            listener.onAsrFinalResult(new String[]{result});
        }
    }

    public void cancel() {
        utterance = null;
    }

    public void release() {
        utterance = null;
    }
}
