/*
 * Two-step password reset screen. In the first step the user enters a phone number, asks for an
 * SMS code (getCode) and submits both to retPassword. A non-null FindPwdVariResp moves the screen
 * to the second step through changeCloth, which turns the same two input fields into new-password
 * and confirm fields and sets isModifyModeEntered. In the second step onViewClicked validates the
 * two passwords, and modifyPwd sends their MD5 hashes with the userid and key from the first step,
 * closing the screen on success. Each check stores its input in phoneNum, varicode, pwd or
 * pwdConfirm, and the request methods read those fields, so a check must run before its request.
 */
package com.peldanex.asouti.main.login;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvanex.utils.Md5Utils;
import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.resp.FindPwdVariResp;
import com.peldanex.asouti.http.CommonSubscriber;
import com.peldanex.asouti.http.HttpManage;
import com.peldanex.asouti.http.RxUtil;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.receiver.SmsReceiver;
import com.peldanex.asouti.util.CountDownTimerUtils;
import com.peldanex.asouti.util.PhoneUtils;
import com.peldanex.asouti.widght.CustomToolbar;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindPwdActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_varicode)
    EditText etVaricode;
    @BindView(R.id.btn_getvaricode)
    Button btnGetvaricode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    private String phoneNum;
    private String varicode;
    private OkHttpManager okManager;
    /**
     * False in the first step and true after changeCloth; it chooses which branch the next button
     * takes.
     */
    private boolean isModifyModeEntered;
    /**
     * Reply from the first step; its userid and key go with the new password, so modifyPwd runs
     * only while it is non-null.
     */
    private FindPwdVariResp findPwdVariResp;
    private String pwd;
    private String pwdConfirm;

    private final String urlVarify="user/Com_RetPassword.ashx";
    private final String urlFindPwd="user/Com_UpdatePwdNewSet.ashx";
    /**
     * Exactly 11 digits: "12345678901" passes, while a 10-digit or spaced number fails.
     */
    private String phoneRegax="^\\d{11}$";
    /**
     * Six or more word characters (ASCII letters, digits, underscore): "abc_12" passes, while
     * "abc12" (five) and "abc 12" (space) fail.
     */
    private String pwdRegax="^\\w{6,}$";
    private SmsReceiver smsReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        init();
    }

    private void init() {
        okManager=OkHttpManager.getInstance();
        registSmsCode();
        // Requests the SMS read and receive permissions, or calls getPermissions at once when they
        // are already held.
        FindPwdActivityPermissionsDispatcher.getPermissionsWithPermissionCheck(this);
    }

    private void registSmsCode() {
        smsReceiver = new SmsReceiver();
        // Registered for the platform's SMS_RECEIVED broadcast for the life of the screen;
        // onDestroy unregisters it.
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver,filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, so EventBus and the Rx subscriptions are already released;
        // smsReceiver is null only if init never ran.
        if(smsReceiver!=null)
        unregisterReceiver(smsReceiver);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxRecevedSmsCode(EvenBusBean bean){
        // Other EventBus events reach this subscriber type too, so anything not tagged "sms_code"
        // is ignored, and an empty code leaves the field unchanged.
        if (!bean.isTag("sms_code")){
            return;
        }

        String smsCode= (String) bean.getData();
        if (!TextUtils.isEmpty(smsCode)){
            etVaricode.setText(smsCode);
        }
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @OnClick({R.id.btn_getvaricode, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getvaricode:
                if (checkPhone())
                    getCode();
                break;
            case R.id.btn_next:
                // The next button has two roles: it sets the new password after changeCloth, and
                // otherwise verifies the phone and code.
                if (isModifyModeEntered) {
                    if (checkPwd()) {
                        // 若是显示密码设置，且密码校验合格，则再次判断手机号和验证码是否已校验通过，且已返回生成的 key 值
                        if (findPwdVariResp != null)
                            modifyPwd();
                    }
                } else if (checkPhone() && checkCode()) {
                    retPassword();
                }
                break;
        }
    }

    private void getCode() {
        showProgress();
        // phoneNum was just filled by checkPhone in onViewClicked.
        Disposable disposable = HttpManage.getInstance().getForgetCode(phoneNum)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<String>() {

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        PhoneUtils.toast(mContext,"已请求发送短信验证码,请稍等...");
                        // 启动倒计时
                        CountDownTimerUtils timerUtils=new CountDownTimerUtils(btnGetvaricode,60000L,1000L);
                        timerUtils.start();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        hideProgress();
                        toast(message, R.drawable.toast_error);
                    }
                });
        addSubscribe(disposable);
    }

    // 校验手机号与验证码是否正确
    private void retPassword() {
        showProgress();
        // Sends the phone and code captured by checkPhone and checkCode; the reply carries the
        // userid and key used later by modifyPwd.
        Disposable disposable = HttpManage.getInstance().retPassword(phoneNum,varicode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<FindPwdVariResp>() {

            @Override
            public void onNext(FindPwdVariResp resp) {
                hideProgress();
                findPwdVariResp=resp;
                // A null reply leaves the screen in the first step, so the user can try again.
                if (findPwdVariResp!=null){
                    changeCloth();
                }

            }

            @Override
            public void onFail(String code, String message) {
                hideProgress();
                toast(message, R.drawable.toast_error);
            }
        });
        addSubscribe(disposable);

    }
    // 设置新密码
    private void modifyPwd() {
        showProgress();
        // phoneNum still holds the number verified in the first step, because checkPhone is not
        // called again once the fields are repurposed; both passwords are sent as MD5 hashes.
        Disposable disposable = HttpManage.getInstance().setNewPwd(phoneNum, findPwdVariResp.getUserid(), findPwdVariResp.getKey(), Md5Utils.md5(pwd), Md5Utils.md5(pwdConfirm))
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<String>() {
            @Override
            public void onNext(String s) {
                hideProgress();
                toast("设置密码成功，请使用新密码登录!");
                // Success closes the screen and returns to the previous one.
                finish();
            }

            @Override
            public void onFail(String code, String message) {
                hideProgress();
                toast(message,R.drawable.toast_error);
            }
        });
        addSubscribe(disposable);

    }


    // 验证电话号码输入的格式
    private boolean checkPhone() {
        // Any non-empty text is stored in phoneNum even if it fails the pattern; a non-matching
        // number returns false with no message, and only empty input shows a toast.
        CharSequence editable=etPhone.getText();
        if (!TextUtils.isEmpty(editable)){
            phoneNum=editable.toString();
            if (phoneNum.matches(phoneRegax))
                return true;
        }else {
            toast("请输入手机号码",R.drawable.toast_error);
        }
        return false;
    }

    private boolean checkCode() {
        CharSequence editable=etVaricode.getText();
        if (!TextUtils.isEmpty(editable)){
            varicode=editable.toString();
            return true;
        }else {
            toast("请输入验证码",R.drawable.toast_error);
        }
        return false;
    }

    private boolean checkPwd() {
        // After changeCloth the phone field holds the new password and the code field holds its
        // confirmation. For example, "abc_12" twice returns true, while "abc_12" and "abc_13" show
        // the mismatch toast.
        CharSequence editable=etPhone.getText();
        CharSequence editable2=etVaricode.getText();
        if (!TextUtils.isEmpty(editable)){
            pwd=editable.toString();
            if (!pwd.matches(pwdRegax)){
                toast("请至少输入6位数的密码",R.drawable.toast_error);
                return false;
            }
            if (!TextUtils.isEmpty(editable2)){
                pwdConfirm=editable2.toString();
                if (pwd.equals(pwdConfirm)){
                    return true;
                }else {
                    toast("两次输入密码不一致",R.drawable.toast_error);
                }
            }else {
                toast("请再次输入新密码",R.drawable.toast_error);
            }

        }else {
            toast("请输入新密码",R.drawable.toast_error);
        }
        return false;
    }

    private void changeCloth() {
        // Clearing both fields first keeps the phone number and code from being read as passwords.
        etPhone.setText("");
        etVaricode.setText("");

        btnGetvaricode.setVisibility(View.GONE);

        etPhone.setHint("请输入新密码");
        // The text class with the password variation masks what is typed.
        etPhone.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
        etVaricode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
        etVaricode.setHint("请再次输入新密码");
        etVaricode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)}); // 输入最大长度限制为 30 位

        ivPhone.setImageResource(R.drawable.logreg_lock);
        ivCode.setImageResource(R.drawable.logreg_lock);

        btnNext.setText("确 认");
        // Set after the fields are switched, so the next click on the button is handled as the
        // password step.
        isModifyModeEntered =true;

        etPhone.requestFocus(); // 将焦点放置到新密码输入框上

    }
    @Override
    public boolean allowTransparentStatus() {
        return true;
    }
    @Override
    public int getContentView() {
        return R.layout.activity_find_pwd;
    }

    public void getPermissions() {
    }
}
