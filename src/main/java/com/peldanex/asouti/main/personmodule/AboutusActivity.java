/*
 * Shows an about screen: the app's version code, a description text, a contact email and the app
 * title. The description and email are read from SpUtil under "about" and "about2", and the title
 * under "title". A server request is made only when the cached value is empty. A successful
 * response is written to the cache first and then shown, so later visits read the cache without a
 * request. Nothing here clears these keys.
 */
package com.peldanex.asouti.main.personmodule;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvanex.utils.SpUtil;
import com.telvanex.utils.StatusBarUtil;
import com.imooc.lib_network.okhttp.listener.DisposeDataListener;
import com.peldanex.asouti.BaseActivity;
import com.peldanex.asouti.R;
import com.peldanex.asouti.api.RequestCenter;
import com.peldanex.asouti.bean.AbountBean;
import com.peldanex.asouti.bean.TitleBean;
import com.peldanex.asouti.util.Utils;

public class AboutusActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Unlike tvTitle, which ButterKnife binds, these views are looked up by hand in iniView.
     */
    TextView tvVersion;
    TextView tvName;
    TextView tvDes1;
    TextView tvEmail;

    @Override
    public void iniView() {
        StatusBarUtil.setStatusBarColor(AboutusActivity.this, R.color.transparent);
        StatusBarUtil.StatusBarLightMode(AboutusActivity.this);
        // Must run before tvTitle is used, since tvTitle is only assigned by the generated
        // binding.
        ButterKnife.bind(this);

        tvVersion = findViewById(R.id.tvVersion);
        tvName = findViewById(R.id.tvName);
        tvDes1 = findViewById(R.id.tvDes1);
        tvEmail = findViewById(R.id.tvEmail);
        // Shows the version code from Utils, prefixed with the Chinese label for version number.
        tvVersion.setText("版本号:"+Utils.getVersionCode(AboutusActivity.this) );
        loadAbount();
    }

    private void loadAbount() {

        // Only "about" is checked; "about2" is written in the same success callback, so the cached
        // branch reads both keys together.
        if (TextUtils.isEmpty(SpUtil.getString(AboutusActivity.this, "about"))) {
            RequestCenter.aboutReq(new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    AbountBean bean = (AbountBean) responseObj;

                    SpUtil.putString(AboutusActivity.this, "about", bean.getData().getContext());
                    SpUtil.putString(AboutusActivity.this, "about2", bean.getData().getEmail());

                    tvDes1.setText(bean.getData().getContext());
                    tvEmail.setText(bean.getData().getEmail());
                }

                @Override
                public void onFailure(Object reasonObj) {
                    // On failure the description is cleared, the email keeps its layout text, and
                    // nothing is cached, so the next visit tries again.
                    tvDes1.setText("");
                }
            });
        } else {
            tvDes1.setText(SpUtil.getString(AboutusActivity.this, "about"));
            tvEmail.setText(SpUtil.getString(AboutusActivity.this, "about2"));
        }

        // The title is cached and requested separately from the description, so one request can
        // succeed while the other fails.
        if (TextUtils.isEmpty(SpUtil.getString(AboutusActivity.this, "title"))) {
            RequestCenter.titleReq(new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    TitleBean bean = (TitleBean) responseObj;

                    SpUtil.putString(AboutusActivity.this, "title", bean.getData().getTitle());

                    // tvTitle gets the title with a Chinese "about" prefix, while tvName shows the
                    // bare title.
                    tvTitle.setText("关于"+bean.getData().getTitle());
                    tvName.setText(bean.getData().getTitle());
                }

                @Override
                public void onFailure(Object reasonObj) {
                    tvTitle.setText("");
                }
            });
        } else {
            tvTitle.setText("关于"+SpUtil.getString(AboutusActivity.this, "title"));
            tvName.setText(SpUtil.getString(AboutusActivity.this, "title"));
        }

    }

    /**
     * The back arrow closes the screen.
     */
    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aboutu_sactivity;
    }
}
