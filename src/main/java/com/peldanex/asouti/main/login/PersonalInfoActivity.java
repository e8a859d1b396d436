/*
 * Account screen showing the user's name, with entries to edit the nickname, change the password,
 * log out and contact support. Each onResume refreshes the name from user and posts
 * "login_success" on the rx bus. Logging out wipes the stored login keys, clears the application's
 * user and opens the login screen. The support entry uses contact details cached in preferences,
 * and fetches and caches them first when none are stored.
 */
package com.peldanex.asouti.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.CustomerServiceBean;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.http.CommonSubscriber;
import com.peldanex.asouti.http.HttpManage;
import com.peldanex.asouti.http.RxUtil;
import com.peldanex.asouti.util.AppUtils;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.CustomToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_logout)
    RelativeLayout rl_logout;

    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.rl_modify_nickname)
    RelativeLayout rlModifyNickname;
    @BindView(R.id.rl_modify_pwd)
    RelativeLayout rlModifyPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (user != null) {
            // The name is set on every resume, not only on create, so a name changed on a screen
            // opened from here shows on return.
            tvNickName.setText(user.getUsername());
        }
        rxPost("login_success","");
    }



    /**
     * Receives bus events on the main thread; for the password-change tag it reads the payload as
     * a String, and any other tag returns at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyOk(EvenBusBean busBean) {
        if (busBean.isTag("personal_modify_pwd")) {
            String newPwd = (String) busBean.getData();
        } else {
            return;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_personal_info;
    }

    @Override
    public boolean allowTransparentStatus() {
        return true;
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @OnClick({R.id.rl_modify_nickname, R.id.rl_modify_pwd, R.id.exit,R.id.rl_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_modify_nickname:
                startActivity(new Intent(this, ModifyNickNameActivity.class));
                break;
            case R.id.rl_modify_pwd:
                // Without a user the tap is ignored; otherwise the user object travels to
                // ModifyPwdActivity as the "user" extra.
                if (user == null) {
                    return;
                }
                Intent intent = new Intent(this, ModifyPwdActivity.class);
                intent.putExtra("user", user);
                startActivity(intent);
                break;
            case R.id.exit:
                //重置状态
                clearAll();
                break;
            case R.id.rl_logout:
                jumpQQ();
                break;
        }
    }

    /**
     * Runs only when the stored user id is non-zero; with 0 the tap does nothing. Otherwise it
     * removes the saved user info, resets sxb_u1 to sxb_u3 and sets the application user to null,
     * then opens login and closes this screen.
     */
    private void clearAll(){
        long userId = PreferenceUtils.getUserId();
        if (userId != 0) {
            PreferenceUtils.removeKey("sxb_userinfo");
            PreferenceUtils.put("sxb_u3", false);
            PreferenceUtils.put("sxb_u1", "");
            PreferenceUtils.put("sxb_u2",0);
            application.updateUser(null);
            jumpToLogin();
            finish();
        }
    }

    private void jumpToLogin() {
        Intent intent = new Intent(this, PersonalLoginActivity.class);
        // Opens the login screen with needJump set to false.
        intent.putExtra("needJump", false);
        startActivity(intent);
    }

    private void jumpQQ() {
        CustomerServiceBean bean = PreferenceUtils.getKefu();
        // Cached details are acted on only when their type is 0; any other type does nothing. With
        // no cache, the details are fetched, stored and then handled the same way.
        if (bean!=null){
            if (bean.getType()==0){
                AppUtils.startQQ(this,1,bean.getQQOrLinkUrl());
            }
        }else {
            showProgress();
            addSubscribe(HttpManage.getInstance().getKefu().compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<CustomerServiceBean>() {
                @Override
                public void onNext(CustomerServiceBean bean) {
                    // The save time is stamped before serialising, so the JSON cached under
                    // sxb_kefy_info includes it.
                    bean.setSaveTime(System.currentTimeMillis());
                    PreferenceUtils.put("sxb_kefy_info", JSONObject.toJSONString(bean));
                    hideProgress();
                    if (bean.getType()==0){
                        AppUtils.startQQ(PersonalInfoActivity.this,1,bean.getQQOrLinkUrl());
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    hideProgress();
                    toast(msg);
                }
            }));
        }
    }

}
