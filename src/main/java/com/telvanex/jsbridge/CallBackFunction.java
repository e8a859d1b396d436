/*
 * Callback that receives a single string value.
 */
package com.telvanex.jsbridge;

public interface CallBackFunction {
	void onCallBack(String data);
}
