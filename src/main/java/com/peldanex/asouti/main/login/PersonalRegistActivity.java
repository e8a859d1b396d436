/*
 * Drives the phone-number sign-up screen: the user enters a phone number, the password twice and
 * an SMS code, requests the code, sets the agreement flag, then submits. The check methods
 * validate the fields and store their text in phone, pwd and varicode, which register then sends.
 * A successful response saves the user to the application and preferences and opens the profile
 * screen. It also posts login_success, which finishIfLoginSuccess answers by finishing this
 * screen. An SMS broadcast receiver and an sms_code event handler can fill in the code. Intent
 * extras can switch the screen into binding mode, which relabels it and keeps the third-party
 * login response chosen by thirdType.
 */
package com.peldanex.asouti.main.login;

import android.content.Intent;
import android.content.IntentFilter;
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

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telvanex.utils.Md5Utils;
import com.peldanex.asouti.R;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.StorageUser;
import com.peldanex.asouti.bean.personal.DataUser;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.bean.resp.UMQQResp;
import com.peldanex.asouti.bean.resp.UMSINAResp;
import com.peldanex.asouti.bean.resp.UMWXResp;
import com.peldanex.asouti.engine.CutDownner;
import com.peldanex.asouti.http.CommonSubscriber;
import com.peldanex.asouti.http.HttpManage;
import com.peldanex.asouti.http.RxUtil;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.receiver.SmsReceiver;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.PhoneUtils;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.CustomToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalRegistActivity extends BaseActivity {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_sms_varicode)
    EditText etSmsVaricode;
    @BindView(R.id.btn_getvaricode)
    Button btnGetvaricode;
    @BindView(R.id.btn_regist)
    Button btnRegist;
    @BindView(R.id.tv_protocal)
    TextView tvProtocal;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.et_pwd_confirm)
    EditText etPwdConfirm;


    /**
     * Read from the isBindNewAccountFrom extra; when true, the title and button are relabelled and
     * registAction uses the third-party endpoint.
     */
    private boolean isBindOldAccountFrom;//是否是绑定第三方登陆进来 默认false
    private UMSINAResp sinaresp;//新浪登录返回结果
    private UMWXResp wxresp;//微信登录返回结果
    private UMQQResp qresp;   //qq 登录返回结果
    private CutDownner cutDownner;
    private OkHttpManager okHttpManager;
    /**
     * Taken from the intent and -1 when absent; 1, 2 and 4 select sinaresp, qresp and wxresp, and
     * any other value selects none.
     */
    private int thirdType;
    private RegistLoginHelper registHelper;
    /**
     * Set by the check methods from the current field text; phone and pwd are assigned before
     * their pattern tests, so they can hold text that then failed validation.
     */
    private String phone, pwd, varicode, pwdConfirm;
    private SmsReceiver smsReceiver;
    final String registByPhoneUrl = "user/Register.ashx";
    final String registByThirdUrl = "user/ThirdRegister.ashx";
    final String getvaricodeUrl = "user/SendSMS.ashx";
    /**
     * Exactly eleven digits and nothing else: 12345678901 passes, while a ten-digit number or one
     * with a leading + fails.
     */
    private String phoneRegax = "^\\d{11}$";
    /**
     * Six or more word characters (letters, digits, underscore): abc_123 passes, abc12 fails on
     * length and abc-123 fails on the hyphen.
     */
    private String pwdRegax = "^\\w{6,}$";
    @BindView(R.id.cb_protocal)
    CheckBox cb_protocal;
    /**
     * Toggled by clicks on cb_protocal in onClick; register is reached only while this flag is
     * true, because it is consulted rather than the checkbox's own checked state.
     */
    private boolean isAgreeAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These steps use the bound view fields, so they must come after super.onCreate; the
        // receiver registered here is released in onDestroy.
        initToolbar();
        getIntentData();
        init();
        registSmsCode();
        // Asks for the SMS read and receive permissions, or calls getPermissions at once if both
        // are already held.
        PersonalRegistActivityPermissionsDispatcher.getPermissionsWithPermissionCheck(this);
        listenKeyboardAction();

    }

    /**
     * Chains the keyboard's next or enter action from phone to password to confirmation to code;
     * IME_NULL is what an enter key reports, so hardware keys advance too, and returning true
     * consumes the action.
     */
    private void listenKeyboardAction() {
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                    etPwd.requestFocus();
                    return true;
                }
                return false;
            }
        });
        etPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                    etPwdConfirm.requestFocus();
                    return true;
                }
                return false;
            }
        });
        etPwdConfirm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                    etSmsVaricode.requestFocus();
                    return true;
                }
                return false;
            }
        });
        etSmsVaricode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                    // Submitting from the last field goes through onClick, so the agreement flag
                    // and field validation apply exactly as they do for a tap.
                    onClick(btnRegist);
                    return true;
                }
                return false;
            }
        });
    }

    private void registSmsCode() {//注册短信广播以监听验证码短信
        // The instance is kept in smsReceiver so that onDestroy can unregister the same object.
        registerReceiver(smsReceiver = new SmsReceiver(), new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a create that stopped before these fields were assigned.
        if (smsReceiver != null) unregisterReceiver(smsReceiver);
        if (cutDownner != null) cutDownner.recycle();
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_personal_regist;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxRecevedSmsCode(EvenBusBean bean) {//自动填充短信验证码
        // Every EvenBusBean event reaches both this handler and finishIfLoginSuccess, so other
        // tags are ignored; the payload is cast to String, and an empty code leaves the field
        // unchanged.
        if (!bean.isTag("sms_code")) return;
        String smsCode = (String) bean.getData();
        if (!TextUtils.isEmpty(smsCode)) {
            etSmsVaricode.setText(smsCode);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Callers enter binding mode through the isBindNewAccountFrom key.
        isBindOldAccountFrom = intent.getBooleanExtra("isBindNewAccountFrom", false);//默认false
        thirdType = getIntent().getIntExtra("thirdType", -1);
        if (isBindOldAccountFrom) //若绑定老账号进来
        {
            title.setText("绑定新账号");
            btnRegist.setText("绑定");
            // Casts the serialized item extra to the response class that matches thirdType; a type
            // other than 1, 2 or 4 leaves all three responses null.
            switch (thirdType) {
                case 1:
                    sinaresp = (UMSINAResp) intent.getSerializableExtra("item");
                    break;
                case 2:
                    qresp = (UMQQResp) intent.getSerializableExtra("item");
                    break;
                case 4:
                    wxresp = (UMWXResp) intent.getSerializableExtra("item");
                    break;
            }
        }
    }

    private void init() {
        // The helper starts on the phone endpoint, and registAction sets the URL again before each
        // start; the countdown spans 60 seconds between code requests.
        registHelper = new RegistLoginHelper(this, registByPhoneUrl);
        okHttpManager = OkHttpManager.getInstance();
        cutDownner = new CutDownner(60);
        setSpannble();
    }

    /**
     * Builds the agreement line with two clickable spans that open ProtocolActivity with a title
     * and a classPath of 0 or 1. The offsets are char indices into the literal: 5 to 11 covers the
     * six chars of the first bracketed name (indices 5 to 10), and 12 to 18 covers the second,
     * skipping the separator at 11. Any change to the text means these offsets must be recomputed.
     */
    private void setSpannble() {
        SpannableStringBuilder spb = new SpannableStringBuilder("阅读并同意《用户协议》、《隐私政策》");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PersonalRegistActivity.this, ProtocolActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("classPath", 0);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#21AA28"));
                // Replaces the default link look with a fixed colour and no underline.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PersonalRegistActivity.this, ProtocolActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("classPath", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#21AA28"));
                ds.setUnderlineText(false);
            }
        };
        spb.setSpan(clickableSpan, 5, 11, 0);
        spb.setSpan(clickableSpan2, 12, 18, 0);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tvProtocal.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocal.setText(spb);
    }

    @Override
    public boolean allowTransparentStatus() {
        return true;
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    public void getPermissions() {
    }

    @OnClick({R.id.btn_regist, R.id.btn_getvaricode, R.id.cb_protocal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_regist:
                Log.e("okhttp", "onClick------");
                // Registration needs the agreement flag, and a false flag only shows a prompt.
                if (isAgreeAgreement==false){
                    toast("请同意用户协议");
                }else {
                    register();
                }
                break;
            case R.id.btn_getvaricode:
                // A failed phone check returns before any request, so no code is requested for an
                // empty or malformed number.
                if (!checkPhone()) return;
                getCode();
                break;
            case R.id.cb_protocal:
                // Flips the flag; the true branch also forces the box to unchecked.
                if (isAgreeAgreement){
                    cb_protocal.setChecked(false);
                    isAgreeAgreement=false;
                }else {
                    isAgreeAgreement=true;
                }
                break;
        }
    }

    /**
     * Runs the same three checks as register, then replaces pwd with the NativeClass.md5 value,
     * points registHelper at the third-party or phone endpoint and starts it with a
     * RegistCallback. In binding mode, a thirdType outside 1, 2 and 4 starts nothing.
     */
    private void registAction() {
        if (checkPhone() && checkPwd() && checkVaricode()) {
            pwd = NativeClass.md5(this, pwd);
            if (isBindOldAccountFrom) {//绑定老账号/或第三方
                registHelper.setUrl(registByThirdUrl);
                switch (thirdType) {
                    case 1:
                        doRegistThird(thirdType, sinaresp.getUid(), sinaresp.getAccess_token());
                        break;
                    case 2:
                        doRegistThird(thirdType, qresp.getUid(), qresp.getAccess_token());
                        break;
                    case 4:
                        doRegistThird(thirdType, wxresp.getOpenid(), wxresp.getAccess_token());
                        break;
                }
            } else {//注册新账号
                registHelper.setUrl(registByPhoneUrl);
                doRegistPhone();
            }
        }
    }


    /**
     * Validation runs first and fills phone, pwd and varicode. The request sends pwd through
     * Md5Utils.md5, runs on RxUtil's schedulers and is unwrapped by handleResult. Both outcomes
     * hide the progress shown here, and a failure toasts the server's message.
     */
    private void register() {
        if (checkPhone() && checkPwd() && checkVaricode()) {
            showProgress("注册中...");
            addSubscribe(HttpManage.getInstance().register(phone, Md5Utils.md5(pwd), varicode)
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleResult())
                    .subscribeWith(new CommonSubscriber<DataUser>() {
                        @Override
                        public void onNext(DataUser dataUser) {
                            hideProgress();
                            registerSuccess(dataUser.getUser());
                        }

                        @Override
                        public void onFail(String errcode, String message) {
                            hideProgress();
                            toast(message, R.drawable.toast_error);
                        }
                    }));
        }
    }

    /**
     * Order matters: the token is copied into userToken before updateUser and markLoginSuccess
     * run, because markLoginSuccess stores getUserToken. Any exception, such as a null user at
     * setUserToken, is logged and skips the remaining steps even though login_success has already
     * been posted.
     */
    private void registerSuccess(User dataUser) {
        try {
            rxPost("login_success", "");
            Log.e("okhttp", "user==" + (dataUser == null));
            dataUser.setUserToken(dataUser.getToken());
            BaseApplication.getApplication().updateUser(dataUser);
            markLoginSuccess(dataUser);
            jump2Info(dataUser);
        } catch (Exception e) {
            Log.e("okhttp", "e---- " + e.getMessage());
        }
    }

    private void jump2Info(User user) {
        Intent intent = new Intent(this, PersonalInfoActivity.class);
        intent.putExtra("user", user);
        startActivity(intent);
    }

    /**
     * Persists the login as a true flag, the token, the user id and the whole user serialized to
     * JSON with fastjson.
     */
    private void markLoginSuccess(User user) {
        PreferenceUtils.put("sxb_u3", true);
        PreferenceUtils.put("sxb_u1", user.getUserToken());//token
        PreferenceUtils.put("sxb_u2", user.getUserid());//userid
        PreferenceUtils.put("sxb_userinfo", JSONObject.toJSONString(user));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishIfLoginSuccess(EvenBusBean bean) {
        // Finishes this screen when the login_success event posted by registerSuccess arrives.
        if (!bean.isTag("login_success")) return;
        finish();
    }

    private void doRegistPhone() {
        // The request goes to whichever URL registAction set just before this call.
        registHelper.start(new RegistCallback());
    }

    private void doRegistThird(int thirdType, String thirdId, String accessToken) {
        String.valueOf(thirdType);
        registHelper.start(new RegistCallback());
    }

    /**
     * Maps the helper's progress to the UI: a spinner shows on start and is hidden on either
     * outcome, and a failure toasts the code argument.
     */
    class RegistCallback implements RegistLoginHelper.Callback {

        @Override
        public void onStart() {
            showProgress("请稍后...");
        }

        @Override
        public void onSuccess(StorageUser user) {
            hideProgress();
            toast("恭喜您注册成功！", R.drawable.toast_info);
        }

        @Override
        public void onFailed(String code, String msg, Exception e) {
            hideProgress();
            toast(code, R.drawable.toast_error);
        }
    }

    /**
     * Requests an SMS code for the trimmed phone text. On success the 60-second countdown starts:
     * the button becomes unclickable, its label shows the seconds left, and on completion it is
     * clickable again with its original label. A failure hides the progress and toasts the message
     * without starting the countdown, so the button stays usable.
     */
    private void getCode() {
        showProgress();
        addSubscribe(HttpManage.getInstance().getRegisterCode(etPhone.getText().toString().trim())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        PhoneUtils.toast(mContext, "已请求发送短信验证码,请稍等...");
                        cutDownner.start(new CutDownner.Callback() {
                            @Override
                            public void onStart(int totalAmountSeconds) {
                                btnGetvaricode.setClickable(false);
                            }

                            @Override
                            public void onCutdowing(int leftAmountSeconds) {
                                btnGetvaricode.setText("重新发送" + leftAmountSeconds);
                            }

                            @Override
                            public void onComplete() {
                                btnGetvaricode.setClickable(true);
                                btnGetvaricode.setText("获取验证码");
                            }
                        });
                    }

                    @Override
                    public void onFail(String errcode, String message) {
                        Log.e("okhttp", "onFail:--- " + message);
                        hideProgress();
                        toast(message, R.drawable.toast_error);
                    }
                }));
    }

    /**
     * Empty input and malformed input get different toasts; phone keeps the untrimmed text, so a
     * number with a trailing space fails the pattern.
     */
    private boolean checkPhone() {
        CharSequence ss = etPhone.getText();
        if (TextUtils.isEmpty(ss)) {
            toast("请输入手机号码", R.drawable.toast_error);
            return false;
        }
        phone = ss.toString();
        if (!phone.matches(phoneRegax)) {
            toast("请输入正确的手机号码", R.drawable.toast_error);
            return false;
        }
        return true;
    }

    /**
     * Both fields must be non-empty; the first must then match pwdRegax and equal the confirmation
     * exactly. For example, abc123 with abc123 passes, abc123 with abc124 fails on the mismatch,
     * and abc12 fails on length before any comparison.
     */
    private boolean checkPwd() {
        CharSequence pwdSequence = etPwd.getText();
        CharSequence pwdConfirmSequene = etPwdConfirm.getText();
        if (TextUtils.isEmpty(pwdSequence) || TextUtils.isEmpty(pwdConfirmSequene)) {
            toast("请输入密码", R.drawable.toast_error);
            return false;
        }
        pwd = pwdSequence.toString();
        pwdConfirm = pwdConfirmSequene.toString();
        if (!pwd.matches(pwdRegax)) {
            toast("请至少输入6位密码", R.drawable.toast_error);
            return false;
        }
        if (!pwd.equals(pwdConfirm)) {
            toast("两次输入密码不一致", R.drawable.toast_error);
            return false;
        }
        return true;
    }

    /**
     * Only checks that the field is non-empty; no format check is made here.
     */
    private boolean checkVaricode() {
        CharSequence ss = etSmsVaricode.getText();
        if (TextUtils.isEmpty(ss)) {
            toast("请输入短信验证码", R.drawable.toast_error);
            return false;
        }
        varicode = ss.toString();
        return true;
    }
}
