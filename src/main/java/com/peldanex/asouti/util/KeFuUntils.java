/*
 * doGet uses the contact cached in preferences while it is less than a day old. Otherwise it
 * fetches one over HTTP, stamps the current time, stores it as JSON under the key that getKefu
 * reads, and opens it. Only contacts of type 0 lead anywhere; any other type does nothing.
 */
package com.peldanex.asouti.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.peldanex.asouti.bean.CustomerServiceBean;
import com.peldanex.asouti.http.CommonSubscriber;
import com.peldanex.asouti.http.HttpManage;
import com.peldanex.asouti.http.RxUtil;

/**
 * Customer service: the cached contact, or fetched and cached; a QQ contact (type 0) opens QQ.
 */
public class KeFuUntils {

    public static void doGet(final Context context) {
        CustomerServiceBean bean = PreferenceUtils.getKefu();
        if (bean != null) {
            open(context, bean);
            return;
        }
        HttpManage.getInstance().getKefu()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<CustomerServiceBean>() {
                    @Override
                    public void onNext(CustomerServiceBean bean) {
                        // getKefu compares against this timestamp to expire the cache after a day.
                        bean.setSaveTime(System.currentTimeMillis());
                        PreferenceUtils.put("sxb_kefy_info", JSONObject.toJSONString(bean));
                        open(context, bean);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // On failure only the message is shown and nothing is cached, so the next
                        // call fetches again.
                        PhoneUtils.toast(context, msg);
                    }
                });
    }

    private static void open(Context context, CustomerServiceBean bean) {
        if (bean.getType() == 0) {
            // Type 1 tells startQQ to open a one-to-one chat rather than a group.
            AppUtils.startQQ(context, 1, bean.getQQOrLinkUrl());
        }
    }
}
