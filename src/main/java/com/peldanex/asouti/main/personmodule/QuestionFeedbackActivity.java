/*
 * Collects a feedback category and text, then submits them. Tapping one of the three radio buttons
 * sets mType to 0, 1 or 2. The submit button sends mType with the HTML-encoded text and the user's
 * id and name, or 0 and an empty name when no user is set. A progress indicator is shown for the
 * request and hidden on both success and failure, and success also closes the screen.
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

public class QuestionFeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_feedback;
    private CustomToolbar toolbar;
    private RadioButton rb_features;
    private RadioButton rb_error;
    private RadioButton rb_other;
    private Button btn_submit;
    /**
     * The default of 0 means the first category is sent when the user never taps a radio button.
     */
    private int mType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.blue);
        initView();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        rb_features = findViewById(R.id.rb_features);
        rb_error = findViewById(R.id.rb_error);
        rb_other = findViewById(R.id.rb_other);
        et_feedback = findViewById(R.id.et_feedback);
        btn_submit = findViewById(R.id.btn_submit);

        toolbar.setNavigationOnClickListener(v -> finish());
        rb_features.setOnClickListener(this);
        rb_error.setOnClickListener(this);
        rb_other.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

    }

    @Override
    public int getContentView() {
        return R.layout.activity_app_question_feedback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_features:// 功能反馈
                mType = 0;
                break;
            case R.id.rb_error:// 内容错误
                mType = 1;
                break;
            case R.id.rb_other:// 其他反馈
                mType = 2;
                break;
            case R.id.btn_submit:// 提交
                submitFeedback();
                break;
            default:
                break;
        }
    }

    private void submitFeedback() {
        // htmlEncode turns characters such as '<' into "&lt;" before sending. The emptiness check
        // runs on the encoded text, so an empty field is rejected but text made only of spaces
        // passes.
        String content = TextUtils.htmlEncode(et_feedback.getText().toString());
        if (TextUtils.isEmpty(content)) {
            toast("请输入反馈内容");
            return;
        }
        // The progress indicator stays up until one of the two callbacks below hides it.
        showProgress();
        addSubscribe(HttpManage
                .getInstance()
                .submitQuestionFeedback(getUsreId(), getUserName(), mType, content, "")
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        hideProgress();
                        toast("反馈保存成功");
                        // The screen closes only on success; on failure it stays open with the
                        // typed text so it can be sent again.
                        finish();
                    }

                    @Override
                    public void onFail(String statusCode, String msg) {
                        toast(msg);
                        hideProgress();
                    }
                }));
    }


    private int getUsreId() {
        // With no logged-in user, the feedback is sent with id 0, and getUserName below sends an
        // empty name.
        return user == null ? 0 : user.getUserid();
    }

    private String getUserName() {
        return user == null ? "" : user.getUsername();
    }

}
