/*
 * Receives string data together with a CallBackFunction through which to answer.
 */
package com.telvanex.jsbridge;

public interface BridgeHandler {
	void handler(String data, CallBackFunction function);
}
