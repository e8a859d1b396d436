// Stand-in for the Baidu speech SDK's com.baidu.speech.EventManagerFactory (the SDK is not served).
// The manager it makes hears nothing and sends no events: the app never starts it (speech goes
// through MyRecognizer).
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        return new EventManager() {
            @Override
            public void registerListener(EventListener listener) {
            }

            @Override
            public void unregisterListener(EventListener listener) {
            }

            @Override
            public void send(String name, String params, byte[] data, int offset, int length) {
            }
        };
    }
}
