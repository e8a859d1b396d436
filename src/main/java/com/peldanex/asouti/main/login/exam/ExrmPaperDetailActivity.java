/*
 * Shows the details of one exam paper and starts a practice session for it. onCreate reads pid,
 * name and compatibleType from the launching intent, then posts pid to a detail endpoint and fills
 * the views from the returned paper. Tapping the button needs a logged-in user and a loaded
 * paperDetail, then posts to a test-list endpoint. A non-empty subject list opens RealExamActivity
 * and closes this screen, while certain error codes raise a dialog leading to VipChargeActivity.
 * compatibleType 2 selects the daily endpoints and paper mode 4; any other value selects the
 * normal endpoints and mode 1.
 */
package com.peldanex.asouti.main.login.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.ExamPaperDetail;
import com.peldanex.asouti.bean.exam.ExamPaperDetailWrapper;
import com.peldanex.asouti.bean.exam.PaperSubjectBean;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.bean.resp.PaperSubjectBeanWrapper;
import com.peldanex.asouti.main.login.BaseActivity;
import com.peldanex.asouti.main.login.charge.VipChargeActivity;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.util.JumpUtils;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.BaseDialog;
import com.peldanex.asouti.widght.CustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExrmPaperDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.paper_title)
    TextView paperTitle;
    @BindView(R.id.rb_star)
    RatingBar rbStar;
    @BindView(R.id.paper_all_score)
    TextView paperAllScore;
    @BindView(R.id.paper_do_time)
    TextView paperDoTime;
    @BindView(R.id.paper_price_times)
    TextView paperPriceTimes;
    @BindView(R.id.paper_type)
    TextView paperType;
    @BindView(R.id.paper_has_answer)
    TextView paperHasAnswer;
    @BindView(R.id.btn_do_paper)
    Button btnDoPaper;
    @BindView(R.id.paper_info)
    TextView paperInfo;

    private OkHttpManager okManager;
    private String paperTestId;
    private String pid;
    private String name;
    /**
     * Read from the intent with a default of 1; only the value 2 changes behavior.
     */
    private int compatibleType;
    /**
     * Relative paths; each request prefixes them with the base string returned by
     * NativeClass.get(mContext, 7).
     */
    private final String urlNormal = "exam/t_getPaperView.ashx";
    private final String urlDaily = "exam/t_getDayPaperView.ashx";
    private final String urlNormalTestList = "exam/t_PaperTest_Sign.ashx";
    private final String urlDailyTestList = "exam/t_ItemTestDay_Sign.ashx";
    /**
     * Stays null until the detail request succeeds, and getPaperTestList returns without doing
     * anything while it is null.
     */
    private ExamPaperDetail paperDetail;

    @Override
    public int getContentView() {
        return R.layout.activity_exrm_paper_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initToolbar, which puts name into the title, and before requestDetail,
        // which sends pid.
        getIntentData();
        initToolbar();
        okManager = OkHttpManager.getInstance();
        requestDetail();
    }

    private void getIntentData() {
        pid = getIntent().getStringExtra("pid");
        name = getIntent().getStringExtra("name");
        compatibleType = getIntent().getIntExtra("compatibleType",1);
        if (pid == null) {
            finish();
        }
    }

    private void requestDetail() {
        String url;
        if (compatibleType == 2){
            url = urlDaily;
        }else{
            url = urlNormal;
        }
        showProgress();
        // On success the paper is stored and shown; on error only a toast appears and paperDetail
        // keeps its previous value.
        okManager.doPost(NativeClass.get(mContext, 7) + url, prepareParam(), new OkHttpManager.ResultCallback<BaseResp<ExamPaperDetailWrapper>>() {
            @Override
            public void onError(String err_msg, String err_code, Exception e) {
                hideProgress();
                toast(err_msg, R.drawable.toast_error);
            }

            @Override
            public void onSuccess(BaseResp<ExamPaperDetailWrapper> response) {
                hideProgress();
                paperDetail = response.data.paper;
                inflateData();
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }

    private Map<String, String> prepareParam() {
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid);
        return params;
    }

    private void inflateData() {
        if (paperDetail != null) {
            paperTitle.setText(paperDetail.papername);
            // Plevel must be a whole-number string, since parseInt throws otherwise; for example
            // "3" sets the rating to 3.
            rbStar.setRating(Integer.parseInt(paperDetail.Plevel));
            paperAllScore.setText("卷面总分：" + paperDetail.TotalPoint + "分");
            paperDoTime.setText("作答时间：" + paperDetail.testtime + "分钟");
            paperPriceTimes.setText("练习次数：" + paperDetail.testcount);
            paperType.setText("试卷类型：" + paperDetail.papertype);
            // Only the exact string "1" counts as having answer analysis; any other value, null
            // included, shows the negative label.
            paperHasAnswer.setText("答案解析：" + ("1".equals(paperDetail.analyse) ? "是" : "否"));
            paperInfo.setText(paperDetail.paperDes);
        }
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(name);
    }

    @OnClick(R.id.btn_do_paper)
    public void onViewClicked() {
        // The login check is repeated in getPaperTestList, which first returns silently if no
        // paper detail has loaded.
        if (user == null) {
            JumpUtils.jumpToLogin(mContext);
            return;
        }

        getPaperTestList();
    }

    private void popDialog(String message) {

        // The positive button opens VipChargeActivity with needJump2Update set to true; the
        // negative button only dismisses the dialog.
        new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                .setTitle("充值提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mContext, VipChargeActivity.class);
                        intent.putExtra("needJump2Update",true);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * pid is always sent; username and userid are added only when a user is logged in, with userid
     * converted to its decimal string.
     */
    private Map<String, String> preparePaperTestParam() {
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid);
        if (user != null) {
            String userName = user.getUsername();
            params.put("username", userName);
        }
        if (user != null) {
            String userId = String.valueOf(user.getUserid());
            params.put("userid", userId);
        }
        return params;
    }

    private void getPaperTestList() {
        // Required because onSuccess reads paperDetail.papername when it builds the exam intent.
        if (paperDetail == null) {
            return;
        }
        if (user == null) {
            JumpUtils.jumpToLogin(mContext);
            return;
        }
        String url;
        showProgress();
        if (compatibleType == 2){
            url = urlDailyTestList;
        }else{
            url = urlNormalTestList;
        }
        okManager.doPost(NativeClass.get(mContext, 7) + url, preparePaperTestParam(), new OkHttpManager.ResultCallback<BaseResp<PaperSubjectBeanWrapper>>() {

            @Override
            public void onError(String err_msg, String err_code, Exception e) {
                hideProgress();
                // Codes 305 and 328 get fixed dialog texts, and 327, 304, 307 and 306 show the
                // server's message in the charge dialog. Every other code, including 976 raised
                // from onSuccess, only produces a toast.
                if ("305".equals(err_code)) {
                    //  非会员练习次数超过限制
                    popDialog("抱歉！非会员1小时内最多只能免费练习3套试卷，开通题库会员将不受限制。");
                } else if ("328".equals(err_code)) {
                    // 往期每日一练仅限会员
                    popDialog("每日一练往期试卷为会员专享，开通题库会员即可练习");
                } else if ("327".equals(err_code) || "304".equals(err_code) || "307".equals(err_code) || "306".equals(err_code)) {
                    popDialog(err_msg);
                } else {
                    toast(err_msg, R.drawable.toast_error);
                }
            }

            @Override
            public void onSuccess(BaseResp<PaperSubjectBeanWrapper> response) {
                hideProgress();
                ArrayList<PaperSubjectBean> paperSubjects = response.data.stlist;
                String paperRealTestId = response.data.recid;
                // A null or empty stlist is treated as a failure and routed through onError.
                if (paperSubjects != null && paperSubjects.size() > 0) {
                    Intent intent = new Intent(mContext, RealExamActivity.class);
                    intent.putParcelableArrayListExtra("paperSubjects", paperSubjects);
                    // For example, compatibleType 2 gives paperMode 4, while 1, or any other
                    // value, gives paperMode 1.
                    if (compatibleType == 2){
                        intent.putExtra("paperMode",4);//每日一练模式
                    }else{
                        intent.putExtra("paperMode",1);//正常模式
                    }
                    intent.putExtra("paperTitle", paperDetail.papername);
                    intent.putExtra("paperTestId", paperRealTestId);
                    // Stores the current time in milliseconds under sxb_etb and resets sxb_etpd to
                    // zero before the exam screen opens.
                    PreferenceUtils.put("sxb_etb", System.currentTimeMillis());
                    PreferenceUtils.put("sxb_etpd", 0l);
                    startActivity(intent);
                    // Posts a freshScore event with an empty payload, then finishes so that back
                    // navigation from the exam skips this detail screen.
                    rxPost("freshScore", "");
                    finish();
                } else {
                    // Reuses the error path with code 976, which matches no dialog branch, so the
                    // user sees a toast.
                    onError("没有找到相关试题", "976", new Exception());
                }
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }
}
