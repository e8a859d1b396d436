/*
 * Shows an agreement text fetched from the server under a blue status bar. initView binds the
 * views, takes an optional title from the intent and starts getContent. getContent chooses one of
 * two endpoints by the "classPath" extra and renders the returned HTML into the text view.
 */
package com.peldanex.asouti.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.telvanex.utils.StatusBarUtil;
import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.recharge.VipNoticeBean;
import com.peldanex.asouti.http.CommonSubscriber;
import com.peldanex.asouti.http.HttpManage;
import com.peldanex.asouti.http.RxUtil;
import com.peldanex.asouti.widght.CustomToolbar;

public class ProtocolActivity extends com.peldanex.asouti.base.BaseActivity {

    private CustomToolbar toolbar;
    private TextView title;
    private TextView tv_content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏改变颜色
        StatusBarUtil.setStatusBarColor(this,R.color.blue);
        initView();
    }

    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        tv_content = findViewById(R.id.tv_content);
        title = findViewById(R.id.title);
        Intent intent = getIntent();
        // A missing or empty "title" extra leaves the layout's own title in place.
        String stringExtra = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(stringExtra)){
            title.setText(stringExtra);
        }
        toolbar.setNavigationOnClickListener(v -> {
            ProtocolActivity.this.finish();
        });
        getContent();
    }

    private void getContent() {
        Intent intent = getIntent();
        // 0, which is also the default when the extra is absent, picks the first endpoint; any
        // other value picks the second.
        int docType = intent.getIntExtra("classPath", 0);
        String path = docType == 0 ? "system/sys_wenda_user_xieyi.ashx" : "system/sys_wenda_yinsizhengce.ashx" ;
        addSubscribe(HttpManage.getInstance().getContent(path)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<VipNoticeBean>() {
                    @Override
                    public void onNext(VipNoticeBean noticeBean) {
                        // The body arrives as HTML markup, so it is parsed into styled text before
                        // display.
                        tv_content.setText(Html.fromHtml(noticeBean.getContext()));
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // A failed request shows its message in place of the content.
                        tv_content.setText(msg);
                    }
                }));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_app_vip_notice;
    }
}
