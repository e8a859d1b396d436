/*
 * Shows a finished paper's result: the score, answered and total counts, and a grid of question
 * cells that open the answer review. On create it reads the question list, mode and test id from
 * the intent and posts to a result endpoint chosen by mode. On success it fills the header, then
 * on a pool thread merges each returned stlist entry into the question with the same stid.
 * Normal-test mode groups questions by btid into sections inflated at runtime; other modes split
 * them by itemtype into four fixed grids. Tapping a cell, or the see-answer button, first posts to
 * a limits endpoint, which either reopens RealExamActivity or, on code "311", offers a recharge
 * dialog.
 */
package com.peldanex.asouti.main.login.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.ExamScoreBoardBean;
import com.peldanex.asouti.bean.exam.PaperSubjectBean;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.main.login.BaseActivity;
import com.peldanex.asouti.main.login.charge.VipChargeActivity;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.manager.net.ThreadManager;
import com.peldanex.asouti.recycle.ExamResultItemAdapter;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.UIHelper;
import com.peldanex.asouti.widght.BaseDialog;
import com.peldanex.asouti.widght.CustomToolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试查看结果页
 * 获取考试所有的试题答案
 */
public class ExamScoreResultActivity extends BaseActivity {

    @BindView(R.id.subject_count)
    TextView subjectCount;
    @BindView(R.id.subject_do_next)
    TextView subjectDoNext;
    @BindView(R.id.see_answer)
    Button seeAnswer;
    @BindView(R.id.gv_single)
    GridView gvSingle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.gv_multi)
    GridView gvMulti;
    @BindView(R.id.gv_judge)
    GridView gvJudge;
    @BindView(R.id.gv_mind)
    GridView gvMind;
    @BindView(R.id.layout_single_choice)
    LinearLayout layoutSingle;
    @BindView(R.id.layout_multi)
    LinearLayout layoutMulti;
    @BindView(R.id.layout_judge)
    LinearLayout layoutJudge;
    @BindView(R.id.layout_mind)
    LinearLayout layoutMind;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.type_subject_layout)
    LinearLayout typeSubjectLayout;

    /**
     * Question list from the intent; its items are updated in place with the server's answers and
     * later passed as-is to RealExamActivity.
     */
    private ArrayList<PaperSubjectBean> paperData;
    private String paperTestId;
    /**
     * Latest result response; classifyPaperSubject reads its stlist, so it must be set before
     * doNext runs.
     */
    private ExamScoreBoardBean result;
    /**
     * Selects the result endpoint, the grouping (btid sections or item-type grids) and which views
     * are visible.
     */
    private int paperMode;
    /**
     * Item-type buckets for non-normal modes, recreated on each classification and later sorted in
     * place so grid positions equal list indexes.
     */
    private List<PaperSubjectBean> singleList;
    private List<PaperSubjectBean> multiList;
    private List<PaperSubjectBean> judgeList;
    private List<PaperSubjectBean> mindList;
    private ExamResultItemAdapter singleAdapter;
    private ExamResultItemAdapter multiAdapter;
    private ExamResultItemAdapter judgeAdapter;
    private ExamResultItemAdapter mindAdapter;
    private OkHttpManager okManager;
    /**
     * Result endpoints, appended to the base address from NativeClass; prepareUrlNext picks one by
     * paperMode.
     */
    private final String urlNormal = "exam/t_exam_result.ashx";
    private final String urlFastOrPoint = "exam/t_ItemResult.ashx";
    private final String urlDaily = "exam/t_ItemResultDay.ashx";
    /**
     * Limits endpoints posted to before an answer review opens; the daily one is used when
     * paperMode is 4.
     */
    private final String permisUrl = "exam/t_exam_jiexilimits.ashx";
    private final String permisUrlDaily = "exam/t_ItemResultDayJXlimits.ashx";
    /**
     * Recharge dialog built lazily and reused while the activity is visible.
     */
    private BaseDialog perchursVipDialog;
    //类型1的数据
    private Map<String, List<PaperSubjectBean>> typeList;
    /**
     * Adapter per btid key, filled by inflateData so a later pass refreshes the adapter instead of
     * creating another.
     */
    private Map<String, ExamResultItemAdapter> typeAdapterList;
    /**
     * Grid per btid key, built once by createGridView; null until the first normal-mode inflation.
     */
    private Map<String, GridView> typeViewList;


    @Override
    public int getContentView() {
        return R.layout.activity_exam_score_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        okManager = OkHttpManager.getInstance();
        getIntentData();
        // The login user supplies the request parameters; prepareParam substitutes empty values
        // and "0" when it is null.
        user = application.getLoginUser();
        if (user==null){
            finish();
        }
        requestAnswer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (perchursVipDialog != null && perchursVipDialog.isShowing()) {
            perchursVipDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so requests made after returning, for example from
        // VipChargeActivity, carry the current login user's data.
        user = application.getLoginUser();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the reference makes popPerchursDialog build a new dialog, with the newest
        // message, the next time it is needed.
        perchursVipDialog = null;
    }

    private void getIntentData() {
        paperData = getIntent().getParcelableArrayListExtra("paperSubjects");
        paperTestId = getIntent().getStringExtra("paperTestId");
        // A missing mode falls back to the normal test.
        paperMode = getIntent().getIntExtra("paperMode", RealExamActivity.PAPER_MODE_NORMAL_TEST);
        if (paperData == null) {
            finish();
        }
        // Non-normal modes show the fixed grids and hide the next button; the normal test hides
        // them and shows typeSubjectLayout, which receives one section per btid.
        if (paperMode != RealExamActivity.PAPER_MODE_NORMAL_TEST) {
            subjectDoNext.setVisibility(View.GONE);
            gvJudge.setVisibility(View.VISIBLE);
            gvMulti.setVisibility(View.VISIBLE);
            gvSingle.setVisibility(View.VISIBLE);
            typeSubjectLayout.setVisibility(View.GONE);

        } else {
            gvJudge.setVisibility(View.GONE);
            gvMulti.setVisibility(View.GONE);
            gvSingle.setVisibility(View.GONE);
            typeSubjectLayout.setVisibility(View.VISIBLE);
        }
    }

    private void requestAnswer() {
        // The indicator stays up until the error callback runs, the response has no data, or
        // classifyPaperSubject finishes.
        showProgress();
        String urlRequest = prepareUrlNext();
        okManager.doPost(NativeClass.get(mContext, 7) + urlRequest, prepareParam(), new OkHttpManager.ResultCallback<BaseResp<ExamScoreBoardBean>>() {
            @Override
            public void onError(String message, String code, Exception e) {
                hideProgress();
                toast(message);
            }

            @Override
            public void onSuccess(BaseResp<ExamScoreBoardBean> response) {
                //成功处理
                result = response.data;
                // A response without data only hides the progress indicator and draws nothing.
                if (result != null) {
                    doNext();
                } else {
                    hideProgress();
                }
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });

    }

    /**
     * Maps paper mode to its result endpoint; a mode outside the three cases returns null.
     */
    private String prepareUrlNext() {
        String finalUrl = null;
        switch (paperMode) {
            case RealExamActivity.PAPER_MODE_NORMAL_TEST:
                finalUrl = urlNormal;
                break;
            case RealExamActivity.PAPER_MODE_FAST_OR_POINT_TEST:
                finalUrl = urlFastOrPoint;
                break;
            case RealExamActivity.PAPER_MODE_DAILY_PRICTICE:
                finalUrl = urlDaily;
                break;
        }
        return finalUrl;
    }

    private void doNext() {
        score.setText(result.score);
        String subjects = "本次已答题数：" + result.yizuo + "  总题数：" + result.AllCount;
        SpannableString spans = new SpannableString(subjects);
        // Example: yizuo "12", AllCount "50" gives "本次已答题数：12  总题数：50"; the prefix is 7
        // characters, so green covers indexes 7 to 9 ("12"), stopping two before 总 at 11 to skip
        // the spaces, and orange starts at 15, after the four-character "总题数：".
        int zongs = subjects.indexOf("总");
        ForegroundColorSpan spanGreen = new ForegroundColorSpan(getResources().getColor(R.color.green_light));
        ForegroundColorSpan spanOrange = new ForegroundColorSpan(getResources().getColor(R.color.orange));
        spans.setSpan(spanGreen, 7, zongs - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spans.setSpan(spanOrange, zongs + 4, subjects.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subjectCount.setText(spans);
        // Runs last because classification reads result.stlist and ends by hiding the progress
        // indicator.
        classifyPaperSubject();

    }

    private void bindEvent() {
        gvSingle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes singleList directly; this holds because sortList sorted that
                // same list in place before the adapter was built on it.
                PaperSubjectBean object = singleList.get(position);
                checkIfHasPermission(object);
            }
        });
        gvMulti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PaperSubjectBean object = multiList.get(position);
                checkIfHasPermission(object);
            }
        });
        gvJudge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PaperSubjectBean object = judgeList.get(position);
                checkIfHasPermission(object);
            }
        });
        gvMind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PaperSubjectBean object = mindList.get(position);
                checkIfHasPermission(object);
            }
        });
    }

    private void checkIfHasPermission(final PaperSubjectBean object) {
        final String requestUrl;
        // Only paperMode 4 uses the daily limits endpoint; every other mode uses the general one.
        if (paperMode == 4) {
            requestUrl = permisUrlDaily;
        } else {
            requestUrl = permisUrl;
        }
        // The request carries only user and test identifiers, so the same permission answer
        // applies to every question of this test.
        showProgress(false);
        okManager.doPost(NativeClass.get(mContext, 7) + requestUrl, prepareParam(), new OkHttpManager.ResultCallback<BaseResp<String>>() {
            @Override
            public void onError(String message, String code, Exception e) {
                hideProgress();
                // Code "311" opens the recharge dialog with the server's message; any other error
                // is only toasted.
                if ("311".equals(code)) {
                    popPerchursDialog(message);
                } else {
                    toast(message);
                }
            }

            @Override
            public void onSuccess(BaseResp<String> msg) {
                hideProgress();
                Intent intent = new Intent(mContext, RealExamActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, an existing RealExamActivity in the task has the
                // activities above it, this one included, cleared and gets the intent through
                // onNewIntent instead of a new instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putParcelableArrayListExtra("paperSubjects", paperData);
                intent.putExtra("paperMode", 3);
                // toIndex carries the question's sort value, not its grid position.
                intent.putExtra("toIndex", object.sort);
                intent.putExtra("paperTestId", paperTestId);
                startActivity(intent);
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }

    private void popPerchursDialog(String message) {
        // The message is set only when the dialog is built, so a reused dialog keeps the first
        // message until onStop clears the reference.
        if (perchursVipDialog == null) {
            perchursVipDialog = new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                    .setTitle("充值提示")
                    .setMessage(message)
                    .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(mContext, VipChargeActivity.class);
                            intent.putExtra("needJump2Update", true);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", null)
                    .create();

        }

        // Dismissing before show restarts a dialog that is already on screen.
        if (perchursVipDialog != null) {
            if (perchursVipDialog.isShowing()) {
                perchursVipDialog.dismiss();
            }
            perchursVipDialog.show();
        }
    }

    /**
     * Builds the form fields shared by the result and limits requests; with no login user the name
     * and token are empty and Userid is "0".
     */
    private Map<String, String> prepareParam() {
        Map<String, String> map = new HashMap<>();
        String recid = this.paperTestId;
        String username = user!=null?user.getUsername():"";
        String Userid = user!=null?String.valueOf(user.getUserid()):"0";
        String token = user!=null?user.getUserToken():"";

        map.put("recid", recid);
        map.put("username", username);
        map.put("Userid", Userid);
        map.put("iden", " getDeviceToken()");
        map.put("type", getDeviceModel());
        map.put("token", token);
        return map;
    }

    private void classifyPaperSubject() {
        // Merging and grouping run off the UI thread; the lists and maps written here are read on
        // the UI thread only after runOnUiThread posts the inflate step.
        ThreadManager.getInstance().get().execute(new Runnable() {
            @Override
            public void run() {
                //判断为考试
                if (paperMode == RealExamActivity.PAPER_MODE_NORMAL_TEST) {
                    typeList = new HashMap<>();
                    typeAdapterList = new HashMap<>();
                } else {
                    singleList = new ArrayList<>();
                    multiList = new ArrayList<>();
                    judgeList = new ArrayList<>();
                    mindList = new ArrayList<>();
                }

                // Classification and view inflation depend on a non-empty stlist; with none,
                // questions are not grouped and no grid is filled.
                List<ExamScoreBoardBean.StlistBean> stlist = result.stlist;
                // Classification and UI inflation happen only when the server returned at least
                // one stlist entry; otherwise only the progress indicator is hidden.
                if (stlist != null && stlist.size() > 0) {

                    for (PaperSubjectBean paperItem : paperData) {
                        ExamScoreBoardBean.StlistBean delegate = findDelegateItem(stlist, paperItem);
                        if (delegate != null) {
                            // isRight is 1 only when result equals "1"; any other value, null
                            // included, gives 0. A question with no matching stid keeps its fields
                            // and is still grouped.
                            paperItem.isRight = "1".equals(delegate.result) ? 1 : 0;
                            paperItem.answer = delegate.answer;

                            paperItem.analyses = delegate.analyses;
                            paperItem.WYanalyses = delegate.WYanalyses;
                        }

                        if (paperMode == RealExamActivity.PAPER_MODE_NORMAL_TEST) {
                            classifyBySubjectType(paperItem);
                        } else {
                            classifyByItemType(paperItem);
                        }
                    }

                    // Views and listeners are touched only here on the UI thread, after every
                    // question has been grouped.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            if (paperMode != RealExamActivity.PAPER_MODE_NORMAL_TEST) {
                                inflateData(singleList, multiList, judgeList, mindList);
                                bindEvent();
                            } else {
                                inflateData(typeList);
                                bindEventWithType1();
                            }
                        }

                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                        }
                    });
                }
            }
        });
    }

    private void inflateData(final Map<String, List<PaperSubjectBean>> typeList) {
        // Runs first so typeViewList holds a grid for each btid key before adapters are attached.
        createGridView();
        if (typeList != null && typeList.size() > 0) {
            for (Map.Entry<String, List<PaperSubjectBean>> entry : typeList.entrySet()) {
                String key = entry.getKey();

                List<PaperSubjectBean> typeItemList = typeList.get(key);
                if (typeItemList != null) {
                    // Ascending by sort, so cells follow the paper order within each section.
                    Collections.sort(typeItemList, new Comparator<PaperSubjectBean>() {
                        @Override
                        public int compare(PaperSubjectBean o1, PaperSubjectBean o2) {
                            return o1.sort > o2.sort ? 1 : o1.sort == o2.sort ? 0 : -1;
                        }
                    });
                }

                // An existing adapter already holds this same list object, so notifyDataSetChanged
                // is enough to show the re-sorted items.
                ExamResultItemAdapter adapter = typeAdapterList.get(key);
                GridView gridView = typeViewList.get(key);
                if (adapter == null) {
                    ExamResultItemAdapter newAdapter = new ExamResultItemAdapter(mContext, typeItemList);
                    if (gridView != null) {
                        gridView.setAdapter(newAdapter);
                        // Called after the adapter is set, with the same arguments used for the
                        // fixed grids.
                        UIHelper.calGridViewWidthAndHeigh(6, gridView, 70);
                    }
                    typeAdapterList.put(key, newAdapter);
                } else {
                    if (gridView != null) {
                        adapter.notifyDataSetChanged();
                        UIHelper.calGridViewWidthAndHeigh(6, gridView, 70);
                    }
                }
            }
        }
    }

    private void createGridView() {
        // The guard builds sections only once; later calls reuse the grids already added to
        // typeSubjectLayout.
        if (typeViewList == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT);
            typeViewList = new HashMap<>();
            if (typeList != null && typeList.size() > 0) {
                for (Map.Entry<String, List<PaperSubjectBean>> entry : typeList.entrySet()) {
                    String key = entry.getKey();
                    View parentItem = LayoutInflater.from(mContext).inflate(R.layout.item_exam_subjeccollection_layout_, null);
                    if (parentItem != null) {
                        TextView title = parentItem.findViewById(R.id.title);
                        List<PaperSubjectBean> subjectBeans = typeList.get(key);
                        // Each list has at least one item because classifyBySubjectType creates a
                        // list only when it adds to it, so index 0 exists.
                        PaperSubjectBean obj = subjectBeans.get(0);
                        if (obj != null) {
                            title.setText(obj.bTitle);
                        }
                        GridView gridView = parentItem.findViewById(R.id.gv_single_choice);
                        typeViewList.put(key, gridView);
                        // Sections are added in HashMap iteration order, which does not follow
                        // btid or paper order.
                        typeSubjectLayout.addView(parentItem, params);
                    }
                }
            }
        }
    }

    private void bindEventWithType1() {
        if (typeViewList != null) {
            for (Map.Entry<String, GridView> gridViewEntry : typeViewList.entrySet()) {
                final String key = gridViewEntry.getKey();
                GridView gridView = typeViewList.get(key);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped position maps into typeList's list for that key, the same
                        // list sorted in place in inflateData and given to that key's adapter.
                        PaperSubjectBean object = typeList.get(key).get(position);
                        checkIfHasPermission(object);
                    }
                });
            }
        }
    }

    private void classifyBySubjectType(PaperSubjectBean paperItem) {
        // Groups by btid; a null btid is a valid HashMap key and forms its own section.
        String type = paperItem.btid;
        List<PaperSubjectBean> list = typeList.get(type);
        if (list == null) {
            list = new ArrayList<>();
            typeList.put(type, list);
        }
        list.add(paperItem);
    }

    private void classifyByItemType(PaperSubjectBean paperItem) {
        // An itemtype outside the four constants is left out of every grid.
        switch (paperItem.itemtype) {
            case RealExamActivity.SUB_SINGLE_TYPE:
                //单选
                singleList.add(paperItem);
                break;
            case RealExamActivity.SUB_MULTIY_TYPE:
                //多选
                multiList.add(paperItem);
                break;
            case RealExamActivity.SUB_JUDGE_TYPE:
                //判断
                judgeList.add(paperItem);
                break;
            case RealExamActivity.SUB_MIND:
                mindList.add(paperItem);
                break;
        }
    }

    /**
     * Linear scan returning the first stlist entry whose stid equals the question's, or null when
     * none matches; called once per question.
     */
    private ExamScoreBoardBean.StlistBean findDelegateItem(List<ExamScoreBoardBean.StlistBean> stlist, PaperSubjectBean paperItem) {
        ExamScoreBoardBean.StlistBean delegate = null;
        for (ExamScoreBoardBean.StlistBean listItem : stlist) {
            if (paperItem.stid.equals(listItem.stid)) {
                delegate = listItem;
                break;
            }
        }
        return delegate;
    }

    private void inflateData(List<PaperSubjectBean> singleList, List<PaperSubjectBean> multiList, List<PaperSubjectBean> judgeList,
                             List<PaperSubjectBean> mindList) {
        //排序
        if (singleList != null && singleList.size() > 0) {
            layoutSingle.setVisibility(View.VISIBLE);
            // The non-empty checks use the parameters but the fields are sorted and bound; the
            // only caller passes the fields themselves, so both refer to the same lists.
            sortList(this.singleList);
            if (singleAdapter == null) {
                singleAdapter = new ExamResultItemAdapter(mContext, this.singleList);
                gvSingle.setAdapter(singleAdapter);
            } else {
                singleAdapter.notifyDataSetChanged();
            }
            // Runs on both the new-adapter and the refresh path so the grid is sized after its
            // data changes.
            UIHelper.calGridViewWidthAndHeigh(6, gvSingle, 70);
        } else {
            layoutSingle.setVisibility(View.GONE);
        }

        if (multiList != null && multiList.size() > 0) {
            layoutMulti.setVisibility(View.VISIBLE);
            sortList(this.multiList);
            if (multiAdapter == null) {
                multiAdapter = new ExamResultItemAdapter(mContext, this.multiList);
                gvMulti.setAdapter(multiAdapter);
            } else {
                multiAdapter.notifyDataSetChanged();
            }
            UIHelper.calGridViewWidthAndHeigh(6, gvMulti, 70);
        } else {
            layoutMulti.setVisibility(View.GONE);
        }

        if (judgeList != null && judgeList.size() > 0) {
            layoutJudge.setVisibility(View.VISIBLE);
            sortList(this.judgeList);
            if (judgeAdapter == null) {
                judgeAdapter = new ExamResultItemAdapter(mContext, this.judgeList);
                gvJudge.setAdapter(judgeAdapter);
            } else {
                judgeAdapter.notifyDataSetChanged();
            }
            UIHelper.calGridViewWidthAndHeigh(6, gvJudge, 70);
        } else {
            layoutJudge.setVisibility(View.GONE);
        }

        if (mindList != null && mindList.size() > 0) {
            layoutMind.setVisibility(View.VISIBLE);
            sortList(this.mindList);
            if (mindAdapter == null) {
                mindAdapter = new ExamResultItemAdapter(mContext, this.mindList);
                gvMind.setAdapter(mindAdapter);
            } else {
                mindAdapter.notifyDataSetChanged();
            }
            UIHelper.calGridViewWidthAndHeigh(6, gvMind, 70);
        } else {
            layoutMind.setVisibility(View.GONE);
        }

    }

    /**
     * 题排序
     *
     * @param singles 需要排序的题
     */
    private void sortList(List<PaperSubjectBean> singles) {
        Collections.sort(singles, new Comparator<PaperSubjectBean>() {
            @Override
            public int compare(PaperSubjectBean o1, PaperSubjectBean o2) {
                // Orders ascending by sort; equal values compare as 0, and Collections.sort is
                // stable, so their existing order is kept.
                return o1.sort > o2.sort ? 1 : o1.sort == o2.sort ? 0 : -1;
            }
        });
    }

    @OnClick({R.id.see_answer, R.id.subject_do_next})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.see_answer:
                // See-answer checks permission with the first question, so on success the review
                // opens at that question's sort value.
                PaperSubjectBean object = paperData.get(0);
                checkIfHasPermission(object);
                break;
            case R.id.subject_do_next:
                finish();
                break;
        }
    }

    private void initToolbar() {
        // The toolbar's back arrow closes this screen, the same as the next-subject button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
