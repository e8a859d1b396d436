/*
 * Shows exam papers for one category as a paged list with four filter tabs: subject, paper type,
 * hot and sort. A full refresh first posts the category ids to get filter entries, splits them
 * into four lists, applies default selections for the entry type in compatibleType, then requests
 * the first page of papers; load-more fetches later pages. Picking a popup entry changes one
 * selection and sets onlyRequestPaper, so later refreshes skip the filter request. Rows accumulate
 * in datas, which backs an adapter built on the first non-empty page; row taps open paper detail
 * and analysis taps go to pHandler.
 */
package com.peldanex.asouti.main.login.exam;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldanex.asouti.R;
import com.peldanex.asouti.base.BaseActivity;
import com.peldanex.asouti.bean.exam.ExamPricticeHistory;
import com.peldanex.asouti.bean.exam.ExamRoomChildWrapper;
import com.peldanex.asouti.bean.exam.ExamRoomSubject;
import com.peldanex.asouti.bean.exam.ExamRoomSubjectWrapper;
import com.peldanex.asouti.bean.exam.ExamRoomTopChild;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.engine.PricticeHistoryClickHandler;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.recycle.ExamRoomSubjectAdapter;
import com.peldanex.asouti.recycle.LinearLayoutDivider;
import com.peldanex.asouti.recycle.OnLoadMoreListener;
import com.peldanex.asouti.recycle.RecycleBaseAdapter;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.widght.CustomToolbar;
import com.peldanex.asouti.widght.ExamSubjectPopWindow;
import com.peldanex.asouti.widght.NewSwipeRefresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamRoomActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener {

    /**
     * Values of the "compatibleType" extra, with TYPE_NORMAL when it is absent; they decide which
     * paper-type entries classifyByType keeps and which default topType is chosen.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_DAILY = 2;
    public static final int TYPE_OLD_PAPER = 3;
    public static final int TYPE_PREPARE = 4;
    public static final int TYPE_VIP = 5;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.exrm_subject)
    TextView exrmSubject;
    @BindView(R.id.exrm_type)
    TextView exrmType;
    @BindView(R.id.exrm_hot)
    TextView exrmHot;
    @BindView(R.id.exrm_sort)
    TextView exrmSort;
    @BindView(R.id.swipe_subject)
    NewSwipeRefresh swipeSubject;
    @BindView(R.id.recycle_subject)
    RecyclerView recycleSubject;
    @BindView(R.id.rl_nodata)
    LinearLayout llNodata;
    @BindView(R.id.top_layout)
    LinearLayout tabLayout;
    /**
     * Used as the toolbar title, read from the "exam_single_type_name" extra.
     */
    private String singleTypeName;

    @Override
    public int getContentView() {
        return R.layout.activity_exam_room;
    }

    private int compatibleType;

    private Drawable downArrow;
    private Drawable upArrow;
    private TextView[] tabs;

    /**
     * Path of the filter-entry request, appended to the base string from NativeClass.get.
     */
    private final String urlTop = "exam/t_getPaperType.ashx";
    /**
     * Current selection for the four tabs: subject, paper type, hot and sort. topSubjectType
     * starts as the intent's third type id and is sent as "tid"; the other three go out as ptype,
     * key and order.
     */
    private int topSubjectType;
    private int topType;
    private int topHot;
    private int topOrder;
    /**
     * Filter entries split by their type code 1 to 4 in classifyByType; each list feeds one tab's
     * popup.
     */
    private List<ExamRoomTopChild> topSubjectTypeList;
    private List<ExamRoomTopChild> topTypeList;
    private List<ExamRoomTopChild> typeHotList;
    private List<ExamRoomTopChild> typeSortList;
    /**
     * Built on the first tab click with the selections current at that moment, and set to null in
     * onStop so a later click builds a fresh one.
     */
    private ExamSubjectPopWindow pop;
    /**
     * Set once any popup entry is picked; from then on onRefresh reloads only papers, so
     * requestTopData no longer resets topType, topHot and topOrder to defaults.
     */
    private boolean onlyRequestPaper;
    /**
     * Category ids from the intent, -1 when absent; first and second are sent as "cid" and "sid"
     * with every request.
     */
    private long firstTypeId;
    private long secondTypeId;
    private long thirdTypeId;

    /**
     * One-based page of the paper list: onRefresh resets it to 1, loadMore raises it before
     * requesting, and a failed paper request lowers it again.
     */
    private int page = 1;
    /**
     * Papers from all loaded pages; this is the list given to the adapter, so new rows are added
     * here and the adapter is then notified.
     */
    private List<ExamRoomSubject> datas;
    private final String urlPaperList = "exam/t_getPaperListTemp.ashx";
    private ExamRoomSubjectAdapter adapter;
    private OkHttpManager okManager;
    private PricticeHistoryClickHandler pHandler;


    /**
     * Reveal origin from the "x" and "y" extras; 0 in either one skips the animation.
     */
    int animX;
    int animY;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initToolbar, which reads singleTypeName for the title.
        getIntentData();
        initToolbar();
        okManager = OkHttpManager.getInstance();
        pHandler = new PricticeHistoryClickHandler(this, okManager);
        pHandler.attach(user, this);

        // Bounds are set here because setCompoundDrawables only uses the bounds a drawable already
        // has.
        downArrow = getResources().getDrawable(R.drawable.arrow_down_black);
        downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow
                .getMinimumHeight());
        upArrow = getResources().getDrawable(R.drawable.arrow_up_black);
        upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow
                .getMinimumHeight());

        datas = new ArrayList<>();
        topSubjectTypeList = new ArrayList<>();
        topTypeList = new ArrayList<>();
        typeHotList = new ArrayList<>();
        typeSortList = new ArrayList<>();

        // Array order matches the tab indices 0 to 3 used by onViewClicked, updateChoose and
        // showOrDismiss.
        tabs = new TextView[]{exrmSubject, exrmType, exrmHot, exrmSort};
        swipeSubject.setOnRefreshListener(this);
        swipeSubject.setColorSchemeColors(getResources().getColor(R.color.main));
        setDownArrow(exrmSubject);
        setDownArrow(exrmType);
        setDownArrow(exrmHot);
        setDownArrow(exrmSort);
        // This only shows the spinner; no request is sent from onCreate, and requestTopData is
        // called only from onRefresh.
        swipeSubject.setRefreshing(true);


        animCircle();
    }

    // Circular reveal from the touch point passed by the caller
    private void animCircle() {
        // Either coordinate at 0, the default for a missing extra, means no reveal.
        if(animX == 0 || animY == 0) return;
        // createCircularReveal needs API 21, so older devices open without the animation.
        if (Build.VERSION.SDK_INT >= 21){
            final View decorView = getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once so the reveal starts only after the first layout, when the
                    // decor view has a height, and does not repeat; the radius grows from 0 to
                    // that height over 350 ms.
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Animator animator = ViewAnimationUtils.createCircularReveal(decorView,
                            animX, animY, 0, decorView.getHeight()).setDuration(350);
                    animator.start();
                }
            });
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        compatibleType = intent.getIntExtra("compatibleType", TYPE_NORMAL);
        animX = intent.getIntExtra("x", 0);
        animY = intent.getIntExtra("y", 0);
        firstTypeId = intent.getLongExtra("first_type", -1);
        secondTypeId = intent.getLongExtra("second_type", -1);
        thirdTypeId = intent.getLongExtra("third_type", -1);
        // The subject selection starts at the third type id; a missing extra gives -1, which stays
        // -1 after the cast to int.
        topSubjectType = (int) thirdTypeId;
        singleTypeName = intent.getStringExtra("exam_single_type_name");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides an open popup when the screen leaves the foreground.
        if (pop != null) {
            pop.hide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The next tab click builds a new popup, seeded with the selections current at that time.
        pop = null;
    }

    private void setDownArrow(TextView tab) {
        // Clearing and then setting swaps the arrow at the tab's right end; it draws only because
        // onCreate gave both arrows bounds.
        tab.setCompoundDrawables(null, null, null, null);
        tab.setCompoundDrawables(null, null, downArrow, null);
    }

    private void setUpArrow(TextView tab) {
        tab.setCompoundDrawables(null, null, null, null);
        tab.setCompoundDrawables(null, null, upArrow, null);
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title.setText(singleTypeName);
    }


    // The exam ids are always sent; the paper filter parameters only when a filter is given
    private Map<String, String> prepareParam(String ptype, String key, String order) {
        Map<String, String> params = new HashMap<>();
        String firstId = String.valueOf(firstTypeId);
        String secondId = String.valueOf(secondTypeId);
        // tid carries the selected subject, which starts as the intent's third type id and changes
        // when a subject is picked.
        String thirdId = String.valueOf(topSubjectType);
        params.put("cid", firstId);
        params.put("sid", secondId);
        params.put("tid", thirdId);

        // requestTopData passes all nulls and so posts only the exam ids. requestPaperData always
        // passes strings, for example ptype "3", key "0", order "0" and page "1".
        boolean ignore = ptype == null && key == null && order == null;
        // With no logged-in user the paper request sends userid "0".
        String userId = user != null ? String.valueOf(user.getUserid()) : "0";
        String pageStr = String.valueOf(page);
        if(!ignore) {
            params.put("userid", userId);
            params.put("ptype", ptype);
            params.put("key", key);
            params.put("order", order);
            params.put("page", pageStr);
        }
        return params;
    }

    private void requestTopData(final boolean freshOrLoadmore) {
        // Sends only cid, sid and tid; the reply holds the entries for all four filter tabs.
        String url = NativeClass.get(mContext, 7) + urlTop;
        Map<String, String> params = prepareParam(null, null, null);
        okManager.doPost(url, params, new OkHttpManager.ResultCallback<BaseResp<ExamRoomChildWrapper>>() {
            @Override
            public boolean needVarifyResult() {
                return true;
            }

            @Override
            public void onError(String message, String code, Exception exception) {
                // On failure only the spinner stops and the message is shown; the tab lists and
                // selections keep their previous values.
                swipeSubject.setRefreshing(false);
                toast(message);
            }

            @Override
            public void onSuccess(BaseResp<ExamRoomChildWrapper> response) {
                // An empty or missing list leaves selections unchanged and sends no paper request;
                // only the spinner stops.
                List<ExamRoomTopChild> list = response.data.typelist;
                if(list != null && list.size() > 0) {
                    classifyByType(list);
                    // Picks the default paper type: for TYPE_DAILY and TYPE_VIP the first kept
                    // entry, which classifyByType limited to id 8 or 99; for the others the fixed
                    // id from findType. An empty topTypeList leaves topType as it was.
                    switch (compatibleType) {
                        case TYPE_NORMAL:
                            if (topTypeList.size() > 0) {
                                topType = findType(TYPE_NORMAL);
                            }
                            break;
                        case TYPE_DAILY:
                            if (topTypeList.size() > 0) {
                                topType = topTypeList.get(0).id;
                            }
                            break;
                        case TYPE_OLD_PAPER:
                            if (topTypeList.size() > 0) {
                                topType = findType(TYPE_OLD_PAPER);
                            }
                            break;
                        case TYPE_PREPARE:
                            if (topTypeList.size() > 0) {
                                topType = findType(TYPE_PREPARE);
                            }
                            break;
                        case TYPE_VIP:
                            if (topTypeList.size() > 0) {
                                topType = topTypeList.get(0).id;
                            }
                            break;
                        default:
                            break;
                    }
                    // Hot and sort default to the first entry of their lists.
                    if (typeHotList.size() > 0) {
                        topHot = typeHotList.get(0).id;
                    }
                    if (typeSortList.size() > 0) {
                        topOrder = typeSortList.get(0).id;
                    }

                    // The spinner is stopped just below as soon as the paper request is sent;
                    // requestPaperData's callbacks stop it again when the reply arrives.
                    requestPaperData(freshOrLoadmore);
                }
                swipeSubject.setRefreshing(false);
            }
        });
    }

    // Default paper type id for the current entry type
    private int findType(int type) {
        // Switches on compatibleType: TYPE_NORMAL gives 3, TYPE_OLD_PAPER 2, TYPE_PREPARE 7 and
        // any other type 0.
        switch (compatibleType) {
            case TYPE_NORMAL:
                return 3;
            case TYPE_OLD_PAPER:
                return 2;
            case TYPE_PREPARE:
                return 7;
            default:
                return 0;
        }
    }

    private void requestPaperData(final boolean freshOrLoadmore) {
        // A refresh empties the list and redraws at once, so old rows disappear before the first
        // page arrives.
        if (freshOrLoadmore) {
            datas.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        String url = NativeClass.get(mContext, 7) + urlPaperList;
        // Always passes strings, so prepareParam adds userid and paging, for example topType 3,
        // topHot 0 and topOrder 0 on page 1.
        Map<String, String> params = prepareParam(String.valueOf(topType), String.valueOf(topHot), String.valueOf(topOrder));
        okManager.doPost(url, params, new OkHttpManager.ResultCallback<BaseResp<ExamRoomSubjectWrapper>>() {
            @Override
            public boolean needVarifyResult() {
                return true;
            }

            @Override
            public void onError(String message, String code, Exception exception) {
                // Undoes the increment from loadMore so the next try asks for the same page: a
                // failed page 3 leaves page at 2, and the next loadMore requests 3 again. Page 1
                // stays 1.
                if (page > 1) {
                    page--;
                } else {
                    page = 1;
                }
                swipeSubject.setRefreshing(false);
                // With no adapter yet, or on a refresh that already cleared the list, the empty
                // view is shown; a failed load-more tells the adapter instead and keeps the loaded
                // rows.
                if(adapter == null) {
                    llNodata.setVisibility(View.VISIBLE);
                }else {
                    if(!freshOrLoadmore) {
                        adapter.setLoadFailed();
                    }else {
                        llNodata.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(BaseResp<ExamRoomSubjectWrapper> response) {
                // A non-empty page hides the empty view and is appended through initList.
                List<ExamRoomSubject> list = response.data.plist;

                if (list != null && list.size() > 0) {
                    llNodata.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.setLoadSuccess();
                    }
                    initList(list);
                } else {
                    // No rows: on a refresh the list was already cleared, so the empty view
                    // appears; on load-more the adapter gets setDataDrain and its rows stay.
                    if (adapter != null) {
                        if(freshOrLoadmore) {
                            llNodata.setVisibility(View.VISIBLE);
                        }else {
                            adapter.setDataDrain();
                        }
                    }else {
                        llNodata.setVisibility(View.VISIBLE);
                    }
                }
                swipeSubject.setRefreshing(false);
            }
        });
    }

    // Sorts the filter entries into subject, type, hot and sort lists
    private void classifyByType(List<ExamRoomTopChild> list) {
        // Cleared first so each filter reply replaces the tab lists instead of adding to them.
        topSubjectTypeList.clear();
        topTypeList.clear();
        typeHotList.clear();
        typeSortList.clear();

        for (ExamRoomTopChild child : list) {
            int type = child.type;
            // Type 1 entries are subjects, 2 paper types, 3 hot options and 4 sort options; any
            // other type is dropped.
            if (1 == type) {
                topSubjectTypeList.add(child);
            } else if (2 == type) {
                // Paper types are filtered by entry type: TYPE_DAILY keeps only id 8, TYPE_VIP
                // only 99, TYPE_PREPARE only 7, and any other entry type keeps all paper types
                // except those three ids.
                switch (compatibleType) {
                    case TYPE_DAILY:
                        if(child.id == 8) {
                            topTypeList.add(child);
                        }
                        break;
                    case TYPE_VIP:
                        if(child.id == 99) {
                            topTypeList.add(child);
                        }
                        break;
                    case TYPE_PREPARE:
                        if(child.id == 7) {
                            topTypeList.add(child);
                        }
                        break;
                    default:
                        if (child.id == 8 || child.id == 99 || child.id == 7) {
                            break;
                        }
                        topTypeList.add(child);
                        break;
                }
            } else if (3 == type) {
                typeHotList.add(child);
            } else if (4 == type) {
                typeSortList.add(child);
            }
        }
    }

    private void initList(List<ExamRoomSubject> list) {
        // Appends rather than replaces; on a refresh requestPaperData has already cleared datas.
        datas.addAll(list);

        // The adapter, layout manager, divider and listeners are set up once, on the first
        // non-empty page; later pages only notify the adapter.
        if (adapter == null) {
            adapter = new ExamRoomSubjectAdapter(mContext, datas);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycleSubject.setLayoutManager(layoutManager);
            recycleSubject.setAdapter(adapter);
            LinearLayoutDivider divider = new LinearLayoutDivider(mContext, LinearLayoutManager.VERTICAL);
            divider.setDividerStyle(1, getResources().getColor(R.color.PersonalDivider));
            recycleSubject.addItemDecoration(divider);
            adapter.setOnLoadMoreListener(this);
            adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos, long id) {
                    // pos indexes datas, the list the adapter was built with; compatibleType is
                    // passed on to the detail screen.
                    Intent intent = new Intent(mContext, ExrmPaperDetailActivity.class);
                    intent.putExtra("compatibleType", compatibleType);
                    intent.putExtra("pid", String.valueOf(datas.get(pos).pid));
                    intent.putExtra("name", datas.get(pos).papername);
                    startActivity(intent);
                }
            });
            adapter.setOnSeeAnalisyListener(new ExamRoomSubjectAdapter.OnSeeAnalisyListener() {
                @Override
                public void onClick(ExamRoomSubject subject) {
                    // The history record carries type, name and pid, while the request itself uses
                    // the row's recid_type and recid.
                    ExamPricticeHistory history = new ExamPricticeHistory();
                    history.type = subject.recid_type;
                    history.PaperName = subject.papername;
                    history.pid = String.valueOf(subject.pid);
                    pHandler.getPaperTestList(subject.recid_type, String.valueOf(subject.recid), subject.papername, history);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // While the adapter reports state 0 the refresh is ignored and page is not reset.
        if (adapter != null && adapter.getCurrentState() == 0) {
            return;
        }
        page = 1;
        // After a popup pick only papers are reloaded, keeping the chosen filters; otherwise the
        // filter entries are fetched again and defaults reapplied before papers load.
        if (onlyRequestPaper) {
            requestPaperData(true);
        } else {
            requestTopData(true);
        }
    }

    @Override
    public void loadMore() {
        // Raised before the request so prepareParam sends the next page; requestPaperData's
        // onError lowers it if the request fails.
        page++;
        requestPaperData(false);
    }

    @OnClick({R.id.exrm_subject, R.id.exrm_type, R.id.exrm_hot, R.id.exrm_sort})
    public void onViewClicked(View view) {
        // Each tab highlights itself, then opens the popup with its own list and index, so the
        // popup can report back which arrow to flip.
        switch (view.getId()) {
            case R.id.exrm_subject:
                updateChoose(0);
                showPop(topSubjectTypeList, 0);
                break;
            case R.id.exrm_type:
                updateChoose(1);
                showPop(topTypeList, 1);
                break;
            case R.id.exrm_hot:
                updateChoose(2);
                showPop(typeHotList, 2);
                break;
            case R.id.exrm_sort:
                updateChoose(3);
                showPop(typeSortList, 3);
                break;
            default:
                break;
        }
    }

    private void showPop(List<ExamRoomTopChild> list, int tabIndex) {
        // The selection values are passed only at creation, so an existing popup is reused as it
        // is until onStop drops it.
        if (pop == null) {
            pop = new ExamSubjectPopWindow(mContext,
                    tabLayout, topSubjectType, topType, topHot, topOrder, new ExamSubjectPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(ExamRoomTopChild item) {
                    // item.type picks the one selection that changes, using the same 1 to 4 codes
                    // as classifyByType.
                    int type = item.type;
                    if (1 == type) {
                        topSubjectType = item.id;
                    } else if (2 == type) {
                        topType = item.id;
                    } else if (3 == type) {
                        topHot = item.id;
                    } else if (4 == type) {
                        topOrder = item.id;
                    }
                    // No request is sent here; the spinner is shown, and onlyRequestPaper makes
                    // later refreshes reload papers with the new selection.
                    onlyRequestPaper = true;
                    swipeSubject.setRefreshing(true);
                }

                @Override
                public void showOrDismiss(boolean showOrDismiss, int type) {
                    // type is the tab index 0 to 3; true shows the up arrow while the popup is
                    // open, false puts back the down arrow.
                    switch (type) {
                        case 0:
                            if (showOrDismiss) {
                                setUpArrow(exrmSubject);
                            } else {
                                setDownArrow(exrmSubject);
                            }
                            break;
                        case 1:
                            if (showOrDismiss) {
                                setUpArrow(exrmType);
                            } else {
                                setDownArrow(exrmType);
                            }
                            break;
                        case 2:
                            if (showOrDismiss) {
                                setUpArrow(exrmHot);
                            } else {
                                setDownArrow(exrmHot);
                            }
                            break;
                        case 3:
                            if (showOrDismiss) {
                                setUpArrow(exrmSort);
                            } else {
                                setDownArrow(exrmSort);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        pop.show(list, tabIndex);
    }

    private void updateChoose(int index) {
        // Greys all four tabs, then colours the chosen one; index must be 0 to 3 to fit tabs.
        for (int i = 0; i < 4; i++) {
            tabs[i].setTextColor(getResources().getColor(R.color.text_grey));
        }
        TextView tab = tabs[index];
        tab.setTextColor(getResources().getColor(R.color.main));
    }

}
