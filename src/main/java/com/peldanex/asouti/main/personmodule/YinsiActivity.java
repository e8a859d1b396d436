/*
 * Shows the privacy agreement as HTML under a fixed title. The text is cached in SpUtil under
 * "yinsi": the first visit fetches it through RequestCenter and stores it, and later visits render
 * the cached copy without a request. ButterKnife binds the back button to onViewClicked, while the
 * two text views are looked up directly.
 */
package com.peldanex.asouti.main.personmodule;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvanex.utils.SpUtil;
import com.telvanex.utils.StatusBarUtil;
import com.imooc.lib_network.okhttp.listener.DisposeDataListener;
import com.peldanex.asouti.BaseActivity;
import com.peldanex.asouti.R;
import com.peldanex.asouti.api.RequestCenter;
import com.peldanex.asouti.bean.YinsiBean;

public class YinsiActivity extends BaseActivity {


    TextView tvTitle;
    TextView tvYinsi;

    @Override
    protected int getLayoutId() {
        return R.layout.yinsi_sactivity;
    }

    @Override
    public void iniView() {
        StatusBarUtil.setStatusBarColor(this, R.color.transparent);
        StatusBarUtil.StatusBarLightMode(this);
        // Binding wires only the iv_left click; the text views below are assigned with
        // findViewById.
        ButterKnife.bind(this);
        tvTitle = findViewById(R.id.tv_title);
        tvYinsi = findViewById(R.id.tvYinsi);
        tvTitle.setText("隐私协议");
        showYinsi();
    }

    private void showYinsi() {
        // An empty cache triggers the request; after one successful fetch, later visits take the
        // else branch.
        if (TextUtils.isEmpty(SpUtil.getString(YinsiActivity.this, "yinsi"))) {
            RequestCenter.yinsiReq(new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    YinsiBean yinsiBean = (YinsiBean) responseObj;
                    //缓存数据
                    SpUtil.putString(YinsiActivity.this, "yinsi",yinsiBean.getData().getBanner());
                    tvYinsi.setText(Html.fromHtml("\n" + yinsiBean.getData().getBanner()));
                }

                // On failure, the agreement view stays empty and nothing is cached, so the next
                // visit tries again.
                @Override
                public void onFailure(Object reasonObj) {

                }
            });
        } else {
            tvYinsi.setText(Html.fromHtml("\n" + SpUtil.getString(YinsiActivity.this, "yinsi")));
        }
    }


    @OnClick({R.id.iv_left})
    public void onViewClicked() {
        finish();
    }
}
