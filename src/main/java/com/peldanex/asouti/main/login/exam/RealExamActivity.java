/*
 * Runs an exam paper as a pager with one RealExamFragment per question, then submits the answers.
 * The question list, mode, title and jump index arrive as intent extras. config sets up the timer
 * and buttons, and preparePager groups the same question beans before building the adapter: by
 * btid into doneRecordBigType in normal mode, otherwise by itemtype and stid into doneRecord.
 * Answer events from the pages reach the EventBus subscribers, which copy the answer state into
 * doneRecord and may advance the page; the answer card popup reads those groups and can jump to a
 * question or submit. Submission posts the paper id, the user, values read from preferences and a
 * Gson-serialized answer list, while lifecycle methods pause or resume the timer and close
 * dialogs.
 */
package com.peldanex.asouti.main.login.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peldanex.asouti.R;
import com.peldanex.asouti.base.BaseActivity;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.exam.Anti_PostAnswer;
import com.peldanex.asouti.bean.exam.PaperSubjectBean;
import com.peldanex.asouti.bean.resp.Anti_PostAnswerWrapper;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.bean.resp.PaperPostResp;
import com.peldanex.asouti.engine.ExamTimer;
import com.peldanex.asouti.engine.ToolbarBottomAnimator;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.manager.net.ThreadManager;
import com.peldanex.asouti.util.JumpUtils;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.BaseDialog;
import com.peldanex.asouti.widght.CustomToolbar;
import com.peldanex.asouti.widght.OverScrollView;
import com.peldanex.asouti.widght.ShadowPager;
import com.peldanex.asouti.widght.SubjectCardPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealExamActivity extends BaseActivity {

    /**
     * Question-type codes compared with each PaperSubjectBean.itemtype; they key doneRecord and
     * decide how generateAnswerStr encodes an answer.
     */
    public static final int SUB_SINGLE_TYPE = 0;
    public static final int SUB_MULTIY_TYPE = 1;
    public static final int SUB_JUDGE_TYPE = 2;
    public static final int SUB_MIND = 3;

    /**
     * Paper modes read from the "paperMode" extra, defaulting to 1; they decide whether a timer
     * exists, how questions are grouped, which submit endpoint is used and whether back asks for
     * confirmation.
     */
    public static final int PAPER_MODE_NORMAL_TEST = 1;
    public static final int PAPER_MODE_FAST_OR_POINT_TEST = 2;
    public static final int PAPER_MODE_BARE = 3;
    public static final int PAPER_MODE_DAILY_PRICTICE = 4;
    @BindView(R.id.exam_cut_time)
    TextView cutTime;
    /**
     * 顶部和底部操作栏是否在显示
     */
    boolean isShowing = true;
    /**
     * 做题记录，按题型分类
     */
    SparseArray<HashMap<String, PaperSubjectBean>> doneRecord;


    /************************************
     * 以下是普通试卷模式的做题记录
     *****************************/
    Map<String, List<PaperSubjectBean>> doneRecordBigType;

    // 试卷模式
    private int paperMode;
    /**
     * Question list in page order. doneRecord and doneRecordBigType hold these same bean
     * instances, so an answer copied into a map entry by updateDoneRecord is also what
     * generateAnswerStr reads from here.
     */
    private ArrayList<PaperSubjectBean> paperData;
    private OkHttpManager okManager;

    /**
     * Relative endpoint paths; each request prefixes them with the string NativeClass.get returns
     * for the context and 7.
     */
    private final String collectUrl = "exam/t_exam_MySavaItemsAdd.ashx";
    private final String urlPostNormal = "exam/t_TheirPapers.ashx";
    private final String urlPostFastOrPoint = "exam/t_ItemTestSubmit.ashx";
    private final String urlPostDaily = "exam/t_ItemTestDaySubmit.ashx";

    /**
     * Stid and bean of the page on screen, seeded with the first question by preparePager and
     * updated by the page-change listener; doCollect and markCollect act on them.
     */
    private String currentSubjectStid;
    private PaperSubjectBean currentSubjectItem;
    private SubjectCardPop cardDialog;
    /**
     * Set once the user picks either exit button in the back dialog, so its dismiss listener does
     * not resume the timer while the page is leaving.
     */
    boolean prepareExit;
    /**
     * One-based index of the question to open, or -1 for none; config turns 3 into pager item 2.
     */
    private int toIndex;

    // UI
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.exam_bottom_layout)
    LinearLayout naviLayout;
    @BindView(R.id.paper_pager)
    ShadowPager paperPager;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.exam_collect_subject)
    TextView collect;
    @BindView(R.id.exam_specific)
    LinearLayout examSpecial;
    @BindView(R.id.exam_answer_card_other)
    TextView tvSeeAnswerCard;
    private PaperAdapter adapter;

    private ExamTimer timer;

    /**
     * Latest elapsed-time text from the timer callback, shown in the pause dialog.
     */
    private String timeString;

    private String paperTitle;

    private String paperTestId;

    private BaseDialog alertTimeDialog;
    private BaseDialog backComfirmDialog;
    private ToolbarBottomAnimator animator;
    /**
     * Set after a rotation actually toggles the bars; from then on doMyBackWork builds a new back
     * dialog on each back press.
     */
    private boolean oritentionChanded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        okManager = OkHttpManager.getInstance();

        // Both records must exist before getIntentData, since its config call runs preparePager,
        // which fills one of them.
        doneRecord = new SparseArray<>();
        doneRecordBigType = new HashMap<>();

        getIntentData();

        initToolbar();

        // isShowing starts true, so this delayed toggle hides the toolbar and bottom bar half a
        // second after launch.
        naviLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideOrShowTopBottomOpera();
            }
        }, 500);
    }

    /**
     * 获取上个页面传来的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        paperMode = intent.getIntExtra("paperMode", PAPER_MODE_NORMAL_TEST);
        paperData = intent.getParcelableArrayListExtra("paperSubjects");
        toIndex = intent.getIntExtra("toIndex", -1);
        paperTitle = intent.getStringExtra("paperTitle");
        paperTestId = intent.getStringExtra("paperTestId");
        // A missing question list ends the activity.
        if (paperData == null) {
            finish();
        }

        // Slides the toolbar and bottom layout together; hideOrShowTopBottomOpera skips the
        // animation while this is null.
        animator = new ToolbarBottomAnimator(toolbar,naviLayout);
        config();
    }

    private void config() {
        // Normal, daily and fast/point modes create a timer and show the exam controls with the
        // answer-card exit hidden; bare mode gets no timer and shows only that exit. Any other
        // value leaves the views as laid out and no timer.
        switch (paperMode) {
            case PAPER_MODE_DAILY_PRICTICE:
            case PAPER_MODE_NORMAL_TEST:
                timer = new ExamTimer(mContext);
                examSpecial.setVisibility(View.VISIBLE);
                tvSeeAnswerCard.setVisibility(View.GONE);
                break;
            case PAPER_MODE_FAST_OR_POINT_TEST:
                timer = new ExamTimer(mContext);
                examSpecial.setVisibility(View.VISIBLE);
                tvSeeAnswerCard.setVisibility(View.GONE);
                break;
            case PAPER_MODE_BARE:
                examSpecial.setVisibility(View.GONE);
                tvSeeAnswerCard.setVisibility(View.VISIBLE);
                break;
        }
        // The adapter is built only once, so a repeated getIntentData call keeps the existing
        // pages and only re-applies visibility and the jump.
        if (adapter == null) {
            preparePager();
        }
        // 跳转到指定的题目
        if (toIndex != -1) {
            paperPager.setCurrentItem(toIndex - 1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData();
    }

    /**
     * 准备试卷……
     */
    private void preparePager() {
        // Returns with no adapter when the list is null. The first question seeds the
        // current-question state below because onPageSelected does not fire for the initial page.
        if (paperData == null) {
            return;
        }

        // 根据题目类型分类准备数据……
        if (paperMode == PAPER_MODE_NORMAL_TEST) {
            // 如果是普通模式，按大题放到map中
            classifySubjectByBigType();
        } else {
            // Every mode except normal groups by item type, so doneRecord is filled and
            // doneRecordBigType stays empty; normal mode does the reverse.
            classifySubjectByItemType();
        }

        // 开始设置adapter
        adapter = new PaperAdapter(getSupportFragmentManager());
        paperPager.setAdapter(adapter);
        // One-based position over the total, e.g. "1/20" for twenty questions; later pages use the
        // paper_index format string with the same two numbers.
        count.setText("1/" + paperData.size());
        currentSubjectStid = paperData.get(0).stid;
        currentSubjectItem = paperData.get(0);

        paperPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentSubjectStid = paperData.get(position).stid;
                currentSubjectItem = paperData.get(position);
                // position is zero-based, so page 0 of 20 is formatted with 1 and 20.
                String format = String.format(mContext.getResources().getString(R.string.paper_index), position + 1, paperData.size());
                count.setText(format);
                markCollect();
            }
        });

        // Swiping forward past the last page opens the answer card except in bare mode; swiping
        // back from the first page only shows a toast.
        paperPager.setOnFlipListener(new ShadowPager.FlipListener() {
            @Override
            public void onLastPageFlipForward() {
                if (paperMode != PAPER_MODE_BARE) {
                    showSubjectCard();
                }
            }

            @Override
            public void onFirstPageFlipBack() {
                Toast.makeText(mContext, "已经是第一道题了~", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 按大题类型分类
     */
    private void classifySubjectByBigType() {
        // Buckets questions by btid in paper order, creating a list on the first sight of each
        // btid. For btids A, B, A the map holds A to [q1, q3] and B to [q2].
        for (PaperSubjectBean item : paperData) {
            String btid = item.btid;
            List<PaperSubjectBean> list = doneRecordBigType.get(btid);
            if (list == null) {
                list = new ArrayList<>();
                doneRecordBigType.put(btid, list);
            }
            list.add(item);
        }
    }

    /**
     * 按照普通题型分类
     */
    private void classifySubjectByItemType() {
        // Keys each question by stid inside its item-type map; a repeated stid replaces the
        // earlier bean in that map.
        for (PaperSubjectBean item : paperData) {
            int itemType = item.itemtype;
            HashMap<String, PaperSubjectBean> map = doneRecord.get(itemType);
            if (map == null) {
                map = new HashMap<>();
                doneRecord.put(itemType, map);
            }
            map.put(item.stid, item);
        }
    }

    /**
     * 获取对应的考题类型的map
     */
    public HashMap<String, PaperSubjectBean> getDoneRecordByType(int subType) {
        // Returns null when the paper has no question of that type, since the SparseArray has no
        // entry; showSubjectCard passes such nulls on.
        if (doneRecord != null) {
            return doneRecord.get(subType);
        }
        return null;
    }

    private void initToolbar() {
        // The navigation arrow goes through onBackPressed so it gets the same confirmation as the
        // back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        title.setText(paperTitle);
    }

    @OnClick({R.id.exam_answer_card_other, R.id.exam_after_subject,
            R.id.exam_answer_card, R.id.exam_before_subject, R.id.exam_cut_time, R.id.exam_collect_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_before_subject:// 上一题
                paperPager.arrowScroll(View.FOCUS_LEFT);
                break;
            case R.id.exam_answer_card_other:
                // This button is visible only in bare mode, where leaving needs no confirmation.
                finish();
                break;
            case R.id.exam_after_subject:// 下一题
                if (paperPager!=null){
                    // On the last page, next opens the answer card rather than scrolling.
                    if (paperPager.getCurrentItem()==paperPager.getAdapter().getCount()-1){
                        showSubjectCard();
                    }else {
                        paperPager.arrowScroll(View.FOCUS_RIGHT);
                    }
                }
                break;
            case R.id.exam_answer_card:// 答题卡
                showSubjectCard();
                break;
            case R.id.exam_cut_time:// 暂停计时并显示已用时
                // Does nothing in bare mode, which has no timer.
                if (timer != null) {
                    timer.pause();
                    // Built once until onStop clears the reference; the message is reset below on
                    // each click so it shows the current timeString rather than the one captured
                    // when the dialog was created.
                    if (alertTimeDialog == null) {
                        alertTimeDialog = new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                                .setTitle("暂停").setMessage("已用时：" + timeString)
                                .setMsgColor(getResources().getColor(R.color.main))
                                .setCancelable(false)
                                .setBtnTextColor(mContext.getResources().getColor(R.color.text_black))
                                .setPositiveButton("继续做题", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The dialog is not cancelable, so this button is the way
                                        // back to the paper and to a running timer.
                                        timer.resume();
                                    }
                                }).create();
                    }
                    if (alertTimeDialog != null) {
                        alertTimeDialog.getMsg().setText("已用时：" + timeString);
                        if (alertTimeDialog.isShowing()) {
                            alertTimeDialog.dismiss();
                        }
                        alertTimeDialog.show();
                    }
                }

                break;
            case R.id.exam_collect_subject:
                doCollect();
                break;
        }
    }



    private void doCollect() {
        showProgress();
        // With no user logged in, an empty username and userid "0" are sent.
        Map<String, String> map = new HashMap<>();
        map.put("stid", currentSubjectStid);
        map.put("username", user != null ? user.getUsername() : "");
        map.put("userid", user != null ? String.valueOf(user.getUserid()) : "0");
        okManager.doPost(NativeClass.get(mContext, 7) + collectUrl, map, new OkHttpManager.ResultCallback<BaseResp<String>>() {
            @Override
            public void onError(String errorMessage, String varifyCode, Exception exception) {
                hideProgress();
                toast(errorMessage);
            }

            @Override
            public void onSuccess(BaseResp<String> bean) {
                hideProgress();
                // The server toggles the question in the user's collection and names what it did.
                currentSubjectItem.isCollect = !currentSubjectItem.isCollect;
                // markCollect redraws the icon from the flipped flag, then the server's message is
                // shown.
                markCollect();
                toast(bean.data);
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }

    /**
     * 提交试卷
     */
    private void doPostCard(final boolean notjump) {
        // With no user, the login screen opens and nothing is submitted.
        if (user == null) {
            JumpUtils.jumpToLogin(mContext);
        } else {
            showProgress("正在提交试卷...", true);
            String url = null;
            // Daily, fast/point and normal modes each post to their own endpoint.
            switch (paperMode) {
                case PAPER_MODE_DAILY_PRICTICE:
                    url = urlPostDaily;
                    break;
                case PAPER_MODE_FAST_OR_POINT_TEST:
                    url = urlPostFastOrPoint;
                    break;
                case PAPER_MODE_NORMAL_TEST:
                    url = urlPostNormal;
                    break;
            }
            url = NativeClass.get(mContext, 7) + url;
            okManager.doPost(url, preparePostParam(), new OkHttpManager.ResultCallback<BaseResp<PaperPostResp>>() {
                @Override
                public void onError(String errorMessage, String varifyCode, Exception exception) {
                    hideProgress();
                    toast(errorMessage);
                }

                @Override
                public void onSuccess(BaseResp<PaperPostResp> bean) {
                    hideProgress();
                    // notjump is true when submitting from the back dialog, and then the activity
                    // just finishes. Otherwise the score page opens with the questions, the mode
                    // and the record id the server returned, passed as paperTestId.
                    if (!notjump) {
                        String recid = bean.data.recid;
                        Intent intent = new Intent(mContext, ExamScoreResultActivity.class);
                        intent.putParcelableArrayListExtra("paperSubjects", paperData);
                        intent.putExtra("paperMode", paperMode);
                        intent.putExtra("paperTestId", recid);
                        startActivity(intent);
                    }
                    // Finishes in both cases once the post succeeds; on error the user stays on
                    // the paper.
                    finish();
                }

                @Override
                public boolean needVarifyResult() {
                    return true;
                }
            });
        }
    }

    /**
     * 准备要提交的post数据
     */
    private Map<String, String> preparePostParam() {
        HashMap<String, String> map = new HashMap<>();

        // The pid sent is taken from the first question.
        PaperSubjectBean item = paperData.get(0);
        if (item != null) {
            String pid = item.pid;
            String username = user != null ? user.getUsername() : null;
            String userId = user != null ? String.valueOf(user.getUserid()) : null;
            // Both values are stored in preferences as Long. testmode defaults to -1 when unset,
            // and usetime is the accumulated millisecond total divided by 1000, e.g. 15,000
            // becomes "15".
            String testmode = String.valueOf((long) (Long) PreferenceUtils.get("sxb_etb", -1l));
            String usetime = String.valueOf((long) (Long) PreferenceUtils.get("sxb_etpd", 0l) / 1000);
            map.put("pid", pid);
            map.put("username", username);
            map.put("userid", userId);
            map.put("testmode", testmode);
            map.put("usetime", usetime);
        } else {
            // A null first element ends here with an exception rather than posting without a pid.
            throw new RuntimeException("PaperSubjectBean can't be null");
        }
        map.put("answer", generateAnswerStr());
        return map;
    }

    /**
     * 生成用户做题记录json
     */
    private String generateAnswerStr() {
        // Builds one entry per option for single and multiple choice, one for judge, one with an
        // empty value for the mind type, and none for other types; the list is then wrapped and
        // serialized with Gson.
        List<Anti_PostAnswer> list = new ArrayList<>();
        for (PaperSubjectBean paperSubjectBean : paperData) {
            // 有的题目是多个选项的
            if (paperSubjectBean.itemtype == RealExamActivity.SUB_SINGLE_TYPE || paperSubjectBean.itemtype == RealExamActivity.SUB_MULTIY_TYPE) {
                SparseArray<String> userAnswerList = paperSubjectBean.userAnswerList;
                // options holds the option count as text. "4" gives entries for option numbers 1
                // to 4, each carrying the answer stored at index 0 to 3, or an empty string if
                // that option was not chosen. A non-numeric value throws NumberFormatException.
                int options = Integer.parseInt(paperSubjectBean.options);
                for (int j = 0; j < options; j++) {
                    Anti_PostAnswer answer = new Anti_PostAnswer();
                    answer.key = answer.buildKey(paperSubjectBean.itemtype, paperSubjectBean.stid, j + 1);
                    String s = userAnswerList.get(j);
                    answer.value = s == null ? "" : s;
                    list.add(answer);
                }
            } else if (paperSubjectBean.itemtype == RealExamActivity.SUB_JUDGE_TYPE) {
                String userAnswerStr = paperSubjectBean.getUserAnswerStr();
                Anti_PostAnswer answer = new Anti_PostAnswer();
                // Judge questions use option number 0 and send the whole answer string, empty when
                // unanswered.
                answer.key = answer.buildKey(paperSubjectBean.itemtype, paperSubjectBean.stid, 0);
                if (TextUtils.isEmpty(userAnswerStr)) {
                    answer.value = "";
                } else {
                    answer.value = userAnswerStr;
                }
                list.add(answer);
            } else if (paperSubjectBean.itemtype == RealExamActivity.SUB_MIND) {
                Anti_PostAnswer answer = new Anti_PostAnswer();
                // Mind questions are sent with an empty answer so they still appear in the
                // payload.
                answer.key = answer.buildKey(paperSubjectBean.itemtype, paperSubjectBean.stid, 0);
                answer.value = "";
                list.add(answer);
            }
        }
        Anti_PostAnswerWrapper w = new Anti_PostAnswerWrapper(list);
        return new Gson().toJson(w);
    }


    /**
     * 显示答题卡
     */
    public void showSubjectCard() {
        // A new popup is built on each call. Normal mode passes the big-type groups; other modes
        // pass the four per-type maps, any of which may be null.
        if (paperMode == PAPER_MODE_NORMAL_TEST) {
            cardDialog = new SubjectCardPop(mContext, toolbar, 1);
            bindCardEvent();
            cardDialog.show(doneRecordBigType, paperTitle);
        } else {
            cardDialog = new SubjectCardPop(mContext, toolbar, 0);
            bindCardEvent();
            cardDialog.show(getDoneRecordByType(SUB_SINGLE_TYPE), getDoneRecordByType(SUB_MULTIY_TYPE), getDoneRecordByType(SUB_JUDGE_TYPE), getDoneRecordByType(SUB_MIND),
                    paperTitle);
        }
    }

    private void bindCardEvent() {
        cardDialog.setClickListener(new SubjectCardPop.ClickListener() {
            @Override
            public void onSubjectItemClick(PaperSubjectBean paperSubjectBean) {
                // sort is used as the one-based position, so requestJump subtracts one.
                requestJump(paperSubjectBean.sort);
            }

            @Override
            public void onPostClick() {
                // Submitting from the card opens the score page afterwards.
                doPostCard(false);
            }
        });

        cardDialog.setOnOverListener(new OverScrollView.OnOverListener() {
            @Override
            public void over() {
                // Over-scrolling the card's scroll view closes it.
                cardDialog.dismiss();
            }
        });
    }

    /**
     * 跳转到指定的题目……
     */
    public void requestJump(int pos) {
        if (paperPager !=null){
            // pos is one-based: 1 selects the first page.
            paperPager.setCurrentItem(pos - 1);
        }
    }

    /**
     * 监听选择答案事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxRequestUpdateAndJump(EvenBusBean evenBusBean) {
        // Both subscriber methods receive every EvenBusBean, and each keeps only its own tag.
        if (!evenBusBean.isTag("update_with_jump")) {
            return;
        }

        final PaperSubjectBean paperSubjectBean = (PaperSubjectBean) evenBusBean.getData();
        if (paperPager !=null){
            // The wait runs on a worker thread so the main thread is not blocked. After 400 ms the
            // pager scrolls on the UI thread, so the chosen answer shows first; the record is
            // updated at once, before the scroll.
            ThreadManager.getInstance().get().execute(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(400);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            paperPager.arrowScroll(View.FOCUS_RIGHT);
                        }
                    });
                }
            });
        }
        updateDoneRecord(paperSubjectBean.itemtype, paperSubjectBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxRequestUpdate(EvenBusBean evenBusBean) {
        if (!evenBusBean.isTag("update_no_jump")) {
            return;
        }

        final PaperSubjectBean paperSubjectBean = (PaperSubjectBean) evenBusBean.getData();
        // Same update as above, but the page stays where it is.
        updateDoneRecord(paperSubjectBean.itemtype, paperSubjectBean);
    }

    public void updateDoneRecord(int type, PaperSubjectBean paperSubjectBean) {
        // Copies the answer state onto the bean stored for that stid, which is the same instance
        // as in paperData. In normal mode doneRecord is empty, so nothing is copied here; an
        // unknown stid is also ignored.
        HashMap<String, PaperSubjectBean> map = doneRecord.get(type);
        if (map != null && map.containsKey(paperSubjectBean.stid)) {
            PaperSubjectBean item = map.get(paperSubjectBean.stid);
            item.isDone = paperSubjectBean.isDone;
            item.userAnswerStr = paperSubjectBean.userAnswerStr;
            item.userAnswerList = paperSubjectBean.userAnswerList;
        }
    }

    /**
     * 暂停计时并关闭弹窗
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The timer stops while the activity is not in front, and open dialogs are closed.
        if (timer != null) {
            timer.pause();
        }
        if (alertTimeDialog != null && alertTimeDialog.isShowing()) {
            alertTimeDialog.dismiss();
        }

        if (cardDialog != null) {
            cardDialog.dismiss();
        }

        if (backComfirmDialog != null && backComfirmDialog.isShowing()) {
            backComfirmDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the references makes the next use build fresh dialogs.
        alertTimeDialog = null;
        cardDialog = null;
        backComfirmDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume starts the timer; later resumes continue it.
        if (timer != null && paperMode != PAPER_MODE_BARE) {
            if (!timer.isStarted()) {
                startCuttime();
            } else {
                timer.resume();
            }
        }
    }

    /**
     * 开始计时
     */
    private void startCuttime() {
        if (timer != null) {
            // Each tick stores and shows the elapsed text. A pause saves the current time under
            // "sxb_etpb", and a resume adds the time since that save to the total under "sxb_etpd"
            // on a worker thread.
            timer.start(new ExamTimer.OnTimeElapseListener() {
                @Override
                public void onChanged(String s) {
                    timeString = s;
                    cutTime.setText(s);
                }

                @Override
                public void onPause() {
                    PreferenceUtils.put("sxb_etpb", Long.valueOf(System.currentTimeMillis()));
                }

                @Override
                public void onResume() {
                    ThreadManager.getInstance().get().execute(new Runnable() {
                        @Override
                        public void run() {
                            long now = System.currentTimeMillis();
                            long pausedDe = (Long) PreferenceUtils.get("sxb_etpd", Long.valueOf(0l));
                            long lastPause = (Long) PreferenceUtils.get("sxb_etpb", Long.valueOf(-1l));
                            // Example: paused at 10,000 ms and resumed at 25,000 ms with a stored
                            // total of 0 stores 15,000. A saved time of -1 means no pause was
                            // recorded, so nothing is added.
                            if (lastPause!=-1l){
                                PreferenceUtils.put("sxb_etpd", Long.valueOf(pausedDe+(now-lastPause)));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 修正是否收藏
     */
    private void markCollect() {
        if (currentSubjectItem != null) {
            Drawable drawable;
            if (currentSubjectItem.isCollect) {
                drawable = getResources().getDrawable(R.drawable.collect_red);
            } else {
                drawable = getResources().getDrawable(R.drawable.sc_exam_post);
            }
            // setCompoundDrawables draws the drawable with the bounds it already has, so they are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collect.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Releases the timer together with the activity.
            timer.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        doMyBackWork();
    }

    private void doMyBackWork() {
        // Bare mode leaves at once; every other mode asks first, since leaving drops the
        // unsubmitted paper.
        if (paperMode == PAPER_MODE_BARE) {
            super.onBackPressed();
            return;
        }
        // Rebuilt when missing (onStop clears it) or after a rotation, otherwise reused.
        if (backComfirmDialog == null || oritentionChanded) {
            backComfirmDialog = new BaseDialog.Builder(mContext, R.style.ShareDialogStyle).setTitle("提示")
                    .setMessage("您尚未提交试卷，退出将无法在记录中查看该试卷。").setNegativeButton("提交并退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prepareExit = true;
                            // Submits, then finishes without opening the score page.
                            doPostCard(true);
                        }
                    }).setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prepareExit = true;
                            // Calls the framework back handling directly, skipping this class's
                            // override, which would show the dialog again.
                            RealExamActivity.super.onBackPressed();
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Any dismissal without an exit choice resumes the paused timer.
                            if (!prepareExit && timer != null) {
                                timer.resume();
                            }
                        }
                    }).create();
        }
        if (backComfirmDialog.isShowing()) {
            backComfirmDialog.dismiss();
        }
        backComfirmDialog.show();
        // The timer stays paused while the dialog is up.
        if (timer != null) {
            timer.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void doSaveState() {
        FragmentManager manager = getSupportFragmentManager();

    }

    /**
     * 隐藏或显示顶部和底部操作栏
     */
    public void hideOrShowTopBottomOpera() {
        // Runs from delayed posts, so it first checks that the activity is still alive.
        if (isDestroyed() || isFinishing()){
            return;
        }
        if (isShowing) {
            if (animator!=null){
                // isShowing flips only when an animation ends, so a call during an animation
                // repeats the same direction. Hiding sets the bars GONE after they slide out;
                // showing makes them VISIBLE at the start so the slide-in can be seen.
                animator.hide(new ToolbarBottomAnimator.AnimatorEndListener() {
                    @Override
                    public void end() {
                        isShowing ^= true;
                        toolbar.setVisibility(View.GONE);
                        naviLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void start() {

                    }
                });
            }
        } else {
            if (animator!=null){
                animator.show(new ToolbarBottomAnimator.AnimatorEndListener() {
                    @Override
                    public void start() {
                        toolbar.setVisibility(View.VISIBLE);
                        naviLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void end() {
                        isShowing ^= true;
                    }
                });
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        // Returns when the bars already match the orientation: shown in portrait, hidden in
        // landscape. Otherwise they are toggled after 800 ms.
        if ((orientation == Configuration.ORIENTATION_PORTRAIT && isShowing
                || orientation == Configuration.ORIENTATION_LANDSCAPE
                && !isShowing)) {
            return;
        }
        naviLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideOrShowTopBottomOpera();
            }
        }, 800);
        oritentionChanded = true;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_real_exam;
    }

    /**
     * FragmentStatePagerAdapter keeps fragments only for pages near the current one. getItem
     * therefore builds a new RealExamFragment whenever a page is recreated, from the bean at that
     * index and the paper settings.
     */
    private class PaperAdapter extends FragmentStatePagerAdapter {

        public PaperAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            RealExamFragment fragment = new RealExamFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("item", paperData.get(i));
            bundle.putString("title", paperTitle);
            bundle.putInt("paperMode", paperMode);
            bundle.putString("paperTestId", paperTestId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Zero pages when there is no question list.
            return paperData == null ? 0 : paperData.size();
        }
    }

}
