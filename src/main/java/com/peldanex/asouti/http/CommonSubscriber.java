/*
 * Base RxJava subscriber for HTTP results; subclasses supply onNext and onFail. onError turns a
 * failure into one onFail call with a code and a message. Before that call it opens
 * VipRechargeActivity when an ApiException carries the code "206" or "102".
 */
package com.peldanex.asouti.http;

import android.content.Intent;
import android.util.Log;

import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.main.personmodule.VipRechargeActivity;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {
    private String mErrorMsg;
    private String mCode;
    /**
     * Defaults to true; only the four-argument constructor can turn it off.
     */
    private boolean isShowError = true;

    public CommonSubscriber() {

    }

    public CommonSubscriber(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    public CommonSubscriber(String code, String errorMsg) {
        mErrorMsg = errorMsg;
        mCode = code;
    }

    public CommonSubscriber(String code, String errorMsg,boolean isShowError) {
        mErrorMsg = errorMsg;
        mCode = code;
        this.isShowError = isShowError;
    }

    @Override
    public void onError(Throwable e) {
        Log.e("okhttp", "onError----");
        // When isShowError is false, the error is only logged and onFail is never called.
        if (isShowError) {
            if (e instanceof ApiException) {
                String code = ((ApiException) e).getCode();
                if(code.equals("206")||code.equals("102")){
                    Intent intent=new Intent(BaseApplication.getAppContext(), VipRechargeActivity.class);
                    BaseApplication.getAppContext().startActivity(intent);
                }
                onFail(((ApiException) e).getCode(), e.getMessage());
            } else {
                // Any error that is not an ApiException is reported with the fixed code "fail" and
                // the throwable's message.
                onFail("fail", e.getMessage());
            }
        }
    }


    @Override
    public void onComplete() {

    }

    public abstract void onFail(String code, String msg);
}
