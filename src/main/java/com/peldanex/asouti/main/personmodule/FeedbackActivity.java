/*
 * Feedback form: radio buttons choose a feedback type, and the submit button sends the
 * HTML-encoded text together with the user's id and name through HttpManage. While the request
 * runs a progress indicator is shown. Success shows a toast and closes the screen; failure shows
 * the server's message and keeps the form open.
 */
package com.peldanex.asouti.main.personmodule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.telvanex.utils.StatusBarUtil;
import com.peldanex.asouti.R;
import com.peldanex.asouti.base.BaseActivity;
import com.peldanex.asouti.http.CommonSubscriber;
import com.peldanex.asouti.http.HttpManage;
import com.peldanex.asouti.http.RxUtil;
import com.peldanex.asouti.widght.CustomToolbar;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private CustomToolbar toolbar;
    private RadioButton rb_features, rb_error, rb_other;
    private EditText et_feedback;
    private Button btn_submit;

    // 反馈类型: 0 功能, 1 错误, 2 其他
    private int mType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(FeedbackActivity.this, R.color.blue);
        initView();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        rb_features = findViewById(R.id.rb_features);
        rb_error = findViewById(R.id.rb_error);
        rb_other = findViewById(R.id.rb_other);
        et_feedback = findViewById(R.id.et_feedback);
        btn_submit = findViewById(R.id.btn_submit);

        toolbar.setNavigationOnClickListener(view -> finish());
        rb_features.setOnClickListener(this);
        rb_error.setOnClickListener(this);
        rb_other.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    /**
     * The type changes only when a radio button is clicked, so a submit with no click sends the
     * default 0.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_features:
                mType = 0;
                break;
            case R.id.rb_error:
                mType = 1;
                break;
            case R.id.rb_other:
                mType = 2;
                break;
            case R.id.btn_submit:
                submitFeedback();
                break;
            default:
                break;
        }
    }

    private void submitFeedback() {
        // The text is HTML-escaped before sending, e.g. "a<b" becomes "a&lt;b".
        String feedback = TextUtils.htmlEncode(et_feedback.getText().toString());

        // Checked after encoding, so only a truly empty box is rejected; whitespace-only text
        // passes.
        if (TextUtils.isEmpty(feedback)) {
            toast("请输入反馈内容");
            return;
        }
        showProgress();
        // The last argument is always an empty string. The request runs through RxUtil's scheduler
        // helper and result handler, and the subscription is handed to addSubscribe.
        addSubscribe(HttpManage.getInstance().submitFeedback(getUsreId(), getUserName(), mType, feedback, "")
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        hideProgress();
                        toast("反馈保存成功");
                        finish();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // Shows the failure message and hides the progress, but leaves the screen
                        // open so the user can resubmit.
                        toast(msg);
                        hideProgress();
                    }
                }));
    }

    /**
     * Falls back to id 0, and getUserName to an empty string, when no user is loaded.
     */
    private int getUsreId() {
        return user == null ? 0 : user.getUserid();
    }

    private String getUserName() {
        return user == null ? "" : user.getUsername();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_app_feedback;
    }
}
