/*
 * Receives the outcome of a WeChat payment through the SDK's handler callbacks and turns it into
 * one of three strings posted under "wx_pay". onCreate and onNewIntent both hand the current
 * intent to api.handleIntent, which calls back into onResp. onResp maps the error code, posts the
 * result and then finishes the screen, whatever the response type.
 */
package com.peldanex.asouti.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.peldanex.asouti.R;
import com.peldanex.asouti.constant.SpConfig;
import com.peldanex.asouti.main.login.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WeChat opens this screen with the result of a payment. It posts "wx_pay" with "success",
 * "cancel" or "error" to the screens waiting for it and closes.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public int getContentView() {
        return R.layout.progress_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, SpConfig.WEIXINPAY_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest delivery rather than the intent
        // that first started the screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are posted; a response of any other type still reaches finish below,
        // so the screen closes without posting.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String result;
            // ERR_OK maps to success and ERR_USER_CANCEL to cancel; every other code, including
            // unknown ones, falls through to error.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                result = "success";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                result = "cancel";
            } else {
                result = "error";
            }
            rxPost("wx_pay", result);
        }
        finish();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
    }
}
