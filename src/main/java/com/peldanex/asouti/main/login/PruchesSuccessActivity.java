/*
 * Shows the result screen after a membership purchase and, on one entry path, signs the buyer in.
 * onCreate picks a path by whether the intent has a "user" extra. With it, getIntentData checks
 * the extras and initUi shows either the account and password rows or a greeting. Without it,
 * initView shows the account and, when isLogin is set, decodes the password, shows it and calls
 * login. A successful login passes the returned User to looginSuccess, which updates the
 * application user and writes the same sxb_u* preference keys that RegistLoginHelper writes.
 */
package com.peldanex.asouti.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telvanex.utils.Md5Utils;
import com.telvanex.utils.StatusBarUtil;
import com.peldanex.asouti.R;
import com.peldanex.asouti.base.BaseActivity;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.StorageUser;
import com.peldanex.asouti.bean.personal.DataUser;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.constant.SpConfig;
import com.peldanex.asouti.http.CommonSubscriber;
import com.peldanex.asouti.http.HttpManage;
import com.peldanex.asouti.http.RxUtil;
import com.peldanex.asouti.util.AESEncrypt;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.CustomToolbar;

public class PruchesSuccessActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.pwd)
    TextView pwd;
    @BindView(R.id.congratu)
    TextView congu;
    @BindView(R.id.up)
    LinearLayout up;
    @BindView(R.id.btn_back_answer)
    Button btnBackAnswer;
    @BindView(R.id.btn_modify_pwd)
    Button btnModifyPwd;
    /**
     * Each path reads these from different extra keys: initView uses userName/userPwd and
     * getIntentData uses usrName/usrPwd.
     */
    private String usrName;
    private String usrPwd;
    private boolean dontShowUserAndPwd;
    /**
     * Set only on the getIntentData path and null after initView; the modify-password button
     * forwards it.
     */
    private StorageUser mUser;
    private boolean displaySeeAnswer;

    @Override
    public int getContentView() {
        return R.layout.activity_pruches_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.blue);
        initToolbar();
        // Posted before either path runs, so it is sent even when getIntentData finishes the
        // activity because of bad extras.
        rxPost("finish_QuestionVipChargeActivity", 0);
        // PurchesEngine's intent carries the buyer; VipRechargeActivity's (isLogin) does not.
        if (getIntent().hasExtra("user")) {
            getIntentData();
        } else {
            initView();
        }
    }

    private void initView() {
        boolean isLogin = getIntent().getBooleanExtra("isLogin", false);
        usrName = getIntent().getStringExtra("userName");
        usrPwd = getIntent().getStringExtra("userPwd");
        btnBackAnswer.setText("返回");
        account.setText("账号："+usrName);
        if (isLogin){
            // The userPwd extra is run through AESEncrypt.de with SpConfig.AESKey. The result is
            // both displayed and passed to login, which hashes it before sending.
            String strPwd = AESEncrypt.de(SpConfig.AESKey, usrPwd);
            pwd.setText("密码："+strPwd);
            // 登录
            login(usrName,strPwd);
        }else {
            pwd.setVisibility(View.GONE);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        usrName = intent.getStringExtra("usrName");
        usrPwd = intent.getStringExtra("usrPwd");
        dontShowUserAndPwd = intent.getBooleanExtra("noTip", false);
        displaySeeAnswer = intent.getBooleanExtra("displaySeekAnswer", false);
        mUser = (StorageUser) intent.getSerializableExtra("user");
        // A logged-in buyer's password is not kept by the app, and that page does not show it.
        if (mUser == null || TextUtils.isEmpty(usrName) || (!dontShowUserAndPwd && TextUtils.isEmpty(usrPwd))) {
            // Example: noTip=true with usrPwd null passes the check, while noTip=false with usrPwd
            // "" finishes here; the return keeps initUi from running.
            finish();
            return;
        }
        initUi();
    }

    private void initUi() {
        if (dontShowUserAndPwd) {
            up.setVisibility(View.GONE);
            congu.setText("亲爱的" + mUser.getUsername() + ", 恭喜您已经成功开通超级会员");
        } else {
            account.setText("账号：" + usrName);
            pwd.setText("密码：" + usrPwd);
        }
        if (!displaySeeAnswer) {
            btnBackAnswer.setText("返回");
        }
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @OnClick({R.id.btn_back_answer, R.id.btn_modify_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_back_answer:
                finish();
                break;
            case R.id.btn_modify_pwd:
                Intent modify = new Intent(this,ModifyPwdActivity.class);
                // On the isLogin path mUser is null, so this extra carries null. Calling finish()
                // after startActivity takes this screen off the back stack.
                modify.putExtra("user",mUser);
                startActivity(modify);
                finish();
                break;
        }
    }

    private void login(String phone,String pwd) {
        //快速登录
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)){
            toast("快速登录失败");
            return;
        }
        // Only the MD5 of the decoded password is sent. The request reads the usrName field, which
        // initView set to the same value that is passed in as phone.
        String  mdpwd = Md5Utils.md5(pwd);
        HttpManage.getInstance().login(usrName, mdpwd)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<DataUser>() {
            @Override
            public void onNext(DataUser dataUser) {
                looginSuccess(dataUser.getUser());
            }

            @Override
            public void onFail(String errorCode, String message) {
                PruchesSuccessActivity.this.toast("快速登录失败");
            }
        });
    }

    //登录成功
    private void looginSuccess(User userData){
        // An exception from updateUser or markLoginSuccess is only logged under the okhttp tag. A
        // failure partway through can therefore leave some sxb_* keys written and others not.
        try {
            Log.e("okhttp", "user==" + (userData == null));
            user = userData;

            BaseApplication.getApplication().updateUser(userData);
            markLoginSuccess(userData);
        }catch (Exception e){
            Log.e("okhttp", "e---- "+e.getMessage() );
        }

    }

    private void markLoginSuccess(User user) {
        // sxb_u3 gets true, sxb_u1 the token, sxb_u2 the id boxed by Integer.valueOf, and
        // sxb_userinfo the whole user as fastjson JSON. If a write throws, the keys after it are
        // skipped.
        PreferenceUtils.put("sxb_u3", true);
        PreferenceUtils.put("sxb_u1", user.getUserToken());
        PreferenceUtils.put("sxb_u2", Integer.valueOf(user.getUserid()));
        PreferenceUtils.put("sxb_userinfo", JSONObject.toJSONString(user));
    }

}
