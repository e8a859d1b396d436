/*
 * Lets a signed-in user change their password. The confirm button runs check(), which validates
 * the three fields in order and copies them into oldPwd, newPwd and newPwdConfirm only after every
 * check passes. modifyPwd then sends MD5 hashes of the old and new password, with the username and
 * token, through an Rx chain registered with addSubscribe. On success the new password is posted
 * on the rx bus under "personal_modify_pwd" and the screen closes. On failure the server message
 * is shown as an error toast.
 */
package com.peldanex.asouti.main.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvanex.utils.Md5Utils;
import com.peldanex.asouti.R;
import com.peldanex.asouti.http.CommonSubscriber;
import com.peldanex.asouti.http.HttpManage;
import com.peldanex.asouti.http.RxUtil;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.util.PhoneUtils;
import com.peldanex.asouti.widght.CustomToolbar;

public class ModifyPwdActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_comfirm)
    EditText etComfirm;
    private OkHttpManager manager;
    @BindView(R.id.layout)
    RelativeLayout layout;

    private String oldPwd, newPwdConfirm;
    private String newPwd;
    /**
     * Accepts six or more word characters (letters, digits or underscore) and nothing else;
     * "abc12" fails on length and "abc 123" fails on the space.
     */
    private String pwdRegax = "^\\w{6,}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        manager = OkHttpManager.getInstance();
        // Posts "rx_request_finish" with an empty payload as soon as the screen is created.
        rxPost("rx_request_finish", "");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_modify_pwd;
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    public boolean allowTransparentStatus() {
        return true;
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        modifyPwd();
    }

    private void modifyPwd(){
        if (check()) {
            // check runs first, so the fields are validated even when no user is set; the missing
            // login is reported only after that.
            if (user==null){
                toast("请先登录",R.drawable.toast_error);
                return;
            }
            showProgress("修改中...");
            // This call sends only the MD5 hashes of both passwords, never the typed text.
            addSubscribe(HttpManage.getInstance().modifyPwd(user.getUsername(), Md5Utils.md5(oldPwd),Md5Utils.md5(newPwd),user.getUserToken())
                    .compose(RxUtil.rxSchedulerHelper())//线程调度
                    .compose(RxUtil.handleResult())//通过code码取出来的是data里面的数据
                    .subscribeWith(new CommonSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            hideProgress();
                            PhoneUtils.toast(mContext, "密码修改成功");
                            // The bus payload is the plain new password, not its hash.
                            rxPost("personal_modify_pwd", newPwd);
                            finish();

                        }
                        @Override
                        public void onFail(String code, String msg) {
                            hideProgress();
                            toast(msg,R.drawable.toast_error);
                        }

                    }));
        }
    }

    final String url = "user/UpdatePwd.ashx";



    private void doUpdatePwd() {
    }

    private void nextOperate() {
        rxPost("personal_modify_pwd", newPwd);
        finish();
    }


    /**
     * Each check stops at the first problem and shows its own toast, so only one message appears.
     * The confirmation is matched against the pattern before it is compared, so a short
     * confirmation reports length rather than mismatch. The fields are copied only once all checks
     * pass.
     */
    private boolean check() {
        Editable oldEdit = etOldPwd.getText();
        if (TextUtils.isEmpty(oldEdit)) {
            toast("请输入原始密码",R.drawable.toast_error);
            return false;
        }
        Editable newEdit = etNewPwd.getText();
        if (TextUtils.isEmpty(newEdit)) {
            toast("请输入新密码",R.drawable.toast_error);
            return false;
        }
        boolean conform = newEdit.toString().matches(pwdRegax);
        if (!conform) {
            toast("请至少输入6位密码",R.drawable.toast_error);
            return false;
        }
        Editable ensureEdit = etComfirm.getText();
        if (TextUtils.isEmpty(ensureEdit)) {
            toast("请再次输入新密码",R.drawable.toast_error);
            return false;
        }
        boolean ensure = ensureEdit.toString().matches(pwdRegax);
        if (!ensure) {
            toast("请至少输入6位密码",R.drawable.toast_error);
            return false;
        }
        oldPwd = oldEdit.toString();
        newPwd = newEdit.toString();
        newPwdConfirm = ensureEdit.toString();
        // Equality is checked last: "abcdef" and "abcdeg" both pass the pattern but fail here.
        if (!newPwd.equals(newPwdConfirm)){
            toast("两次输入的密码不一致",R.drawable.toast_error);
            return false;
        }
        return true;
    }
}
