/*
 * Fragment for one exam category page: it asks the server for the index data of the chosen first,
 * second and third class ids, fills a three-column grid of entry tiles plus score text views, and
 * sends each tile tap to its activity. It also loads the third-class list shown by the picker
 * window under the toolbar, where picking a class updates the third id and preferences. onCreate
 * reads the arguments, onViewCreated binds the toolbar and sends the requests, and onResume
 * requests again when the user object changed or a "freshScore" event arrived. A "choose_second"
 * event replaces the page through the parent TikuFragment.
 */
package com.peldanex.asouti.main.login.exam;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.base.BaseFragment;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.exam.TiKuBigClass;
import com.peldanex.asouti.bean.exam.TikuBigClassWrapper;
import com.peldanex.asouti.bean.exam.TikuSingleExam;
import com.peldanex.asouti.bean.exam.TikuSingleExamWrapper;
import com.peldanex.asouti.bean.exam.search.ExamBean;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.main.login.PricticeHistoryActivity;
import com.peldanex.asouti.main.login.RegistLoginActivity;
import com.peldanex.asouti.main.login.TikuFragment;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.recycle.GridStaggerDivider;
import com.peldanex.asouti.recycle.RecycleBaseAdapter;
import com.peldanex.asouti.recycle.TiKuExamItemAdapter;
import com.peldanex.asouti.util.JumpUtils;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.CustomToolbar;
import com.peldanex.asouti.widght.ExamThirdClassWindow;
import com.peldanex.asouti.widght.NewSwipeRefresh;
import com.peldanex.asouti.widght.RadialProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试分类界面
 */
