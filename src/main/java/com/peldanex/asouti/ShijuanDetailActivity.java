/*
 * Shows one exam paper's title and content, fetched by the "id" extra, and loads its best answer
 * on request. setQueData fills the title and content and stores the askid. Tapping tvShow calls
 * setAnswerData, which shows the first answer on success. For codes 206 and 102 it opens VIP
 * recharge with that stored askid, so a tap made before the detail reply arrives passes askid 0.
 */
package com.peldanex.asouti;

import android.content.Intent;
import android.text.Html;
import android.view.View;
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

public class ShijuanDetailActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    String id;
    @BindView(R.id.tvBestAnswer)
    TextView tvBestAnswer;
    @BindView(R.id.llAnswer)
    LinearLayout llAnswer;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tvShow)
    TextView tvShow;
    boolean isShowAnswer = false;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;
    @BindView(R.id.tv_title)
    TextView tvHeadTitle;
    private int from;
    /**
     * Set from the detail reply; stays 0 until setQueData succeeds.
     */
    int mAskId = 0;

    /**
     * The answer area starts hidden and is shown only by a successful setAnswerData.
     */
    @Override
    public void iniView() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.transparent);
        StatusBarUtil.StatusBarLightMode(this);
        id = getIntent().getStringExtra("id");
        // from defaults to 1 when the extra is missing and is only logged here.
        from = getIntent().getIntExtra("from", 1);
        LogUtils.d("跳转" + from);
        tvHeadTitle.setText("试卷详情");
        llAnswer.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        setQueData();
    }

    @OnClick({R.id.iv_left, R.id.tvOther, R.id.tvShow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // The other-question action also just closes the screen.
            case R.id.tvOther:
                finish();
                break;
            case R.id.tvShow:
                // Every tap sends a new answer request; the result does not depend on the flag's
                // new value.
                isShowAnswer = !isShowAnswer;
                setAnswerData();
                break;
            default:
        }
    }

    void setQueData() {

        RequestCenter.shijuanDetailRequest(new DisposeDataListener() {
                                             @Override
                                             public void onSuccess(Object o) {
                                                 QueDetailBean bean = (QueDetailBean) o;
                                                 // Any code other than "0" shows the server message
                                                 // and leaves the title and content empty.
                                                 if (!"0".equals(bean.getCode())) {
                                                     toast(bean.getMsg());
                                                     return;
                                                 }
                                                 tvTitle.setText(bean.getData().getWentiInfo().getTitle());
                                                 // Html.fromHtml(...).toString() keeps the plain text
                                                 // and drops the markup and its styling.
                                                 String temp = Html.fromHtml(bean.getData().getWentiInfo().getContext()).toString();
                                                 tvContent.setText(temp);
                                                 mAskId = bean.getData().getWentiInfo().getAskid();
                                             }

                                             @Override
                                             public void onFailure(Object o) {

                                             }
                                         },
                id);

    }

    private void setAnswerData() {
        RequestCenter.BestAnswerRequest(new DisposeDataListener() {
                                            @Override
                                            public void onSuccess(Object o) {
                                                BestAnswerRequestBean bean = (BestAnswerRequestBean) o;

                                                // Only the first entry of the answer list is shown.
                                                // The stored answer is decrypted with the app's AES
                                                // key before display, while the analysis is HTML
                                                // stripped to plain text.
                                                if (bean.getCode().equals("0")) {
                                                    tvShow.setVisibility(View.GONE);
                                                    llAnswer.setVisibility(View.VISIBLE);
                                                    String temp = Html.fromHtml(bean.getData().getAnswerList().get(0).getAnalysis()).toString();
                                                    tvBestAnswer.setText(AESEncrypt.de(SpConfig.AESKey, bean.getData().getAnswerList().get(0).getAnswer()));
                                                    tvAnswer.setText(temp);
                                                } else {
                                                    // Codes 206 and 102 open VIP recharge for this
                                                    // question's askid. The server message is toasted
                                                    // for every non-zero code, with or without the
                                                    // recharge screen.
                                                    if (bean.getCode().equals("206") || bean.getCode().equals("102")) {
                                                        // The intent is built with the application context
                                                        // but started from this activity, so no new-task
                                                        // flag is needed.
                                                        Intent intent = new Intent(BaseApplication.getAppContext(), VipRechargeActivity.class);
                                                        intent.putExtra("askid", mAskId);//读取答案解析位VIP
                                                        startActivity(intent);
                                                    }
                                                    toast(bean.getMsg());
                                                }
                                            }

                                            @Override
                                            public void onFailure(Object o) {

                                            }
                                        },
                id);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questiondetail;
    }
}
