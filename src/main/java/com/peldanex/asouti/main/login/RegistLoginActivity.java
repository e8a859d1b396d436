/*
 * Offers the choice between logging in and registering. Taps on tv_wx, tv_wb and the login view
 * open PersonalLoginActivity with the needJump flag. The regist view opens PersonalRegistActivity,
 * and the toolbar's back arrow closes the screen. The screen also closes itself when an EventBus
 * message tagged login_success arrives on the main thread.
 */
package com.peldanex.asouti.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.StorageUser;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.CustomToolbar;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegistLoginActivity extends BaseActivity {

    @BindView(R.id.box)
    LinearLayout box;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_wb)
    TextView tvWb;
    @BindView(R.id.activity_regist_login)
    RelativeLayout activityRegistLogin;

    /**
     * Never changed here, so PersonalLoginActivity always receives false as its needJump extra.
     */
    boolean needJump = false;
    private int logtype;
    private OkHttpManager okHttpManager;
    private Serializable obj;
    private Map<String, Fragment> frags = new HashMap<>();
    private final String oauthUrl = "user/OAuthLogin.ashx";
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        okHttpManager = OkHttpManager.getInstance();
        initToolbar();
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_qq, R.id.tv_wx, R.id.tv_wb, R.id.login, R.id.regist }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_qq:
                break;
            // tv_wx and tv_wb fall through to the login case and open the same screen.
            case R.id.tv_wx:
            case R.id.tv_wb:
            case R.id.login:
                Intent it = new Intent(this,PersonalLoginActivity.class);
                it.putExtra("needJump",needJump);
                startActivity(it);
                break;
            case R.id.regist:
                Intent it2 = new Intent(this,PersonalRegistActivity.class);
                startActivity(it2);
                break;
        }
    }



    /**
     * Writes the same sxb_u3, sxb_u1 and sxb_u2 keys as RegistLoginHelper.markLoginSuccess, but
     * writes no sxb_urs2 and does not update the application user.
     */
    private void markLoginSuccess(StorageUser user) {
        PreferenceUtils.put("sxb_u3", true);
        PreferenceUtils.put("sxb_u1", user.getToken());
        PreferenceUtils.put("sxb_u2", user.getId());
    }

    private void jump2Info(StorageUser user) {
        // The StorageUser goes under the "user" key, the same key RegistLoginHelper.jump2Info uses
        // for this screen.
        Intent it = new Intent(this, PersonalInfoActivity.class);
        it.putExtra("user", user);
        startActivity(it);
    }

    @Override public boolean allowTransparentStatus() {
        return true;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void finishIfLoginSuccess(EvenBusBean msg) {
        // Messages with any other tag are ignored, so unrelated events leave the screen open.
        if (!msg.isTag("login_success")) {
            return;
        }
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public int getContentView() {
        return R.layout.activity_regist_login;
    }

    private void jump2Bind(int type, Serializable data) {

    }



}
