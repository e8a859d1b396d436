/*
 * Shows the VIP notice text. On create it sets the status bar colour, wires the toolbar back
 * button and requests the notice. The content of the reply is rendered as HTML into a single text
 * view, and on failure the error message goes into that same view.
 */
package com.peldanex.asouti.main.personmodule;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.telvanex.utils.StatusBarUtil;
import com.peldanex.asouti.R;
import com.peldanex.asouti.base.BaseActivity;
import com.peldanex.asouti.bean.recharge.VipNoticeBean;
import com.peldanex.asouti.http.CommonSubscriber;
import com.peldanex.asouti.http.HttpManage;
import com.peldanex.asouti.http.RxUtil;
import com.peldanex.asouti.widght.CustomToolbar;

/**
 * description: VIP说明
 */
public class VipNoticeActivity extends BaseActivity {

    private CustomToolbar toolbar;
    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.blue);
        initView();
    }

    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        tv_content = findViewById(R.id.tv_content);

        toolbar.setNavigationOnClickListener(v -> finish());

        // The request starts as soon as the views are found, so the text view is ready when the
        // reply arrives.
        getVipNotice();
    }

    private void getVipNotice() {
        addSubscribe(HttpManage.getInstance()
                .getVipNotice()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<VipNoticeBean>() {
                    @Override
                    public void onNext(VipNoticeBean dataBean) {
                        // Html.fromHtml turns the server's markup into styled text rather than
                        // showing the raw tags.
                        tv_content.setText(Html.fromHtml(dataBean.getContext()));
                    }

                    @Override
                    public void onFail(String statusCode, String msg) {
                        // The error message replaces the notice content, so the screen never stays
                        // blank after a failed request.
                        tv_content.setText(msg);
                    }
                }));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_app_vip_notice;
    }
}
