package com.peldanex.asouti;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvanex.utils.StatusBarUtil;
import com.imooc.lib_network.okhttp.listener.DisposeDataListener;
import com.peldanex.asouti.api.RequestCenter;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.BestAnswerRequestBean;
import com.peldanex.asouti.bean.QueDetailBean;
import com.peldanex.asouti.bean.ques.SubjectSearchRecord;
import com.peldanex.asouti.constant.SpConfig;
import com.peldanex.asouti.dao.GreenDaoManager;
import com.peldanex.asouti.main.personmodule.VipRechargeActivity;
import com.peldanex.asouti.util.AESEncrypt;

/**
 * Detail of one searched question: the question loads at start, its best answer (members only)
 * on tvShow. Search results and the history list send "id"; a saved search record sends "qid"
 * with "isJumpFromHistory". A question opened from elsewhere is saved as a search record.
 */
public class QuestionDetailActivity extends BaseActivity {

    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.llAnswer)
    LinearLayout llAnswer;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvBestAnswer)
    TextView tvBestAnswer;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;
    @BindView(R.id.tvShow)
    Button tvShow;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_title)
    TextView tvTitle1;
    private String id;
    private boolean isJumpFromHistory;
    private int mAskId = 0;

    @Override
    public void iniView() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.transparent);
        StatusBarUtil.StatusBarLightMode(this);

        isJumpFromHistory = getIntent().getBooleanExtra("isJumpFromHistory", false);
        id = isJumpFromHistory ? getIntent().getStringExtra("qid") : getIntent().getStringExtra("id");
        tvTitle1.setText("题目详情");
        // The answer area stays hidden until an answer response succeeds; the divider stays hidden.
        llAnswer.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        setQueData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questiondetail;
    }

    @OnClick({R.id.tvOther, R.id.iv_left, R.id.tvShow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvShow:
                setAnswerData();
                break;
            case R.id.iv_left:
            case R.id.tvOther:
                finish();
                break;
        }
    }

    private void setQueData() {
        RequestCenter.QueDetailRequest(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                QueDetailBean bean = (QueDetailBean) responseObj;
                if (bean.getCode().equals("0")) {
                    String title = bean.getData().getWentiInfo().getTitle();
                    tvTitle.setText(title);
                    tvContent.setText(Html.fromHtml(bean.getData().getWentiInfo().getContext()).toString());
                    mAskId = bean.getData().getWentiInfo().getAskid();
                    if (!isJumpFromHistory) {
                        saveRecord(title);
                    }
                } else {
                    if (bean.getCode().equals("206") || bean.getCode().equals("102")) {
                        Intent i = new Intent(BaseApplication.getAppContext(), VipRechargeActivity.class);
                        startActivity(i);
                    }
                    toast(bean.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, id);
    }

    /**
     * Adds the viewed question to the saved search records (main.login.SearchHistoryActivity).
     */
    private void saveRecord(String title) {
        SubjectSearchRecord record = new SubjectSearchRecord(null, id, null, title, System.currentTimeMillis(), null, null);
        GreenDaoManager.getInstance(getApplicationContext(), "sxb_db_normal").getDaoSession().getSubjectSearchRecordDao().insert(record);
    }

    private void setAnswerData() {
        RequestCenter.BestAnswerRequest(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BestAnswerRequestBean bean = (BestAnswerRequestBean) responseObj;
                if (bean.getCode().equals("0")) {
                    tvShow.setVisibility(View.GONE);
                    llAnswer.setVisibility(View.VISIBLE);
                    BestAnswerRequestBean.DataBean.AnswerListBean answer = bean.getData().getAnswerList().get(0);
                    // the answer text arrives encrypted
                    tvBestAnswer.setText(AESEncrypt.de(SpConfig.AESKey, answer.getAnswer()));
                    tvAnswer.setText(Html.fromHtml(answer.getAnalysis()).toString());
                } else {
                    if (bean.getCode().equals("206") || bean.getCode().equals("102")) {
                        Intent i = new Intent(BaseApplication.getAppContext(), VipRechargeActivity.class);
                        i.putExtra("askid", mAskId);
                        startActivity(i);
                    }
                    toast(bean.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, id);
    }
}
