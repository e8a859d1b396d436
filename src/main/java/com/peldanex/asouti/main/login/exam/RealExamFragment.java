/*
 * Renders one exam question from the PaperSubjectBean in the fragment arguments and writes the
 * user's answer back into that same bean. onCreate reads the bean and the paper mode, configView
 * picks which answer panels are visible for that mode, and initData draws the stem, the options
 * and any fetched source text, then fills the answer panel at once when the mode is bare. Option
 * taps and the judge buttons update the bean's isDone and answer fields and hand the bean to
 * rxPost, using a jump tag in some normal and daily cases. The saved flags hasbeenOpened and
 * hasStuffOpened restore a revealed answer and fetched source text after recreation, and touches
 * on the root view are forwarded to RealExamActivity.
 */
package com.peldanex.asouti.main.login.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldanex.asouti.R;
import com.peldanex.asouti.base.BaseFragment;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.exam.ExamRealOption;
import com.peldanex.asouti.bean.exam.PaperSubjectBean;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.bean.resp.ExamBesidesInfoResp;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.main.login.charge.VipChargeActivity;
import com.peldanex.asouti.manager.net.LogManager;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.recycle.GeneratOptionsAdapter;
import com.peldanex.asouti.recycle.GridStaggerDivider;
import com.peldanex.asouti.recycle.RecycleBaseAdapter;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.StringUtils;
import com.peldanex.asouti.widght.BaseDialog;
import com.peldanex.asouti.widght.PreviewDialog;
import com.peldanex.asouti.widght.WordImgChaosTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also the touch listener for its own root view, registered in onResume, so taps and swipes
 * anywhere on the question reach onTouch.
 */
public class RealExamFragment extends BaseFragment implements View.OnTouchListener {
    @BindView(R.id.subject_index)
    TextView subjectIndex;
    @BindView(R.id.subject_exam_type)
    TextView subjectExamType;
    @BindView(R.id.subject_content)
    WordImgChaosTextView subjectContent;
    @BindView(R.id.subject_options)
    WordImgChaosTextView subjectOptions;
    @BindView(R.id.see_beside_info)
    TextView seeBesidesInfo;
    @BindView(R.id.beside_info)
    WordImgChaosTextView besidesInfo;
    @BindView(R.id.see_beside_info_layout)
    RelativeLayout seeBesidesInfoLayout;
    @BindView(R.id.right_answer)
    TextView tvRightAnswer;
    @BindView(R.id.resolution_layout)
    LinearLayout resolutionLayout;
    @BindView(R.id.fast_prictice_see)
    TextView fastPricticeSeeAnswer;
    @BindView(R.id.generated_options)
    LinearLayout generatedOptionsLayout;
    @BindView(R.id.judge_maybe)
    RadioGroup judgeLayout;
    @BindView(R.id.right)
    RadioButton rightBox;
    @BindView(R.id.wrong)
    RadioButton wrongBox;
    @BindView(R.id.type_question_mark)
    TextView typeQuestion;
    @BindView(R.id.answer_layout)
    LinearLayout answerLayout;
    /**
     * Touch-down coordinates recorded by onTouch, used on ACTION_UP to measure how far the finger
     * travelled.
     */
    float x;
    float y;
    /**
     * Endpoint path appended to the base URL from NativeClass for the source-text request in
     * requestSubjectBesidesInfo.
     */
    private final String seeIndoUrl = "exam/t_ItemDetailView.ashx";
    
