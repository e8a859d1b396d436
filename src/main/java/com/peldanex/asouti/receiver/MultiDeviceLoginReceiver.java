/*
 * Hands a multi-device login broadcast to ReloginHelper on the current top activity, telling it
 * whether that activity is HomeActivity. A static flag blocks repeats once a relogin has been
 * started.
 */
package com.peldanex.asouti.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldanex.asouti.engine.ReloginHelper;
import com.peldanex.asouti.main.HomeActivity;
import com.peldanex.asouti.manager.net.AppManager;

public class MultiDeviceLoginReceiver extends BroadcastReceiver {

    public static boolean isOnShowing = false;    //是否弹出重新登录窗口

    @Override
    public void onReceive(Context context, Intent intent) {
        if(isOnShowing){
            return;
        }
        Activity top = AppManager.getInstance().getTop();
        // With no usable top activity nothing is shown and the flag stays false, so the next
        // broadcast tries again.
        if(top != null && !top.isDestroyed() && !top.isFinishing()){
            new ReloginHelper(top).multiDeviceLoginOccurred(top instanceof HomeActivity);
            isOnShowing = true;
        }
    }
}
