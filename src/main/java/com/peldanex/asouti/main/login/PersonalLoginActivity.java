/*
 * Login screen that checks the account and password, sends the phone number with an MD5 hash of
 * the password, and on success saves the user and either closes or opens PersonalInfoActivity.
 * Login is blocked until the agreement checkbox has been ticked, and isAgreeAgreement tracks that
 * state. The agreement text carries two tappable spans that open ProtocolActivity. A server flag
 * can hide the register entry. The validators write phone and pwd into fields that login then
 * reads, so they must run first. The needJump intent extra decides what happens after success.
 */
package com.peldanex.asouti.main.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telvanex.utils.Md5Utils;
import com.peldanex.asouti.R;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.ShowRegisterBean;
import com.peldanex.asouti.bean.personal.DataUser;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.bean.resp.UMQQResp;
import com.peldanex.asouti.bean.resp.UMSINAResp;
import com.peldanex.asouti.bean.resp.UMWXResp;
import com.peldanex.asouti.http.CommonSubscriber;
import com.peldanex.asouti.http.HttpManage;
import com.peldanex.asouti.http.RxUtil;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.CustomToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalLoginActivity extends BaseActivity {
    /**
     * Starts false and changes only in onViewClicked, so the login button refuses until the
     * checkbox has been clicked once.
     */
    private boolean isAgreeAgreement;
    final String loginUrl = "user/Login.ashx";
    private String phoneRegax = "^\\d{11}$";
    /**
     * Must match the whole text: six or more letters, digits or underscores. "abc123" passes,
     * while "abc12" (five characters) and "abc12!" fail.
     */
    private String pwdRegax = "^\\w{6,}$";

    @BindView(R.id.tv_protocal)
    TextView tvProtocal;

    @BindView(R.id.cb_protocal)
    CheckBox cb_protocal;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.view_line)
    View view_line;

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    private int thirdType;
    private String phone;
    private String pwd;
    private UMWXResp wxresp;
    private UMQQResp qresp;
    private UMSINAResp sinaresp;
    private final String bindExistUrl = "user/ThirdLogin.ashx";
    private RegistLoginHelper helper;

    /**
     * Set from the intent in getIntentData and read after a successful login: true closes this
     * screen, false opens the info screen.
     */
    boolean needJump;
    private boolean isBindOldAccountFrom;

    @Override
    public boolean allowTransparentStatus() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_personal_login;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        getIntentData();
        // Comes after getIntentData so the helper gets needJump from the intent rather than the
        // field's default false.
        helper = new RegistLoginHelper(this,loginUrl,needJump);
        isShowRegister();
        setSpannble();
    }

    private void setSpannble() {
        // The 18-character text holds two bracketed titles; the spans below are placed by
        // character index, so editing this string means moving them.
        SpannableStringBuilder ssb = new SpannableStringBuilder("阅读并同意《用户协议》、《隐私政策》");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PersonalLoginActivity.this,ProtocolActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("classPath",0);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#21AA28"));
                ds.setUnderlineText(false);
            }
        },5,11, 0);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PersonalLoginActivity.this,ProtocolActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("classPath",1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#21AA28"));
                ds.setUnderlineText(false);
            }
        },12,18, 0);
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpan onClick
        // methods.
        tvProtocal.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocal.setText(ssb);
    }

    private void getIntentData() {
        // Defaults to true when the extra is absent. The keyboard listeners are also installed
        // here, after the views are bound.
        needJump = getIntent().getBooleanExtra("needJump",true);
        listenKeyboardAction();
    }

    private void listenKeyboardAction() {
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL also covers the Enter key of a hardware keyboard; either action moves
                // focus on to the password field.
                if(actionId == EditorInfo.IME_ACTION_NEXT ||actionId==EditorInfo.IME_NULL) {
                    etPwd.requestFocus();
                    return true;
                }
                return false;
            }
        });
        etPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_GO ||actionId==EditorInfo.IME_NULL) {
                    // Going through onViewClicked instead of calling login directly keeps the
                    // agreement check for keyboard submits.
                    onViewClicked(btnLogin);
                    return true;
                }
                return false;
            }
        });
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(v->finish());
    }

    @OnClick({R.id.btn_login, R.id.tv_forget_pwd,R.id.tv_register,R.id.cb_protocal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if(!isAgreeAgreement){
                    toast("请同意用户协议");
                    return;
                }
                login();
                break;
            case R.id.cb_protocal:
                // Keeps isAgreeAgreement and the box in step: a click while agreed forces the box
                // unchecked and clears the flag, and any other click sets the flag.
                if(isAgreeAgreement){
                    cb_protocal.setChecked(false);
                    isAgreeAgreement = false;
                }else{
                    isAgreeAgreement = true;
                }
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(mContext,FindPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_register:
                Intent intent2 = new Intent(mContext,PersonalRegistActivity.class);
                startActivity(intent2);
                break;
        }
    }


    private void isShowRegister() {
        addSubscribe(com.peldanex.asouti.http.HttpManage.getInstance().isShowRegister()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<ShowRegisterBean>handleResult())
                .subscribeWith(new CommonSubscriber<ShowRegisterBean>() {
                    @Override
                    public void onNext(ShowRegisterBean bean) {
                        // Only status 0 hides the register link and its divider; any other status
                        // leaves both visible.
                        if(bean.getStatus() == 0){//没有注册入口，隐藏
                            tv_register.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(String type, String s) {
                        hideProgress();
                        toast(s, R.drawable.toast_error);
                    }
                }));
    }


    private void login() {
        // checkPhone only rejects empty input, while checkPwd also applies pwdRegax. Either one
        // failing shows a toast and stops before the progress dialog appears.
        if (!checkPhone()) return;
        if (!checkPwd()) return;
        showProgress("登录中");
        // Only the MD5 digest of the password goes out; the phone is sent as typed.
        addSubscribe(com.peldanex.asouti.http.HttpManage.getInstance().login(phone, Md5Utils.md5(pwd))
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<DataUser>handleResult())
                .subscribeWith(new CommonSubscriber<DataUser>() {
                    @Override
                    public void onNext(DataUser bean) {
                        hideProgress();
                        looginSuccess(bean.getUser());
                    }

                    @Override
                    public void onFail(String type, String s) {
                        hideProgress();
                        toast(s, R.drawable.toast_error);
                    }
                }));
    }

    private void looginSuccess(User user) {
        try {
            // Posts the same tag that finishIfLoginSuccess filters for, before the user is stored.
            rxPost("login_success","");
            Log.e("okhttp","user=="+(user==null));
            BaseApplication.getApplication().updateUser(user);
            // A null user makes markLoginSuccess throw. The catch then only logs, so updateUser
            // has already run but the screen neither closes nor jumps.
            markLoginSuccess(user);
            if(needJump){
                finish();
            }else{
                jump2Info(user);
            }
        } catch (Exception e) {
            Log.e("okhttp","e---- "+e.getMessage());
        }
    }

    private void jump2Info(User user) {
        Intent intent = new Intent(this,PersonalInfoActivity.class);
        intent.putExtra("user",user);
        startActivity(intent);
    }

    private void markLoginSuccess(User user) {
        // Stores a logged-in flag, the token, the user id and the whole user as JSON under fixed
        // keys.
        PreferenceUtils.put("sxb_u3", true);
        PreferenceUtils.put("sxb_u1",user.getUserToken());
        PreferenceUtils.put("sxb_u2",user.getUserid());
        PreferenceUtils.put("sxb_userinfo", JSONObject.toJSONString(user));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishIfLoginSuccess(EvenBusBean type){
        // Events with any other tag are ignored; the one matching tag closes this screen.
        if(!type.isTag("login_success")){
            return;
        }
        finish();
    }


    private boolean checkPhone() {
        CharSequence ch = etPhone.getText();
        if (TextUtils.isEmpty(ch)) {
            toast("请输入账号", R.drawable.toast_error);
            return false;
        }
        phone = ch.toString();
        return true;
    }

    private boolean checkPwd() {
        CharSequence ch = etPwd.getText();
        if (TextUtils.isEmpty(ch)) {
            toast("请输入密码", R.drawable.toast_error);
            return false;
        }
        pwd = ch.toString();
        // String.matches needs the whole password to fit, so a single non-word character anywhere
        // rejects it.
        if (!pwd.matches(pwdRegax)) {
            toast("请至少输入6位密码", R.drawable.toast_error);
            return false;
        }
        return true;
    }


}
