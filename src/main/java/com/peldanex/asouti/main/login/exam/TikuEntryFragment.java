/*
 * Backs the question-bank entry screen, which has an announcement list and a grid of top-level
 * classes. On view creation it fetches the latest announcements once into a list that does not
 * scroll; tapping one opens its link in a browser. A pull-to-refresh posts the class request, and
 * its result fills a 4-column grid. Tapping a class asks the parent TikuFragment to forward to a
 * TikuSecondClassFragment that carries the class id and name. Both lists fall back to findViewById
 * when their bound field is null.
 */
package com.peldanex.asouti.main.login.exam;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.base.BaseFragment;
import com.peldanex.asouti.bean.exam.ExamEntryNotice;
import com.peldanex.asouti.bean.exam.TiKuBigClass;
import com.peldanex.asouti.bean.exam.TikuBigClassWrapper;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.bean.resp.ExamEntryNoticeWrapper;
import com.peldanex.asouti.main.login.TikuFragment;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.recycle.BaseLoadMoreViewHolder;
import com.peldanex.asouti.recycle.BaseViewHolder;
import com.peldanex.asouti.recycle.GridStaggerDivider;
import com.peldanex.asouti.recycle.LinearLayoutDivider;
import com.peldanex.asouti.recycle.RecycleBaseAdapter;
import com.peldanex.asouti.recycle.TiKuEntryBigClassAdapter;
import com.peldanex.asouti.util.JumpUtils;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.widght.CustomToolbar;
import com.peldanex.asouti.widght.NewSwipeRefresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TikuEntryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "TikuEntryFragment";
    @BindView(R.id.lv_public_notice)
    RecyclerView lvNotice;
    @BindView(R.id.swipe)
    NewSwipeRefresh swipe;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.gv_big_class)
    RecyclerView gvBigClass;
    private TiKuEntryBigClassAdapter bigAdapter;
    private List<TiKuBigClass> listBig;
    private List<ExamEntryNotice> msgs;
    private NoticeAdapter adapter;
    /**
     * This is the shared OkHttpManager from getInstance, set in onViewCreated before any request
     * is made.
     */
    private OkHttpManager okManager;

    @Override
    public int getContentView() {
        return R.layout.frag_tiku_entry;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two lists are looked up again from the root view, which replaces the bound values;
        // with no root view, the bound values stay.
        View rootView = getView();
        if (rootView != null) {
            gvBigClass = rootView.findViewById(R.id.gv_big_class);
            lvNotice = rootView.findViewById(R.id.lv_public_notice);
        }
        initToolbar();
        // okManager and listBig have to be set before initMsgData and before any refresh, because
        // both paths use them.
        okManager = OkHttpManager.getInstance();
        listBig = new ArrayList<>();
        if (swipe != null) {
            swipe.setOnRefreshListener(this);
            // The spinner starts on, and only the class request callbacks turn it off, through
            // hideRefreshing.
            swipe.setRefreshing(true);
        }
        initMsgData();
    }

    /**
     * Sets only the refresh spinner's color, from R.color.main.
     */
    private void initToolbar() {
        swipe.setColorSchemeColors(getResources().getColor(R.color.main));
    }

    private final String url = "exam/t_getclass.ashx";

    /**
     * Posts the all-zero class parameters to the fixed server base plus url, with result
     * verification on. Both outcomes stop the spinner. An error toasts with the error icon, and a
     * success passes response.data to feedsBigClass.
     */
    private void requestBigClass() {
        okManager.doPost("https://api.quizserver.example/" + url, prepareParam(), true,
                new OkHttpManager.ResultCallback<BaseResp<TikuBigClassWrapper>>() {
                    @Override
                    public void onError(String message, String errCode, Exception e) {
                        hideRefreshing();
                        toast(message, R.drawable.toast_error);
                    }

                    @Override
                    public void onSuccess(BaseResp<TikuBigClassWrapper> response) {
                        hideRefreshing();
                        TikuBigClassWrapper wrapper = response.data;
                        feedsBigClass(wrapper);
                    }

                    @Override
                    public boolean needVarifyResult() {
                        return true;
                    }
                });
    }

    private void feedsBigClass(TikuBigClassWrapper wrapper) {
        // A missing data object, or a null or empty class list, leaves the current grid as it is.
        List<TiKuBigClass> class_ = wrapper == null ? null : wrapper.Class;
        // A non-empty class list replaces the contents of listBig in place. The first such list
        // builds and attaches the grid adapter, and later ones only notify it.
        if (class_ != null && class_.size() > 0) {
            listBig.clear();
            listBig.addAll(class_);
            if (bigAdapter == null) {
                bigAdapter = new TiKuEntryBigClassAdapter(mContext, listBig);
                // Four columns, with vertical scrolling turned off in the layout manager and
                // nested scrolling off on the view, so the grid itself does not scroll.
                GridLayoutManager manager = new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                // If the bound field is null, the grid is looked up by id; if no view or grid is
                // found, it returns without attaching anything.
                if (gvBigClass == null) {
                    View rootView = getView();
                    if (rootView != null) {
                        gvBigClass = rootView.findViewById(R.id.gv_big_class);
                        if (gvBigClass == null) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                gvBigClass.setLayoutManager(manager);
                gvBigClass.setNestedScrollingEnabled(false);
                gvBigClass.setAdapter(bigAdapter);
                GridStaggerDivider gridDividerItemDecoration = new GridStaggerDivider(mContext);
                gridDividerItemDecoration.setDividerStyle(10, 30, 0);
                gvBigClass.addItemDecoration(gridDividerItemDecoration);
                bigAdapter.setOnItemClickListener(bigItemClickListener);
            } else {
                bigAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The position indexes listBig. Nothing opens when there is no parent fragment.
     */
    RecycleBaseAdapter.OnItemClickListener bigItemClickListener = new RecycleBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, long id) {
            TikuFragment rootFrag = getRootFrag();
            if (rootFrag != null) {
                TikuSecondClassFragment tikuSecondClassFragment = new TikuSecondClassFragment();
                Bundle bundle = new Bundle();
                TiKuBigClass tkbc = listBig.get(position);
                // The second-level fragment receives the class's cid as "first_type" and its Name
                // as "first_name".
                bundle.putLong("first_type", tkbc.cid);
                bundle.putString("first_name", tkbc.Name);
                tikuSecondClassFragment.setArguments(bundle);
                rootFrag.forward(tikuSecondClassFragment, "second");
            }
        }
    };

    private void hideRefreshing() {
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }

    /**
     * cid, sid and tid are all "0", and the token is computed by getParamSign over those three
     * zeros and the device token.
     */
    private Map<String, String> prepareParam() {
        Map<String, String> param = new HashMap<>();
        String iden = getDeviceToken();
        String token = getParamSign("0", "0", "0", iden);
        param.put("cid", "0");
        param.put("sid", "0");
        param.put("tid", "0");
        param.put("iden", iden);
        param.put("type", getDeviceModel());
        param.put("token", token);
        return param;
    }

    /**
     * Fetches announcements once per view creation. Errors are ignored, and a null response or an
     * empty list leaves the notice list unset.
     */
    private void initMsgData() {
        msgs = new ArrayList<>();
        okManager.doGet(NativeClass.get(mContext, 7) + "user/Com_LatestAnnoun.ashx",
                true, new OkHttpManager.ResultCallback<BaseResp<ExamEntryNoticeWrapper>>() {
                    @Override
                    public void onError(String message, String errCode, Exception e) {
                    }

                    @Override
                    public void onSuccess(BaseResp<ExamEntryNoticeWrapper> response) {
                        if (response == null || response.data == null) return;
                        ExamEntryNoticeWrapper noticeWrapper = response.data;
                        List<ExamEntryNotice> announcement = noticeWrapper.Announcement;
                        if (announcement == null || announcement.size() <= 0) return;
                        msgs.addAll(announcement);
                        // Each success builds a new adapter over msgs, which is recreated empty at
                        // the start of initMsgData.
                        adapter = new NoticeAdapter(mContext, msgs);
                        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        // Same fallback as the grid: the list is looked up by id, and the method
                        // returns if it cannot be found.
                        if (lvNotice == null) {
                            View rootView = TikuEntryFragment.this.getView();
                            if (rootView != null) {
                                lvNotice = rootView.findViewById(R.id.lv_public_notice);
                                if (lvNotice == null) {
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                        lvNotice.setLayoutManager(manager);
                        lvNotice.setNestedScrollingEnabled(false);
                        lvNotice.setAdapter(adapter);
                        LinearLayoutDivider divider = new LinearLayoutDivider(mContext, LinearLayout.VERTICAL);
                        divider.setDividerStyle(1, getResources().getColor(R.color.PersonalDivider));
                        lvNotice.addItemDecoration(divider);
                        adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, long id) {
                                // Opens the LinkUrl of the tapped notice, indexed in msgs by
                                // position.
                                JumpUtils.jumpToBroswer(mContext, msgs.get(position).LinkUrl);
                            }
                        });
                    }
                });
    }

    /**
     * A plain list adapter: load-more support is off, and the load-more holder and layout return
     * null and 0 alongside it. Every row uses item_public_notice.
     */
    class NoticeAdapter extends RecycleBaseAdapter<ExamEntryNotice> {
        public NoticeAdapter(Context ctx, List<ExamEntryNotice> ds) {
            super(ctx, ds);
        }

        @Override
        public boolean needLoadMoreSupport() {
            return false;
        }

        @Override
        public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View loadMoreView) {
            return null;
        }

        @Override
        public int getLoadMoreView() {
            return 0;
        }

        @Override
        public int getCustomView(int viewType) {
            return R.layout.item_public_notice;
        }

        @Override
        public RecyclerView.ViewHolder getCustomHolder(Context ctx, ViewGroup parent, int viewType, View itemView) {
            return new ViewHolder(ctx, itemView);
        }

        /**
         * Shows the notice's title; the notice field is filled by the generated ViewHolder binding
         * class.
         */
        class ViewHolder extends BaseViewHolder<ExamEntryNotice> {
            @BindView(R.id.notice)
            TextView notice;

            public ViewHolder(Context ctx, View view) {
                super(ctx, view);
            }

            @Override
            public void setContent(ExamEntryNotice datum, int position) {
                notice.setText(datum.title);
            }
        }
    }

    /**
     * Casts the parent fragment, so it returns null when there is no parent and throws
     * ClassCastException when the parent is not a TikuFragment.
     */
    public TikuFragment getRootFrag() {
        return (TikuFragment) getParentFragment();
    }

    /**
     * A refresh requests only the class grid; the announcements are not fetched again.
     */
    @Override
    public void onRefresh() {
        requestBigClass();
    }
}
