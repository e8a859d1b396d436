/*
 * Broadcast receiver that, for any intent it gets, builds a WeChat API object from the context and
 * registers the app ID with it.
 */
package com.peldanex.asouti.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//向微信注册该应用
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);  //参数1：app的上下文；参数2：null
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
