/*
 * Shows one question's detail screen. iniView reads the id from the launching intent, hides the
 * answer area and calls setQueData, which loads the title and HTML body and shows them as plain
 * text. A tvShow tap calls setAnswerData for the same id, which decrypts the first best answer and
 * reveals it with its analysis. In both requests a code of "206" or "102" opens
 * VipRechargeActivity, any code other than "0" shows the server message, and network failures are
 * silently ignored.
 */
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

import com.telvanex.utils.LogUtils;
import com.telvanex.utils.StatusBarUtil;
import com.imooc.lib_network.okhttp.listener.DisposeDataListener;
import com.peldanex.asouti.api.RequestCenter;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.BestAnswerRequestBean;
import com.peldanex.asouti.bean.QueDetailBean;
import com.peldanex.asouti.constant.SpConfig;
import com.peldanex.asouti.main.personmodule.VipRechargeActivity;
import com.peldanex.asouti.util.AESEncrypt;

public class ZixunDetailActivity extends BaseActivity {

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
    /**
     * Item id from the "id" extra, passed unchanged to both requests; null if the intent has no
     * such extra.
     */
    private String id;

    @BindView(R.id.tv_title)
    TextView tvHeadTitle;
    /**
     * Defaults to 1 when the extra is absent; it is only logged here.
     */
    private int from;
    /**
     * Flipped on each tvShow tap; setAnswerData does not read it.
     */
    boolean isShowAnswer = false;
    /**
     * Filled from the detail response and forwarded to VipRechargeActivity by setAnswerData; stays
     * 0 until setQueData succeeds.
     */
    private int mAskId = 0;

    @Override
    public void iniView() {
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(ZixunDetailActivity.this, R.color.transparent);
        StatusBarUtil.StatusBarLightMode(ZixunDetailActivity.this);

        id = getIntent().getStringExtra("id");
        from = getIntent().getIntExtra("from", 1);
        LogUtils.d("跳转"+from);
        tvHeadTitle.setText("资讯详情");

        // The answer panel, its divider and the toggle start hidden; only a successful
        // setAnswerData makes llAnswer visible.
        llAnswer.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        tvShow.setVisibility(View.GONE);


        initView();

    }

    private void initView() {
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
                isShowAnswer = !isShowAnswer;
                setAnswerData();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tvOther:
                finish();
                break;
        }
    }

    private void setQueData() {
        RequestCenter.ZixunDetailRequest(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                QueDetailBean queDetailBean = (QueDetailBean) responseObj;
                // Code "0" means success, and the data and question info are then read without
                // null checks.
                if (queDetailBean.getCode().equals("0")) {
                    tvTitle.setText(queDetailBean.getData().getWentiInfo().getTitle());
                    String contentData = queDetailBean.getData().getWentiInfo().getContext();
                    // Html.fromHtml drops the markup so the TextView shows only text, e.g.
                    // "<b>x</b>" becomes "x".
                    String contentText = Html.fromHtml(contentData).toString();
                    tvContent.setText(contentText);
                    mAskId = queDetailBean.getData().getWentiInfo().getAskid();
                } else {
                    // The "206" and "102" codes send the user to the recharge screen, and the
                    // message toast below still shows.
                    if (queDetailBean.getCode().equals("206") || queDetailBean.getCode().equals("102")) {
                        Intent i = new Intent(BaseApplication.getAppContext(), VipRechargeActivity.class);
                        startActivity(i);
                    }
                    toast(queDetailBean.getMsg());
                }
            }

            // Failures leave the screen unchanged with no message.
            @Override
            public void onFailure(Object reasonObj) {
            }
        }, id);
    }
    private void setAnswerData() {
        RequestCenter.BestAnswerRequest(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BestAnswerRequestBean bestAnswerRequestBean = (BestAnswerRequestBean) responseObj;
                if (bestAnswerRequestBean.getCode().equals("0")) {
                    tvShow.setVisibility(View.GONE);
                    llAnswer.setVisibility(View.VISIBLE);
                    // Only the first entry of the answer list is used; an empty list throws here.
                    String answerConData = bestAnswerRequestBean.getData().getAnswerList().get(0).getAnalysis();
                    String answerConText = Html.fromHtml(answerConData).toString();
                    // the answer text arrives encrypted
                    tvBestAnswer.setText(AESEncrypt.de(SpConfig.AESKey,bestAnswerRequestBean.getData().getAnswerList().get(0).getAnswer()));
                    // The analysis goes into tvAnswer as plain text, separate from the decrypted
                    // answer in tvBestAnswer.
                    tvAnswer.setText(answerConText);
                } else {
                    if (bestAnswerRequestBean.getCode().equals("206") || bestAnswerRequestBean.getCode().equals("102")) {
                        Intent i = new Intent(BaseApplication.getAppContext(), VipRechargeActivity.class);
                        // Unlike setQueData, this passes the question's askid, which is 0 if the
                        // detail response never arrived.
                        i.putExtra("askid", mAskId);
                        startActivity(i);
                    }
                    toast(bestAnswerRequestBean.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, id);
    }


}