public class ExamSingleTypeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{


    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.current_type)
    TextView currentType;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.layout_third_class)
    LinearLayout layoutThirdClass;
    @BindView(R.id.search)
    ImageView ivSearch;
    @BindView(R.id.swipe)
    NewSwipeRefresh swipeRefresh;

    /**
     * Score text views filled by setStateData; all but the paper count are hidden when no user is
     * logged in.
     */
    @BindView(R.id.all_subject)
    TextView allSubject;
    @BindView(R.id.complated_subject)
    TextView compcatedSubject;
    @BindView(R.id.average_score)
    TextView averageScore;
    @BindView(R.id.ranking)
    TextView ranking;

    @BindView(R.id.extra)
    TextView extra;

    /**
     * The grid gets its adapter, layout manager and divider lazily in inflate, on the first
     * response that has tiles.
     */
    @BindView(R.id.gv_exam_item)
    RecyclerView gvExam;

    /**
     * Not bound by annotation but found in onViewCreated; its value is the response's
     * completeness, animated on resume and stopped on stop.
     */
    RadialProgressView progress;

    /**
     * Created once in onCreate and handed to the adapter as the same instance, so clearing or
     * filling it and then calling notifyDataSetChanged is how the grid is updated.
     */
    List<TikuSingleExam.SingleType> examContentList;
    TiKuExamItemAdapter examAdapter;

    /**
     * 传递过来的一、二、三类目id和名称
     */
    private long firstTypeId;
    private long secondTypeId;
    private String thirdName;

    /**
     * 可选参数
     */
    private long thirdTypeId;
    /**
     * 为true时只按一级分类请求三级分类列表，默认为false
     */
    private boolean shouldRequestSecond;


    /**
     * All third class data for current subordinate
     * 为选择三级分类项提供基本数据，可为空，为空就要请求三级分类
     */
    private ArrayList<TiKuBigClass> listThird;

    /**
     * 考试分类界面总数据
     */
    private final String examIndexUrl = "exam/t_examindex.ashx";
    /**
     * Set in onCreate before any request; both requests go through this shared instance.
     */
    private OkHttpManager okManager;

    /**
     * 这个界面的总数据
     */
    TikuSingleExam singleExam;

    /**
     * 三级分类选择窗口
     */
    private ExamThirdClassWindow thirdClassWindow;

    @Override
    public int getContentView() {
        return R.layout.frag_exam_single_type;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getLong returns 0 for a missing key, and getParcelableArrayList returns null,
        // which makes onViewCreated request the third-class list itself.
        Bundle args = getArguments();

        okManager = OkHttpManager.getInstance();

        // Must exist before onViewCreated, since requestOtherData clears it before each load.
        examContentList = new ArrayList<>();

        if(args != null){
            firstTypeId = args.getLong("first_type");
            secondTypeId = args.getLong("second_type");
            thirdName = args.getString("third_name");
            thirdTypeId = args.getLong("third_type");
            shouldRequestSecond = args.getBoolean("shouldRequestSecond", false);
            listThird = args.getParcelableArrayList("all_third_class");
        }
        rxPost("tiku_frag_transaction_ok", "");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs only after onViewCreated has found the view.
        if(progress != null) progress.animIt();
        // Compares references, so a new User object, even for the same account, triggers a reload;
        // onViewCreated sets userDeleget first, so the first resume sends no extra request.
        if(userDeleget != user){
            requestOtherData();
            userDeleget = user;
        }
        // If both conditions hold, two requests go out; each success clears the list before
        // filling it.
        if(needRefreshAfterBack){
            needRefreshAfterBack = false;
            requestOtherData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxFreshScroreEtc(EvenBusBean busBean){
        String tag = "freshScore";
        if(!busBean.isTag(tag)) return;
        needRefreshAfterBack = true;
    }
    boolean needRefreshAfterBack;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after the views are bound, since initToolbar sets listeners on them directly.
        initToolbar();

        progress = view.findViewById(R.id.progress);

        userDeleget = user;
        // Null only when the caller passed no list; the empty list then lets the picker open
        // before the request returns.
        if (listThird == null){
            listThird = new ArrayList<>();
            requestThirdList();
        }
        requestOtherData();
        if(swipeRefresh != null){
            swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
            swipeRefresh.setOnRefreshListener(this);
        }
    }

    /**
     * 用于判断登录用户是否发生变化
     */
    private User userDeleget;
    private void requestOtherData(){
        // Clears the tiles and notifies before the request so old entries disappear while the new
        // category loads.
        examContentList.clear();
        if (examAdapter != null) {
            examAdapter.notifyDataSetChanged();
        }
        showProgress();
        // needUser is true here, so a logged-in user's id and token are sent; when logged out,
        // userid is "0" and the token is the parameter signature.
        okManager.doPost(NativeClass.get(mContext, 7) + examIndexUrl, prepareParam(true, firstTypeId, secondTypeId, thirdTypeId), true, new OkHttpManager.ResultCallback<BaseResp<TikuSingleExamWrapper>>() {

            public void onError(String errorMsg, String errorCode, Exception e) {
                hideProgress();
                // The first argument is the server's message, which the toast shows.
                hideSwipeRefresh();
                toast(errorMsg, R.drawable.toast_error);
            }

            public void onSuccess(BaseResp<TikuSingleExamWrapper> data) {
                hideProgress();
                // The response body and its info are read without a null check.
                singleExam = data.data.info;
                // Stores the response's vvid in preferences on each successful load.
                PreferenceUtils.put("vvid", singleExam.vvid);
                List<TikuSingleExam.SingleType> model = singleExam.model;
                // Cleared here too, so the answer of an overlapping request replaces the rows.
                examContentList.clear();
                if (model != null && model.size() > 0) {
                    examContentList.addAll(model);
                }
                // inflate runs before the refresh indicator is hidden, so the grid and stats are
                // updated first.
                inflate();
                hideSwipeRefresh();
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }

    private void hideSwipeRefresh(){
        if(swipeRefresh != null){
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 初始化页面
     */
    private void inflate() {
        // Nothing to draw until a response has arrived.
        if (singleExam == null) return;
        // With no tiles the grid step is skipped, but setStateData below still fills the score
        // texts.
        if (examContentList != null && examContentList.size() > 0) {

            // The adapter is built once; later loads only notify it, because it already holds
            // examContentList.
            if (examAdapter == null) {
                // Falls back to finding the grid in the root view; if the view is gone the method
                // returns before setStateData.
                if(gvExam == null){
                    View view = getView();
                    if(view == null) return;
                    gvExam = view.findViewById(R.id.gv_exam_item);
                    if(gvExam == null) return;
                }
                examAdapter = new TiKuExamItemAdapter(mContext, examContentList);
                // Three columns with the layout manager's own vertical scrolling turned off, and
                // nested scrolling disabled below.
                GridLayoutManager manager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                gvExam.setLayoutManager(manager);
                gvExam.setNestedScrollingEnabled(false);
                gvExam.setAdapter(examAdapter);
                GridStaggerDivider decoration = new GridStaggerDivider(mContext);
                decoration.setDividerStyle(10, 40, 0);
                gvExam.addItemDecoration(decoration);

                examAdapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, long itemId) {
                        /**
                         * 防止在没数据的情况下被页面定位奔溃
                         */
                        if(examContentList.size() == 0) return;
                        // The tile's window position plus half its size gives its center, e.g. a
                        // 200x160 tile at (100, 400) gives x = 200, y = 480, sent as the "x" and
                        // "y" extras.
                        int xy[] = new int[2];
                        view.getLocationInWindow(xy);
                        TikuSingleExam.SingleType singleType = examContentList.get(position);
                        int type = singleType.type;
                        // Type 8 opens the history page without login; types 4, 5 and 11 require a
                        // user and go to the login page otherwise.
                        if (type == 8){
                            Intent intent = new Intent(mContext, PricticeHistoryActivity.class);
                            intent.putExtra("x", xy[0] + view.getMeasuredWidth() / 2);
                            intent.putExtra("y", xy[1] + view.getMeasuredHeight() / 2);
                            startActivity(intent);
                            if(getActivity() != null) {
                                getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                            }
                            return;
                        }else if (type == 4){
                            if(user == null) {JumpUtils.jumpToLogin(mContext);return;}
                            Intent intent = new Intent(mContext, FastPricticeActivity.class);
                            // Types 4 and 11 open the same activity and differ only in the
                            // pageType extra.
                            intent.putExtra("pageType", FastPricticeActivity.PAGE_REAL_FAST);
                            intent.putExtra("x", xy[0] + view.getMeasuredWidth() / 2);
                            intent.putExtra("y", xy[1] + view.getMeasuredHeight() / 2);
                            startActivity(intent);
                            if(getActivity() != null) {
                                getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                            }
                            return;
                        }else if(type == 5){//日常积分练习
                            if(user == null) {JumpUtils.jumpToLogin(mContext);return;}
                            Intent intent = new Intent(mContext, ExamPointEntryActivity.class);
                            intent.putExtra("x", xy[0] + view.getMeasuredWidth() / 2);
                            intent.putExtra("y", xy[1] + view.getMeasuredHeight() / 2);
                            startActivity(intent);
                            if(getActivity() != null) {
                                getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                            }
                            return;
                        }else if(type == 11){
                            if(user == null) {JumpUtils.jumpToLogin(mContext);return;}
                            Intent intent = new Intent(mContext, FastPricticeActivity.class);
                            intent.putExtra("pageType", FastPricticeActivity.PAGE_ERROR_SUBJECT);
                            intent.putExtra("x", xy[0] + view.getMeasuredWidth() / 2);
                            intent.putExtra("y", xy[1] + view.getMeasuredHeight() / 2);
                            startActivity(intent);
                            if(getActivity() != null) {
                                getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                            }
                            return;
                        }


                        // The remaining types open the exam room with the page's three class ids.
                        Intent intent = new Intent(mContext, ExamRoomActivity.class);
                        intent.putExtra("first_type", firstTypeId);
                        intent.putExtra("second_type", secondTypeId);
                        intent.putExtra("third_type", thirdTypeId);

                        // Type 17 calls restoreFromLocal and returns without starting the intent
                        // built above.
                        if(type == 17){//继续上次练习
                            restoreFromLocal();
                            return;
                        }
                        // Sets the title and compatibleType for types 1, 2, 3, 6 and 7; type 3
                        // uses the tile's server name, and any other type starts the room without
                        // these two extras.
                        switch(type){
                            case 1: intent.putExtra("exam_single_type_name", "模拟考场");intent.putExtra("compatibleType", ExamRoomActivity.TYPE_NORMAL);break;
                            case 2: intent.putExtra("exam_single_type_name", "历年真题");intent.putExtra("compatibleType", ExamRoomActivity.TYPE_OLD_PAPER);break;
                            case 3: intent.putExtra("exam_single_type_name", singleType.name);intent.putExtra("compatibleType", ExamRoomActivity.TYPE_DAILY);break;
                            case 7: intent.putExtra("exam_single_type_name", "考试押题");intent.putExtra("compatibleType", ExamRoomActivity.TYPE_PREPARE);break;
                            case 6: intent.putExtra("exam_single_type_name", "VIP专区");intent.putExtra("compatibleType", ExamRoomActivity.TYPE_VIP);break;
                        }
                        intent.putExtra("x", xy[0] + view.getMeasuredWidth() / 2);
                        intent.putExtra("y", xy[1] + view.getMeasuredHeight() / 2);
                        startActivity(intent);
                        if(getActivity() != null) {
                            getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                        }
                    }
                });
            } else {
                examAdapter.notifyDataSetChanged();
            }
        }
        setStateData();
    }

    /**
     * 填充试卷数、答题数、平均成绩和排名
     */
    private void setStateData() {
        // singleExam is read without a check; only inflate calls this, after its null test.
        if(allSubject != null){
            allSubject.setText("总试卷数：" + singleExam.pcount + "套");
        }
        if(progress != null){
            progress.setProgress(singleExam.completeness);
        }
        if(user != null){
            if(compcatedSubject != null){
                compcatedSubject.setVisibility(View.VISIBLE);
                compcatedSubject.setText("已答题数：" + singleExam.testcount + "套");
            }
            String avgNumberStr = "平均成绩：" + singleExam.Avgs + "分";
            if(averageScore != null){
                averageScore.setVisibility(View.VISIBLE);
                averageScore.setText(avgNumberStr);
            }
            //并且设置排名
            if(singleExam.sort > 100){
                if(ranking != null){
                    ranking.setVisibility(View.VISIBLE);
                    ranking.setText("成绩排名：100+");
                }
                if(extra != null){
                    extra.setVisibility(View.VISIBLE);
                    // The extra view is shared with the logged-out branch, so its underline and
                    // click listener are cleared here.
                    extra.getPaint().setFlags(0);
                    extra.setOnClickListener(null);
                    String contentStr = "第100名平均成绩：" + singleExam.oneHundred + "分";
                    SpannableString ss = new SpannableString(contentStr);
                    // The prefix "第100名平均成绩：" is 10 characters, so the span colors from index 10
                    // to the end: the score and the unit.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF2F212")), 10, contentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    extra.setText(ss);
                }
            } else {
                if(ranking != null) { ranking.setVisibility(View.VISIBLE); ranking.setText("成绩排名：" + singleExam.sort); }
                if(extra != null) extra.setVisibility(View.GONE);
            }
        } else {
            // Logged out: the user's stats are hidden and the extra line becomes an underlined
            // link to the login page.
            if(compcatedSubject != null) compcatedSubject.setVisibility(View.GONE);
            if(averageScore != null) averageScore.setVisibility(View.GONE);
            if(ranking != null) ranking.setVisibility(View.GONE);
            if(extra != null){
                extra.setVisibility(View.VISIBLE);
                extra.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                extra.setText("登录查看我的成绩？");
                extra.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, RegistLoginActivity.class));
                    }
                });
            }
        }

    }

    /**
     * 恢复上一次答题的数据，暂未实现
     */
    private void restoreFromLocal(){
    }

    /**
     * 创建“继续上次练习”item项
     * @return item
     */
    private TikuSingleExam.SingleType createLocalResumeItem(){
        TikuSingleExam.SingleType itemLocal = new TikuSingleExam.SingleType();
        itemLocal.name = "继续上次练习";
        // Type 17 matches the click handler's branch that calls restoreFromLocal.
        itemLocal.type = 17;
        return itemLocal;
    }

    /**
     * 请求三级分类 for show
     */
    private void requestThirdList(){
        // The list the picker shows is emptied at once, so a failed request leaves it empty rather
        // than stale.
        listThird.clear();
        // With shouldRequestSecond the second id goes as 0, so classes are asked for by first id
        // only; needUser is false, so the token is always the parameter signature.
        okManager.doPost(NativeClass.get(mContext, 7) + "exam/t_getclass.ashx", shouldRequestSecond ? prepareParam(false, firstTypeId, 0, 0) : prepareParam(false, firstTypeId, secondTypeId, 0), true, new OkHttpManager.ResultCallback<BaseResp<TikuBigClassWrapper>>() {

            public void onError(String errorMsg, String errorCode, Exception e) {
                toast(errorMsg, R.drawable.toast_error);
            }

            public void onSuccess(BaseResp<TikuBigClassWrapper> data) {
                List<TiKuBigClass> classList = data.data == null ? null : data.data.Class;
                if (classList != null && classList.size() > 0) {
                    // Keeps only classes with children equal to 0, e.g. items with children 0, 2
                    // and 0 leave the first and third.
                    List<TiKuBigClass> realList = deleteHasChildItem(classList);
                    listThird.clear();
                    listThird.addAll(realList);
                }
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }

    private List<TiKuBigClass> deleteHasChildItem(List<TiKuBigClass> list){
        // Builds a new list and leaves the input unchanged.
        List<TiKuBigClass> realList = new ArrayList<>();
        for(TiKuBigClass big : list){
            if(big.children == 0) realList.add(big);
        }
        return realList;
    }

    /**
     * 参数部分:
     * userid 用户id，未登录传0，仅needUser时传
     * cid 一级分类id
     * sid 二级分类id
     * tid 三级分类id
     * iden 手机唯一标识码
     * type 手机型号
     * token 需要用户且已登录时为用户token，否则为参数签名
     */
    private Map<String, String> prepareParam(boolean needUser, long cid, long sid, long tid){
        Map<String, String> map = new HashMap<>();
        // userid is computed here but put into the map only when needUser is true.
        String userid = user == null ? "0" : String.valueOf(user.getUserid());
        String cidd = String.valueOf(cid);
        String sidd = String.valueOf(sid);
        String tidd = String.valueOf(tid);
        String iden = getDeviceToken();
        // The user token is used only when needUser is true and a user is logged in; otherwise the
        // signature over cid, sid, tid and iden is sent. Example: needUser false, cid 3 gives cid
        // "3", sid "0", tid "0", no userid, token = signature.
        String token = needUser ? (user != null ? user.getUserToken(): getParamSign(cidd, sidd, tidd, iden)) : getParamSign(cidd, sidd, tidd, iden);

        if(needUser){
            map.put("userid", userid);
        }
        map.put("cid", cidd);
        map.put("sid", sidd);
        map.put("tid", tidd);
        map.put("iden", iden);
        map.put("type", getDeviceModel());
        map.put("token", token);
        return map;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the picker so it does not stay over the page when another screen opens.
        if(thirdClassWindow != null) thirdClassWindow.hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping the window makes the next showChooseDialog build a new one.
        thirdClassWindow = null;
        if(progress != null) progress.stop();
    }

    /**
     * 设置标题，这个标题分为两部分，一部分是选择科目，另一部分是显示和搜索
     */
    private void initToolbar() {
        getActivity();
        // thirdName comes from the arguments and is null when none was passed.
        currentType.setText(thirdName);
        layoutThirdClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog();
            }
        });

        /**
         * 搜索按钮
         */
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ExamSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 接收到二级分类
     * @param evenBusBean 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxChooseSecond(EvenBusBean evenBusBean){
        String flag = "choose_second";
        // Events with other tags are ignored here.
        if(!evenBusBean.isTag(flag)) return;
        ExamBean examBean = (ExamBean) evenBusBean.getData();
        TikuFragment rootFrag = getRootFrag();
        if(rootFrag == null || examBean == null) return;

        // This fragment's own first and second ids change before navigating, even when it is being
        // replaced.
        firstTypeId = examBean.cid;
        secondTypeId = examBean.sid;

        // isThree 1 opens the third-class list for the chosen second class; 0 replaces this page
        // with a new one for that second class; other values only update the ids.
        if(examBean.isThree == 1){//go on three
            TikuThirdClassFragment fragment = new TikuThirdClassFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("first_type", firstTypeId);
            bundle.putLong("second_type", secondTypeId);
            bundle.putString("second_name", examBean.Sname);
            fragment.setArguments(bundle);
            rootFrag.forward(fragment, "third");
        } else if (examBean.isThree == 0){//go on exam type
            ExamSingleTypeFragment fragment = new ExamSingleTypeFragment();
            // With no third level the third id is 0 and shouldRequestSecond tells the new page to
            // load classes by first id only.
            thirdTypeId = 0;
            // Preferences are written before the new page is created, using the ids just set.
            saveStateOnPref(examBean);
            Bundle bundle = new Bundle();
            bundle.putLong("first_type", firstTypeId);
            bundle.putLong("second_type", secondTypeId);
            bundle.putString("third_name", examBean.Sname);
            bundle.putLong("third_type", thirdTypeId);
            bundle.putBoolean("shouldRequestSecond", true);
            fragment.setArguments(bundle);
            rootFrag.checkToExam(fragment, "exam");
        }
    }

    /**
     * 保存当前选中的分类状态
     * @param exam 第二级分类，注意第二级分类和考试一样都是ExamBean
     */
    private void saveStateOnPref(ExamBean exam){
        PreferenceUtils.put("sxb_t1", firstTypeId);
        PreferenceUtils.put("sxb_t2", secondTypeId);
        // Stores the second class's name under the third-name key, since this path has no third
        // class.
        PreferenceUtils.put("sxb_t3n", exam.Sname);
        PreferenceUtils.put("sxb_t3", thirdTypeId);
        PreferenceUtils.put("sxb_t4", true);
    }

    /**
     * 显示三级分类选择窗口
     */
    private void showChooseDialog(){
        // The window is built lazily and reused until onStop clears it.
        if(thirdClassWindow == null){
            thirdClassWindow = new ExamThirdClassWindow(mContext, toolbar, new ExamThirdClassWindow.OnItemClickListener() {
                @Override
                public void onItemClick(TiKuBigClass tiKuBigClass) {
                    // Updates the label, the id and the saved preferences, and shows the refresh
                    // indicator; NewSwipeRefresh.setRefreshing(true) calls onRefresh, which
                    // requests the chosen class's data.
                    currentType.setText(tiKuBigClass.Name);
                    // The new third id is what the next requestOtherData sends as tid.
                    thirdTypeId = tiKuBigClass.tid;
                    PreferenceUtils.put("sxb_t3", thirdTypeId);
                    PreferenceUtils.put("sxb_t3n", tiKuBigClass.Name);
                    // The indicator is cleared by hideSwipeRefresh in requestOtherData's
                    // callbacks.
                    if(swipeRefresh != null) swipeRefresh.setRefreshing(true);
                }

                @Override
                public void onChangeExamClik() {
                    TikuEntryFragment frag = new TikuEntryFragment();
                    // Returns to the entry page through the parent fragment.
                    getRootFrag().forward(frag, "root");
                }

                @Override
                public void showOrDismiss(boolean whichCase) {
                    // The toolbar arrow turns to 180 degrees when the window opens and back to 0
                    // when it closes, over 300 ms.
                    if(whichCase){
                        ViewCompat.animate(arrow).setDuration(300).rotation(180).start();
                    } else {
                        ViewCompat.animate(arrow).setDuration(300).rotation(0).start();
                    }
                }
            });
        }
        // Passes the shared list, which may still be empty if requestThirdList has not returned or
        // failed.
        thirdClassWindow.show(listThird);
    }

    public TikuFragment getRootFrag(){
        // The cast assumes the parent is a TikuFragment; with no parent it returns null, which
        // rxChooseSecond checks.
        return (TikuFragment) getParentFragment();
    }

    @Override
    public void onRefresh() {
        // Reloads both the picker's class list and the page data; only the page request's
        // callbacks stop the refresh indicator.
        requestThirdList();
        requestOtherData();
    }
}
