/*
 * Lets the user pick one question category and then fetches a practice set through a chain of POST
 * requests. onCreate reads the page mode and reveal coordinates from the intent, loads categories
 * into data and lists them, and a row click records the choice in currentType. The start button
 * calls requestPaperId, which on success stores paperId and calls generatePaper; that opens
 * RealExamActivity with the questions and finishes this screen. Some error codes branch into a
 * recharge dialog or a reset-then-retry dialog, and pageType decides the title, the extra request
 * parameters and the exam title.
 */
package com.peldanex.asouti.main.login.exam;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.ExamFastSubjectType;
import com.peldanex.asouti.bean.exam.PaperSubjectBean;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.bean.resp.ExamFastSubjectTypeWrapper;
import com.peldanex.asouti.bean.resp.PaperSubjectBeanWrapper;
import com.peldanex.asouti.bean.resp.SinglePaperIdResp;
import com.peldanex.asouti.main.login.BaseActivity;
import com.peldanex.asouti.main.login.charge.VipChargeActivity;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.recycle.FastExamClassAdapter;
import com.peldanex.asouti.recycle.LinearLayoutDivider;
import com.peldanex.asouti.recycle.RecycleBaseAdapter;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.BaseDialog;
import com.peldanex.asouti.widght.CustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc: 快速刷题、错题重做、考点练习的汇总页面
 */