    /**
     * 外界传入的模式
     */
    private int realPaperMode;
    /**
     * Keeps the mode exactly as passed in, before onCreate or configView override realPaperMode,
     * so checkIfHasPermission can still pick its endpoint from the caller's mode.
     */
    private int maybeOtherPaperMode;
    /**
     * The question being shown; its answer fields, isDone and cached option lists are changed in
     * place, and the same object is handed to rxPost.
     */
    private PaperSubjectBean dataBundle;
    private OkHttpManager okManager;
    /**
     * Sent as "recid" by preparePermissionParam when asking whether the answer may be shown.
     */
    private String paperTestId;
    //是否是加载前打开过解析或者网友解析
    boolean hasbeenOpened;
    //是否加载前就查看了原文
    boolean hasStuffOpened;
    /**
     * Source text from the last successful request, kept in saved state so initData can redraw it
     * without a new request.
     */
    String stuffStr;
    private PreviewDialog previewDialog;
    /**
     * Values written to dataBundle.isDone: IS_DONE once any answer is given, IS_NOT_DONE only when
     * a multiple choice loses its last checked option in every row.
     */
    private final Integer IS_DONE = 1;
    private final Integer IS_NOT_DONE = 0;
    
    @Override
    public int getContentView() {
        return R.layout.frag_exam_real;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            dataBundle = bundle.getParcelable("item");
            paperTestId = bundle.getString("paperTestId");
            // A missing "paperMode" falls back to normal test mode.
            realPaperMode = bundle.getInt("paperMode", RealExamActivity.PAPER_MODE_NORMAL_TEST);
            maybeOtherPaperMode = realPaperMode;
            paperTitle = bundle.getString("title");
            // An item type of 3 overrides the mode with 2, while maybeOtherPaperMode keeps the
            // original value.
            if (dataBundle != null && dataBundle.itemtype == 3) {
                realPaperMode = 2;
            }
        }
        // Restores the reveal flags and source text saved by onSaveInstanceState, so onViewCreated
        // can redraw the answer and source text after recreation.
        if (null != savedInstanceState) {
            LogManager.e(savedInstanceState.toString());
            hasbeenOpened = savedInstanceState.getBoolean("isOpened");
            hasStuffOpened = savedInstanceState.getBoolean("isOpenedStuff");
            stuffStr = savedInstanceState.getString("stuffStr");
        }
        okManager = OkHttpManager.getInstance();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogManager.e("调用状态保存方法");
        outState.putBoolean("isOpened", hasbeenOpened);
        outState.putBoolean("isOpenedStuff", hasStuffOpened);
        outState.putString("stuffStr", stuffStr);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configView();
        initData();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        View rootView = getView();
        if (rootView != null) {
            rootView.setOnTouchListener(RealExamFragment.this);
        }
    }
    
    //需要判断是当前的状态是做过的还是活动之前传进来的
    private void configView() {
        if (hasbeenOpened) {
            realPaperMode = RealExamActivity.PAPER_MODE_BARE;
        }
        switch (realPaperMode) {
            case RealExamActivity.PAPER_MODE_NORMAL_TEST:
            case RealExamActivity.PAPER_MODE_DAILY_PRICTICE:
                answerLayout.setVisibility(View.GONE);
                resolutionLayout.setVisibility(View.GONE);
                break;
            case RealExamActivity.PAPER_MODE_FAST_OR_POINT_TEST:
                answerLayout.setVisibility(View.VISIBLE);
                fastPricticeSeeAnswer.setVisibility(View.VISIBLE);
                break;
            
            case RealExamActivity.PAPER_MODE_BARE:
                answerLayout.setVisibility(View.VISIBLE);
                fastPricticeSeeAnswer.setVisibility(View.GONE);
                resolutionLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
    
    /**
     * Chooses the answer widget by item type, then draws stem, options and any saved source text.
     * Single and multiple choice use the generated option rows, judge items use the two radio
     * buttons, and the essay type shows only its type mark.
     */
    private void initData() {
        if (dataBundle != null) {
            int itemType = dataBundle.itemtype;
            switch (itemType) {
                case RealExamActivity.SUB_SINGLE_TYPE:
                case RealExamActivity.SUB_MULTIY_TYPE:
                    //0、1  都可能是单选套选择，套多选选择
                    generatedOptionsLayout.setVisibility(View.VISIBLE);
                    judgeLayout.setVisibility(View.GONE);
                    break;
                case RealExamActivity.SUB_JUDGE_TYPE:
                    generatedOptionsLayout.setVisibility(View.GONE);
                    judgeLayout.setVisibility(View.VISIBLE);
                    // In bare mode the judge buttons show the saved answer but cannot be changed;
                    // otherwise their click handlers are attached.
                    if (realPaperMode == RealExamActivity.PAPER_MODE_BARE) {
                        rightBox.setClickable(false);
                        wrongBox.setClickable(false);
                    } else {
                        bindJudgeBtnEvent();
                    }
                    break;
                case RealExamActivity.SUB_MIND:
                    generatedOptionsLayout.setVisibility(View.GONE);
                    judgeLayout.setVisibility(View.GONE);
                    typeQuestion.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        showQuestionSubject();
        showQuestionOption();
        // Redraws source text fetched before recreation, with the same layout changes and image
        // previews as a fresh fetch.
        if (hasStuffOpened) {
            if (!TextUtils.isEmpty(stuffStr)) {
                seeBesidesInfo.setVisibility(View.GONE);
                seeBesidesInfoLayout.setBackgroundResource(R.drawable.sp_stuff_box);
                //加载图片
                besidesInfo.setOnImgClickListener(new WordImgChaosTextView.OnImgClickListener() {
                    @Override
                    public void clicked(String url) {
                        popPreviewDialog(url);
                    }
                });
                besidesInfo.setHtmlFromString(stuffStr);
            }
        }
        // Bare mode shows the answer without the reveal button, so the answer panel is filled here
        // instead of in showAnswer.
        if (realPaperMode == RealExamActivity.PAPER_MODE_BARE) {
            inflateAnswer();
        }
    }
    
    
    /**
     * 展示题干
     */
    private void showQuestionSubject() {
        int sort = dataBundle.sort;
        int itemType = dataBundle.itemtype;
        String subType = getTypeString(itemType);
        String bt = dataBundle.bTitle;
        /**
         * 一、题型及显示
         * subject_index
         */
        if (TextUtils.isEmpty(bt)) {
            subjectIndex.setText(sort + "[" + subType + "]");
        } else {
            subjectIndex.setText(sort + "[" + bt + "]");
        }
        String summary = dataBundle.title;
        subjectExamType.setText(paperTitle);
        /**
         * 二、题型内容
         * subject_content
         */
        subjectContent.setOnImgClickListener(new WordImgChaosTextView.OnImgClickListener() {
            @Override
            public void clicked(String url) {
                popPreviewDialog(url);
            }
        });
        subjectContent.setHtmlFromString(summary);
    }
    
    /**
     * 显示选项
     */
    private void showQuestionOption() {
        if (!TextUtils.isEmpty(dataBundle.content)) {
            subjectOptions.setOnImgClickListener(new WordImgChaosTextView.OnImgClickListener() {
                @Override
                public void clicked(String url) {
                    popPreviewDialog(url);
                }
            });
            subjectOptions.setHtmlFromString(dataBundle.content);
        }
        int type = dataBundle.itemtype;
        switch (type) {
            case RealExamActivity.SUB_SINGLE_TYPE:
            case RealExamActivity.SUB_MULTIY_TYPE:
                // options holds the row count and optionsNum a comma-separated option count per
                // row; for example "2" and "4,5" give two rows of 4 and 5 options.
                // Integer.parseInt throws on a value that is not a decimal integer.
                int row = Integer.parseInt(dataBundle.options);
                String opts = dataBundle.optionsNum;
                if (!TextUtils.isEmpty(opts)) {
                    String arr[] = opts.split(",");
                    //动态创建选项
                    createOptions(row, arr);
                }
                break;
            case RealExamActivity.SUB_JUDGE_TYPE:
                String answer = dataBundle.userAnswerStr;
                if (!TextUtils.isEmpty(answer)) {
                    // "1" is tested before "0", so a string holding both checks the right button.
                    if (answer.contains("1")) {
                        rightBox.setChecked(true);
                    } else if (answer.contains("0")) {
                        wrongBox.setChecked(true);
                    }
                }
                break;
            default:
                break;
        }
        int typeIsGX = dataBundle.type_gx;
        // Only a type_gx of 1 shows the layout with the button for fetching the source text.
        if (1 == typeIsGX) {
            seeBesidesInfoLayout.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogManager.e("销毁了当前fragment");
    }
    
    /**
     * 创建选项
     */
    private void createOptions(int row, String[] arr) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 50;
        if (row > 0 && arr != null && arr.length == row) {
            for (int i = 0; i < row; i++) {
                //每一行的item
                View childView = LayoutInflater.from(mContext).inflate(R.layout.generated_options, null);
                RecyclerView container = childView.findViewById(R.id.container);
                TextView optionNum = childView.findViewById(R.id.mark);
                //只有多行才显示行号
                if (row > 1) {
                    optionNum.setVisibility(View.VISIBLE);
                    optionNum.setText(String.valueOf(i + 1));
                }
                int optionNums = Integer.parseInt(arr[i]);
                //选项list
                List<ExamRealOption> list = dataBundle.myOptionList.get(i);
                // A list already stored in the bean is reused with its checked flags, so a
                // recreated view shows earlier choices; only a missing or empty row is built fresh
                // and stored back under its row index.
                if (null == list || list.size() <= 0) {
                    list = new ArrayList<>();
                    fillList(list, i, optionNums);
                    dataBundle.myOptionList.put(i, list);
                }
                configRecycle(container, list);
                //选项线性布局容器
                generatedOptionsLayout.addView(childView, lp);
            }
        }
    }
    
    /**
     * 每一套选项的单行多行处理
     *
     * @param container
     * @param list
     */
    private void configRecycle(RecyclerView container, List<ExamRealOption> list) {
        int row = Integer.parseInt(dataBundle.options);
        GeneratOptionsAdapter optionsAdapter = new GeneratOptionsAdapter(mContext, list);
        //一个控件里又可以有多个控件时，使用GridLayoutManager
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        //设置布局管理器
        container.setLayoutManager(gridLayoutManager);
        //设置适配器
        container.setAdapter(optionsAdapter);
        GridStaggerDivider divider = new GridStaggerDivider(mContext);
        divider.setDividerStyle(40, -1);
        container.addItemDecoration(divider);
        if (realPaperMode != RealExamActivity.PAPER_MODE_BARE) {
            optionsAdapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long vid) {
                    // A position of -1 means the tapped view has no adapter position, so the list
                    // is not indexed.
                    if (position == -1) {
                        return;
                    }
                    //选项的数字转字母的算法
                    ExamRealOption option = list.get(position);
                    String indexStr = StringUtils.getCharactorIndex(option.index);
                    // option.type is the item type copied in by fillList: 0 is handled as single
                    // choice and 1 as multiple choice, and any other value changes nothing.
                    if (option.type == 0) {
                        //1、如果是单选
                        checkCurrent(false, option, list);
                        //当前题目完成
                        dataBundle.isDone= IS_DONE;
                        //使用Sparse数组来缓存每套选择题的答案
                        dataBundle.userAnswerList.put(option.row, indexStr);
                        //如果是单选，且是已经从标准模式进来的，在选择完成后，自动跳入下一题
                        if (row == 1 && (realPaperMode == RealExamActivity.PAPER_MODE_NORMAL_TEST || realPaperMode == RealExamActivity.PAPER_MODE_DAILY_PRICTICE)) {
                            rxPost("update_with_jump", dataBundle);
                        } else {
                            rxPost("update_no_jump", dataBundle);
                        }
                    } else if (option.type == 1) {
                        //2、如果是多选
                        checkCurrent(true, option, list);
                        // Letters are kept per row in click order; for example checking C then A
                        // in row 0 stores "CA".
                        if (option.checked == 1) {
                            String ans = dataBundle.userAnswerList.get(option.row);
                            if (null == ans) {
                                ans = "";
                            }
                            ans = ans + indexStr;
                            dataBundle.userAnswerList.put(option.row, ans);
                            dataBundle.isDone=IS_DONE;
                        } else {
                            String ans = dataBundle.userAnswerList.get(option.row);
                            // Removing a letter: if row 0 holds "AC" and C is unchecked, "A"
                            // remains and the item stays done; if the last letter goes, the item
                            // is marked not done only when every row is empty.
                            if (!TextUtils.isEmpty(ans) && ans.contains(indexStr)) {
                                ans = ans.replace(indexStr, "");
                                dataBundle.userAnswerList.put(option.row, ans);
                                if (!TextUtils.isEmpty(ans)) {
                                    dataBundle.isDone=IS_DONE;
                                }else{
                                    if(isAllEmpty(row,dataBundle.userAnswerList)){
                                        dataBundle.isDone=IS_NOT_DONE;
                                    }
                                }
                            }
                        }
                        rxPost("update_no_jump", dataBundle);
                    }
                    optionsAdapter.notifyDataSetChanged();
                }
            });
        }
    }
    
    /**
     * Checks rows 0 to rows-1 of the answer array and returns false at the first non-empty one. A
     * missing key reads as null, which TextUtils.isEmpty treats as empty, so zero rows gives true.
     */
    private boolean isAllEmpty(int rows, SparseArray<String> userAnswerList) {
        boolean allEmpty=true;
        for (int i = 0; i < rows; i++) {
            String ans=userAnswerList.get(i);
            if(!TextUtils.isEmpty(ans)){
                allEmpty=false;
                return allEmpty;
            }
        }
        return allEmpty;
    }
    
    /**
     * 填充每个选项的信息
     *
     * @param myList
     * @param row
     * @param optionNums
     */
    private void fillList(List<ExamRealOption> myList, int row, int optionNums) {
        for (int i = 0; i < optionNums; i++) {
            ExamRealOption option = new ExamRealOption();
            option.index = i;
            option.row = row;
            option.type = dataBundle.itemtype;
            myList.add(option);
        }
    }
    
    /**
     * 设置选项的选中状态
     *
     * @param isMulti 是否是多选
     * @param option  当前选择的选项
     * @param myList  用于存放所有选项及用户答案的list
     */
    private void checkCurrent(boolean isMulti, ExamRealOption option, List<ExamRealOption> myList) {
        // Single choice clears every option in the row before checking the tapped one, so exactly
        // one stays checked, even when the same option is tapped again; multiple choice only
        // toggles the tapped option.
        if (!isMulti) {//单选
            for (ExamRealOption myOption : myList) {
                myOption.checked = 0;
            }
            option.checked = 1;
            
        } else {//多选
            option.checked = (option.checked == 0) ? 1 : 0;
        }
    }
    
    /**
     * 绑定判断题按钮事件（对、错）
     */
    private void bindJudgeBtnEvent() {
        rightBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBundle.isDone= IS_DONE;
                dataBundle.userAnswerStr = "1";
                if (realPaperMode == RealExamActivity.PAPER_MODE_NORMAL_TEST || realPaperMode == RealExamActivity.PAPER_MODE_DAILY_PRICTICE) {
                    rxPost("update_with_jump", dataBundle);
                } else {
                    rxPost("update_no_jump", dataBundle);
                }
            }
        });
        wrongBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBundle.isDone= IS_DONE;
                dataBundle.userAnswerStr = "0";
                if (realPaperMode == RealExamActivity.PAPER_MODE_NORMAL_TEST || realPaperMode == RealExamActivity.PAPER_MODE_DAILY_PRICTICE) {
                    rxPost("update_with_jump", dataBundle);
                } else {
                    rxPost("update_no_jump", dataBundle);
                }
            }
        });
    }
    
    
    @OnClick({R.id.see_beside_info, R.id.fast_prictice_see})
    public void click(View view) {
        int id = view.getId();
        switch (id) {
            //查看答案与解析
            case R.id.fast_prictice_see:
                if (dataBundle.itemtype == 3) {
                    checkIfHasPermission();
                } else {
                    showAnswer();
                }
                break;
            //查看原文
            case R.id.see_beside_info:
                requestSubjectBesidesInfo();
                break;
            default:
                break;
        }
    }
    
    /**
     * Fills the answer panel at once, then shrinks and fades the reveal button over 300 ms. Only
     * the end callback shows the panel and sets hasbeenOpened, so a cancelled animation leaves the
     * flag unset and the answer counts as unrevealed after recreation.
     */
    private void showAnswer() {
        inflateAnswer();
        ViewCompat.animate(fastPricticeSeeAnswer).setDuration(300).scaleX(0).scaleY(0).alpha(0.f).setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
            
            }
            
            @Override
            public void onAnimationEnd(View view) {
                fastPricticeSeeAnswer.setVisibility(View.GONE);
                resolutionLayout.setVisibility(View.VISIBLE);
                hasbeenOpened = true;
            }
            
            @Override
            public void onAnimationCancel(View view) {
            
            }
        }).start();
    }
    
    
    /**
     * Delivered on the main thread. Only the "charge_success" tag reveals the answer, on pages that
     * do not show it yet, and other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxChargeSuccess(EvenBusBean busBeann) {
        //充值成功后，直接开启答案与解析
        if (busBeann.isTag("charge_success") && !hasbeenOpened && realPaperMode != 3) {
            showAnswer();
        } else {
            return;
        }
    }
    
    /**
     * Fetches the source text for this question and shows it under the button with image previews.
     * hasStuffOpened is set on any success, even when the returned title is empty, but stuffStr is
     * kept only when it is non-empty, so initData redraws nothing in that case.
     */
    private void requestSubjectBesidesInfo() {
        showProgress();
        okManager.doPost(NativeClass.get(mContext, 7) + seeIndoUrl, prepareParam(), new OkHttpManager.ResultCallback<BaseResp<ExamBesidesInfoResp>>() {
            @Override
            public void onError(String toastString, String code, Exception exception) {
                hideProgress();
                toast(toastString);
            }
            
            @Override
            public void onSuccess(BaseResp<ExamBesidesInfoResp> response) {
                hideProgress();
                hasStuffOpened = true;
                String summary = response.data.title;
                if (!TextUtils.isEmpty(summary)) {
                    stuffStr = summary;
                    seeBesidesInfo.setVisibility(View.GONE);
                    seeBesidesInfoLayout.setBackgroundResource(R.drawable.sp_stuff_box);
                    //加载图片
                    besidesInfo.setOnImgClickListener(new WordImgChaosTextView.OnImgClickListener() {
                        @Override
                        public void clicked(String url) {
                            popPreviewDialog(url);
                        }
                    });
                    besidesInfo.setHtmlFromString(summary);
                }
                
            }
            
            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }
    
    /**
     * Builds the source-text request; with no user the id is "0" and the name and token are empty.
     * The question is identified by the bean's stid.
     */
    private Map<String, String> prepareParam() {
        Map<String, String> params = new HashMap<>();
        String stid = dataBundle.stid;
        String userId = user == null ? "0" : String.valueOf(user.getUserid());
        String username=user ==null?"":user.getUsername();
        String udiden=getDeviceToken();
        String usertoken=user == null ? "" : user.getUserToken();
        params.put("stid", stid);
        params.put("Userid", userId);
        params.put("username", username);
        params.put("iden",udiden );
        params.put("type", getDeviceModel());
        params.put("token", usertoken);
        return params;
    }
    
    
    /**
     * Fills tvRightAnswer and adds explanation blocks to resolutionLayout. Returns early once
     * onDestroy has begun, so late callbacks add no views. Each call appends new blocks rather
     * than replacing them.
     */
    private void inflateAnswer() {
        if(isOnDestroying){
            return;
        }
        String answer = dataBundle.answer;
        String detailExplain = dataBundle.analyses;
        String colleageAnswerExpplain = dataBundle.WYanalyses;
        if (!TextUtils.isEmpty(answer)) {
            // Judge answers are shown as symbols: "1" becomes √ and anything else X.
            if (dataBundle.itemtype == RealExamActivity.SUB_JUDGE_TYPE) {
                if ("1".equals(answer)) {
                    answer = "√";
                } else {
                    answer = "X";
                }
            }
            String aswerWithPrefix="正确答案  "+answer;
            SpannableString spWhole=new SpannableString(aswerWithPrefix);
            // The prefix "正确答案" plus two spaces is 6 characters, so the colour span covers exactly
            // the answer text after it.
            spWhole.setSpan(new ForegroundColorSpan(0xFF01AAAF),6,aswerWithPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRightAnswer.setText(spWhole);
        }
        
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 40;
        // Both blocks inflate the same item layout: the first gets the answer-mark background, the
        // second loses its background and takes the "网友解析" label. Each is looked up again as the
        // last child just added before its HTML is set.
        if (!TextUtils.isEmpty(detailExplain)) {
            View childView = LayoutInflater.from(mContext).inflate(R.layout.item_subject_choice, resolutionLayout, false);
            TextView oneIndex=childView.findViewById(R.id.index);
            oneIndex.setBackgroundResource(R.drawable.aswer_mark);
            resolutionLayout.addView(childView, lp);
            // Measured with unspecified specs (0) right after it is added, before its text is set.
            childView.measure(0, 0);
            View childAt = resolutionLayout.getChildAt(resolutionLayout.getChildCount() - 1);
            if (childAt != null) {
                WordImgChaosTextView oneItem = childAt.findViewById(R.id.item);
                if (oneItem != null) {
                    oneItem.setLineSpacing(10,1);
                    oneItem.setOnImgClickListener(new WordImgChaosTextView.OnImgClickListener() {
                        @Override
                        public void clicked(String url) {
                            popPreviewDialog(url);
                        }
                    });
                    oneItem.setHtmlFromString(detailExplain);
                }
            }
        }
        if (!TextUtils.isEmpty(colleageAnswerExpplain)) {
            View childView = LayoutInflater.from(mContext).inflate(R.layout.item_subject_choice, resolutionLayout, false);
            TextView oneIndex=childView.findViewById(R.id.index);
            oneIndex.setBackground(null);
            oneIndex.setText("网友解析");
            resolutionLayout.addView(childView, lp);
            childView.measure(0, 0);
            View childAt = resolutionLayout.getChildAt(resolutionLayout.getChildCount() - 1);
            if (childAt != null) {
                WordImgChaosTextView oneItem = childAt.findViewById(R.id.item);
                if (oneItem != null) {
                    oneItem.setLineSpacing(10,1);
                    oneItem.setOnImgClickListener(new WordImgChaosTextView.OnImgClickListener() {
                        @Override
                        public void clicked(String url) {
                            popPreviewDialog(url);
                        }
                    });
                    oneItem.setHtmlFromString(colleageAnswerExpplain);
                }
            }
        }
    }
    
    private void checkIfHasPermission() {
        String permisstionUrl;
        // The caller's original mode picks the endpoint; a value of 4 uses the daily-practice
        // permission endpoint.
        if (maybeOtherPaperMode == 4) {
            permisstionUrl = "exam/t_ItemResultDayJXlimits.ashx";
        } else {
            permisstionUrl = "exam/t_exam_jiexilimits.ashx";
        }
        showProgress();
        okManager.doPost(NativeClass.get(mContext, 7) + permisstionUrl, preparePermissionParam(), new OkHttpManager.ResultCallback<BaseResp<String>>() {
            @Override
            public void onError(String toastString, String code, Exception exception) {
                hideProgress();
                // Error code "311" opens the membership dialog instead of a toast; any other error
                // shows the server's message.
                if (!"311".equals(code)) {
                    toast(toastString);
                } else {
                    popPerchursDialog();
                }
            }
            
            @Override
            public void onSuccess(BaseResp<String> response) {
                // Any successful reply counts as permission and reveals the answer.
                hideProgress();
                showAnswer();
            }
            
            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }
    
    /**
     * Same user and device fields as prepareParam, but identifies the paper by paperTestId under
     * "recid" instead of the question.
     */
    private Map<String, String> preparePermissionParam() {
        Map<String, String> params = new HashMap<>();
        String paperId = this.paperTestId;
        String username = user == null ? "" : user.getUsername();
        String userId = user == null ? "0" : String.valueOf(user.getUserid());
        String udiden=getDeviceToken();
        String usertoken=user == null ? "" : user.getUserToken();
        params.put("recid", paperId);
        params.put("username", username);
        params.put("Userid", userId);
        params.put("iden",udiden );
        params.put("type", getDeviceModel());
        params.put("token", usertoken);
        return params;
    }
    
    
    /**
     * With no attached activity a dialog cannot be built, so the same message goes out as a toast
     * on the application context. The positive button opens VipChargeActivity with needJump2Update
     * set; rxChargeSuccess reveals the answer when a charge_success event arrives.
     */
    private void popPerchursDialog() {
        if(getActivity()==null){
            Toast.makeText(BaseApplication.getAppContext(), "抱歉！查看答案是题库会员特权，请开通题库会员", Toast.LENGTH_SHORT).show();
            return;
        }
        new BaseDialog.Builder(getActivity(), R.style.ShareDialogStyle)
                .setTitle("充值提示")
                .setMessage("抱歉！查看答案是题库会员特权，是否开通题库会员？")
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
     * Maps item types to labels; any type other than single, multiple or judge gets the essay
     * label, including unknown values.
     */
    private String getTypeString(int itemType) {
        String reault;
        switch (itemType) {
            case RealExamActivity.SUB_SINGLE_TYPE:
                reault = "单项选择题";
                break;
            case RealExamActivity.SUB_MULTIY_TYPE:
                reault = "多项选择题";
                break;
            case RealExamActivity.SUB_JUDGE_TYPE:
                reault = "判断题";
                break;
            default:
                reault = "论述题";
                break;
        }
        return reault;
    }
    
    /**
     * Paper title from the "title" argument, shown above the question stem.
     */
    private String paperTitle;
    
    /**
     * Creates the preview dialog on first use and reuses it; a dialog already showing is dismissed
     * and shown again after the new image URL is set.
     */
    private void popPreviewDialog(String img) {
        if (previewDialog == null) {
            previewDialog = new PreviewDialog(mContext, R.style.ShareDialogStyle);
        }
        previewDialog.setImgUrl(img);
        if (previewDialog.isShowing()) {
            previewDialog.dismiss();
        }
        previewDialog.show();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (previewDialog != null && previewDialog.isShowing()) {
            previewDialog.dismiss();
        }
    }
    
    @Override
    public void onStop() {
        // Dropping the dialog here makes popPreviewDialog build a new one after the fragment comes
        // back.
        super.onStop();
        previewDialog=null;
    }
    
    /**
     * Set at the start of onDestroy and checked by inflateAnswer, so answer views are not added
     * while the fragment is being torn down.
     */
    boolean isOnDestroying;
    @Override
    public void onDestroy() {
        // The flag is set before super.onDestroy so anything running after this point already sees
        // it.
        isOnDestroying=true;
        super.onDestroy();
        if (null != resolutionLayout) {
            resolutionLayout.removeAllViews();
        }
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only the down position is stored; move events are not tracked, so the distance
                // is measured from down to up alone.
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float xup = event.getX() - x;
                float yup = event.getY() - y;
                if (Math.abs(xup) < 10 && Math.abs(yup) < 10) {
                    FragmentActivity activity = getActivity();
                    if (null != activity) {
                        //点击事件
                        RealExamActivity examActivity=(RealExamActivity) activity;
                        examActivity.hideOrShowTopBottomOpera();
                    }
                    return true;
                } else {
                    //从屏幕底部上滑时显示答题卡
                    if(yup<-50 && y>getResources().getDisplayMetrics().heightPixels-200 && realPaperMode!=RealExamActivity.PAPER_MODE_BARE){
                        FragmentActivity activity = getActivity();
                        if(null!=activity){
                            RealExamActivity examActivity=(RealExamActivity) activity;
                            examActivity.showSubjectCard();
                        }
                    }else{
                        return false;
                    }
                }
                break;
        }
        return false;
    }
}
