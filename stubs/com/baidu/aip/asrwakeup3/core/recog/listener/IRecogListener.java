// Stand-in for the Baidu speech sample core's com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener
// (not served): the recognizer's callback, here only the final result.
package com.baidu.aip.asrwakeup3.core.recog.listener;

public interface IRecogListener {
    void onAsrFinalResult(String[] results);
}