public class FastPricticeActivity extends BaseActivity {
    /**
     * Values expected in the "pageType" extra; any other value, including the default -1, leaves
     * the title unset, adds no mode-specific request parameter and passes no paperTitle to the
     * exam screen.
     */
    public static final int PAGE_REAL_FAST = 1;
    public static final int PAGE_EXAM_POINT = 2;
    public static final int PAGE_ERROR_SUBJECT = 3;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.start)
    Button start;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recycle_class)
    RecyclerView subjectTypeRecycle;

    private int pageType;
    /**
     * One list instance, created in onCreate, is handed to the adapter and to updateChoice;
     * requestType clears and refills this same instance.
     */
    private List<ExamFastSubjectType> data;
    private FastExamClassAdapter adapter;
    private OkHttpManager okManager;
    /**
     * Relative paths, each appended to the prefix returned by NativeClass.get before posting.
     */
    private String typeUrl = "exam/t_getFastItemSelect.ashx";
    private String paperIdUrl = "exam/t_ItemSelect.ashx";
    private String fastUrl = "exam/t_ItemTestView_Sign.ashx";
    /**
     * Id of the chosen category as a string, written by updateChoice and sent as "examtype"; null
     * until a row is clicked.
     */
    private String currentType;

    /**
     * Sent as "loid" on exam-point pages and in every reset request; -1 when the extra is absent.
     */
    private int examPointId;

    /**
     * Reveal origin from the "x" and "y" extras; both default to 0, which disables the reveal.
     */
    int animX;
    int animY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initToolbar, because the title text is chosen from pageType.
        getIntentData();
        initToolbar();

        // data has to exist before requestType, which clears it first.
        data = new ArrayList<>();
        okManager = OkHttpManager.getInstance();

        requestType();
        animCircle();
    }

    /**
     * Plays a circular reveal of the whole window from (animX, animY), only on API 21 or later and
     * only when both coordinates are non-zero; a launch without x/y extras gets 0,0 and skips it.
     * The radius is read inside a global layout callback because the decor view has no height
     * before its first layout; the listener removes itself so the reveal plays once.
     */
    private void animCircle(){
        if (animX != 0 && animY !=0 && Build.VERSION.SDK_INT >= 21){
            final View decorView = getWindow().getDecorView();

            ViewTreeObserver observer = decorView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Animator animator = ViewAnimationUtils.createCircularReveal
                            (decorView,animX,animY,0,decorView.getHeight());
                    // Reveal lasts 350 ms, growing from radius 0 to the decor view height.
                    animator.setDuration(350);
                    animator.start();
                }
            });
        }
    }

    private void getIntentData(){
        Intent intent = getIntent();
        pageType = intent.getIntExtra("pageType",-1);
        examPointId = intent.getIntExtra("examPointId",-1);
        animX = intent.getIntExtra("x",0);
        animY = intent.getIntExtra("y",0);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_fast_prictice;
    }

    /**
     * Loads the category list. data is emptied before the request, so after an error or an empty
     * reply the list stays empty, and only a non-empty examType list reaches configRecycle.
     */
    private void requestType() {
        showProgress();
        data.clear();
        okManager.doPost(NativeClass.get(mContext, 7) + typeUrl,
                prepareParam(), new OkHttpManager.ResultCallback<BaseResp<ExamFastSubjectTypeWrapper>>() {
                    @Override
                    public boolean needVarifyResult() {
                        return true;
                    }

                    @Override
                    public void onError(String message, String errorCode, Exception e) {
                        hideProgress();
                        toast(message);
                    }

                    @Override
                    public void onSuccess(BaseResp<ExamFastSubjectTypeWrapper> resp) {
                        hideProgress();
                        List<ExamFastSubjectType> types = resp.data.examType;
                        if(types != null && types.size() > 0){
                            data.addAll(types);
                            configRecycle();
                        }
                    }
                });
    }

    /**
     * userid is added only when user is non-null, so the map can be empty.
     */
    private Map<String, String> prepareParam() {
        Map<String, String> map = new HashMap<>();
        if(user != null){
            String userId = user.getUserid() + "";
            map.put("userid", userId);
        }
        return map;
    }

    /**
     * Setup runs only while adapter is null, so a repeated successful load does not add a second
     * divider or a second click listener.
     */
    private void configRecycle(){
        if(adapter == null){
            adapter = new FastExamClassAdapter(mContext, data);
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            subjectTypeRecycle.setLayoutManager(manager);
            subjectTypeRecycle.setAdapter(adapter);

            LinearLayoutDivider divider = new LinearLayoutDivider(mContext, LinearLayoutManager.VERTICAL);
            divider.setDividerStyle(1, getResources().getColor(R.color.PersonalDivider));
            subjectTypeRecycle.addItemDecoration(divider);
            adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    // Passes the shared data list, so the checked flags are set on the same
                    // objects the adapter shows.
                    updateChoice(position,data);
                }
            });
        }
    }

    /**
     * Asks the server for a paper id built from the chosen category and the page mode. A reply
     * with a body stores pid in paperId and goes straight on to generatePaper. Error code "312"
     * opens the recharge dialog, "335" offers a confirm dialog whose positive button resets the
     * record and retries, and any other code is only toasted.
     */
    private void requestPaperId(){
        showProgress();
        okManager.doPost(NativeClass.get(mContext, 7) + paperIdUrl,
                preparePaperIdParam(), new OkHttpManager.ResultCallback<BaseResp<SinglePaperIdResp>>() {
            @Override
            public boolean needVarifyResult() {
                return true;
            }

            @Override
            public void onError(String message, String errCode, Exception e) {
                hideProgress();
                if("312".equals(errCode)){
                    popVipCharge(message);
                }else if("335".equals(errCode)){
                    // When this activity has a parent, the dialog is built on the parent; mContext
                    // stays replaced afterwards, so later dialogs and intents also use the parent.
                    if(mContext.getParent() != null){
                        mContext = mContext.getParent();
                    }
                    new BaseDialog.Builder(mContext)
                            .setTitle("提示")
                            .setMessage(message)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    resetPrictiseRecordAndRedo();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }else{
                    toast(message);
                }
            }

            @Override
            public void onSuccess(BaseResp<SinglePaperIdResp> resp) {
                hideProgress();
                SinglePaperIdResp result = resp.data;
                if(result != null){
                    paperId = result.pid;
                    generatePaper();
                }
            }
        });
    }

    /**
     * Posts the reset request and, on success, calls requestPaperId again, so a confirmed reset
     * loops back into the normal start flow with the same currentType.
     */
    private void resetPrictiseRecordAndRedo(){
        showProgress();
        okManager.doPost(NativeClass.get(mContext, 7) + "exam/t_ItemSelect_ChongZhi.ashx",
                prepareResetParam(), new OkHttpManager.ResultCallback<BaseResp>() {
                    @Override
                    public void onError(String message, String errorCode, Exception e) {
                        hideProgress();
                        toast(message);
                    }

                    @Override
                    public void onSuccess(BaseResp resp) {
                        hideProgress();
                        requestPaperId();
                    }
                });
    }

    /**
     * Missing sxb_t2/sxb_t3 preferences default to -1 here and are sent as "-1", while
     * preparePaperIdParam defaults them to 0. The (long) casts require the stored values to be
     * Long. loid is always included, for example "-1" when no examPointId extra was given.
     */
    private Map<String, String> prepareResetParam() {
        Map<String, String> map = new HashMap<>();
        long sxb_t2 = (long) PreferenceUtils.get("sxb_t2", -1L);
        long sxb_t3 = (long) PreferenceUtils.get("sxb_t3", -1L);
        String loid = examPointId + "";
        String uid = user.getUserid() + "";
        String username = user.getUsername();
        map.put("sid", sxb_t2 + "");
        map.put("tid", sxb_t3 + "");
        map.put("loid", loid);
        map.put("userid", uid);
        map.put("username", username);
        return map;
    }

    /**
     * Builds the paper-id request, with examtype carrying currentType. Exam-point pages add loid,
     * error-redo pages add useritemtype "3", and fast practice adds neither; the two pref keys
     * fall back to "0" when unset.
     */
    private Map<String, String> preparePaperIdParam() {
        Map<String, String> map = new HashMap<>();
        String sxb_t2 = String.valueOf(PreferenceUtils.get("sxb_t2", 0L));
        String sxb_t3 = String.valueOf(PreferenceUtils.get("sxb_t3", 0L));
        String uid = user.getUserid() + "";
        String username = user.getUsername();
        map.put("sid", sxb_t2);
        map.put("tid", sxb_t3);
        map.put("userid", uid);
        map.put("username", username);
        map.put("examtype", currentType);
        //分别是快速刷题、考点测试、错题重做
        if(pageType == PAGE_EXAM_POINT){
            map.put("loid",examPointId + "");
        }
        if(pageType == PAGE_ERROR_SUBJECT) {
            map.put("useritemtype","3");
        }
        return map;
    }

    /**
     * Reads the bound views and pageType, so it runs after the content view is set and after
     * getIntentData. The start button is the only place that begins the paper-id request.
     */
    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish(); }
        });
        if(pageType == PAGE_EXAM_POINT){
            title.setText("考点练习");
        }else if(pageType == PAGE_REAL_FAST){
            title.setText("快速练习");
        }else if(pageType == PAGE_ERROR_SUBJECT) {
            title.setText("错题重做");
        }

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPaperId();
            }
        });
    }

    /**
     * Uses ShadowPager-free BaseDialog styling from R.style.ShareDialogStyle; the recharge screen
     * opens with needJump2Update set to true and this activity stays underneath it.
     */
    private void popVipCharge(String message) {
        new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                .setTitle("充值提示")
                .setMessage(message)
                .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mContext, VipChargeActivity.class);
                        intent.putExtra("needJump2Update", true);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Written only by a successful requestPaperId and read by prepareFastParam as "pid", so
     * generatePaper always runs after it is set.
     */
    private String paperId;

    /**
     * Fetches the questions for paperId. On error, error-redo pages show a fixed no-records
     * message instead of the server text. A non-empty list goes to RealExamActivity with the title
     * for the current mode and recid as paperTestId; an empty or null list is routed into onError
     * with code "976", so it gets the same messages as a failed request.
     */
    private void generatePaper(){
        showProgress();
        okManager.doPost(NativeClass.get(mContext, 7) + fastUrl,
                prepareFastParam(), new OkHttpManager.ResultCallback<BaseResp<PaperSubjectBeanWrapper>>() {
                    @Override
                    public boolean needVarifyResult() {
                        return true;
                    }

                    @Override
                    public void onError(String message, String errorCode, Exception e) {
                        hideProgress();
                        if(pageType == PAGE_ERROR_SUBJECT){
                            toast("抱歉，当前科目中暂无您的错题记录.");
                        }else{
                            toast(message);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResp<PaperSubjectBeanWrapper> resp) {
                        hideProgress();
                        ArrayList<PaperSubjectBean> items = resp.data.stlist;
                        String recordId = resp.data.recid;
                        if(items != null && items.size() > 0){
                            //启动界面
                            Intent intent = new Intent(mContext, RealExamActivity.class);
                            intent.putParcelableArrayListExtra("paperSubjects",items);
                            //快速练习、考点练习、错题重做共用同一个练习模式
                            intent.putExtra("paperMode",RealExamActivity.PAPER_MODE_FAST_OR_POINT_TEST);
                            if(pageType == PAGE_REAL_FAST) {
                                intent.putExtra("paperTitle", "快速练习");
                            }else if(pageType == PAGE_EXAM_POINT){
                                intent.putExtra("paperTitle", "考点练习");
                            }else if(pageType == PAGE_ERROR_SUBJECT){
                                intent.putExtra("paperTitle", "错题重做");
                            }
                            intent.putExtra("paperTestId",recordId);
                            //记录开始时间并清零用时
                            PreferenceUtils.put("sxb_etb",System.currentTimeMillis());
                            PreferenceUtils.put("sxb_etpd",0L);
                            startActivity(intent);
                            // Finishing here means leaving the exam does not return to this
                            // category picker.
                            finish();
                        }else{
                            onError("没有找到相关试题","976",new Exception());
                        }
                    }
                });
    }

    /**
     * pid is whatever requestPaperId last stored; user must be non-null here, unlike prepareParam,
     * which checks it.
     */
    private Map<String, String> prepareFastParam() {
        Map<String, String> map = new HashMap<>();
        String uid = user.getUserid() + "";
        String username = user.getUsername();
        map.put("pid", paperId);
        map.put("userid", uid);
        map.put("username", username);
        return map;
    }

    /**
     * Keeps exactly one item checked and reveals the start button on the first choice. The
     * position must be within types.
     */
    private void updateChoice(int position, List<ExamFastSubjectType> types){
        start.setVisibility(View.VISIBLE);
        // Every row is cleared first, which drops any earlier choice before the new one is marked.
        for (ExamFastSubjectType listEntity : types) {
            listEntity.isChecked = false;
        }
        ExamFastSubjectType listEntity = types.get(position);
        // For example, clicking a row whose id is 12 makes currentType "12", which
        // preparePaperIdParam then sends as examtype.
        currentType = String.valueOf(listEntity.id);
        listEntity.isChecked = true;
        // A full refresh is used because both the previously checked row and the new one change.
        adapter.notifyDataSetChanged();
    }
}
