/*
 * Runs a keyword search for exam papers and shows the results in a paged list. A keyword arrives
 * through an EventBus "need_refresh" event and is stored in keyword; doSearch runs only while the
 * fragment is visible, either straight from the event or later from isVisiable, and keywordBkp
 * keeps the keyword last sent. One request returns the whole result list into datas. accessData
 * then cuts datas into pages of 10, which are appended to displayDatas; that is the list the
 * adapter was built with. Each footer-triggered loadMore appends the next page.
 */
package com.peldanex.asouti.main.login.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.base.BaseFragment;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.exam.ExamRoomSubject;
import com.peldanex.asouti.bean.exam.search.ExamPapersWrapper;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.manager.net.ThreadManager;
import com.peldanex.asouti.recycle.ExamRoomSubjectAdapter;
import com.peldanex.asouti.recycle.LinearLayoutDivider;
import com.peldanex.asouti.recycle.OnLoadMoreListener;
import com.peldanex.asouti.recycle.RecycleBaseAdapter;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.widght.BaseDialog;
import com.peldanex.asouti.widght.EmptyRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchPapersFragment extends BaseFragment implements OnLoadMoreListener {
    @BindView(R.id.recycle_papers)
    RecyclerView recyclePapers;
    @BindView(R.id.empty_rl)
    EmptyRelativeLayout emptyRl;
    /**
     * Holds the complete result of the last successful search; it is cleared and refilled in place
     * by the request callbacks.
     */
    private List<ExamRoomSubject> datas;
    /**
     * Holds the pages shown so far, as a prefix of datas. It is the list handed to the adapter,
     * and after onViewCreated it is only cleared and appended to, never reassigned.
     */
    private List<ExamRoomSubject> displayDatas;
    private ExamRoomSubjectAdapter adapter;
    /**
     * keyword is the latest non-empty keyword from the event bus. keywordBkp is set when a request
     * starts, so a failed request is not retried just because the fragment becomes visible again.
     */
    private String keyword;
    private boolean isVis;
    private String keywordBkp;

    @Override
    public int getContentView() {
        return R.layout.frag_search_papers;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both lists must exist before any search callback runs, because every outcome calls clear
        // on them.
        datas = new ArrayList<>();
        displayDatas = new ArrayList<>();
    }

    @Override
    public void isVisiable(boolean isVisibale) {
        this.isVis = isVisibale;
        if (isVisibale && !TextUtils.isEmpty(keyword) && !keyword.equals(keywordBkp)) {
            doSearch(keyword);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxRefresh(EvenBusBean busBean) {
        if (!busBean.isTag("need_refresh")) return;
        String datum = (String) busBean.getData();
        if (TextUtils.isEmpty(datum)) {
            return;
        }
        keyword = datum;
        if (isVis) {
            doSearch(datum);
        }
    }

    private void doSearch(final String keyword) {
        this.keywordBkp = keyword;
        showProgress();
        okHttpManager.doPost(NativeClass.get(mContext, 7) + "exam/t_exam_paper_search.ashx",
                prepareParam(keyword), new OkHttpManager.ResultCallback<BaseResp<ExamPapersWrapper>>() {
                    @Override
                    public void onError(String message, String errCode, Exception e) {
                        hideProgress();
                        // Error code "340" only shows a dialog asking for no more than three
                        // searches a minute, and the current results stay on screen. Any other
                        // error empties both lists, shows the empty view and toasts the message.
                        if ("340".equals(errCode)) {
                            new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                                    .setTitle("提示")
                                    .setMessage("为减轻服务器负担，一分钟内搜索次数请不要超过三次")
                                    .setPositiveButton("确定", null)
                                    .show();
                        } else {
                            datas.clear();
                            displayDatas.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            emptyRl.showNoData();
                            toast(message);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResp<ExamPapersWrapper> response) {
                        hideProgress();
                        List<ExamRoomSubject> plist = response.data.plist;
                        if (plist != null && plist.size() > 0) {
                            datas.clear();
                            displayDatas.clear();
                            emptyRl.hideNoData();
                            datas.addAll(plist);
                            // allPage is the number of 10-item pages, rounded up: 23 results give
                            // ceil(2.3) = 3. The paging restarts at page 1, so items 0 to 9 are
                            // shown first.
                            allPage = (int) Math.ceil(datas.size() / 10.0);
                            currentPage = 1;
                            List<ExamRoomSubject> list = accessData(currentPage);
                            if (list != null && list.size() > 0) {
                                displayDatas.addAll(list);
                                // The first successful search builds the adapter; later searches
                                // refresh the whole list.
                                configAdapter(false);
                            }
                        } else {
                            // A null or empty plist is treated like a failed search: the lists are
                            // cleared and the empty view is shown.
                            datas.clear();
                            displayDatas.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            emptyRl.showNoData();
                        }
                    }

                    @Override
                    public boolean needVarifyResult() {
                        return true;
                    }
                });
    }

    /**
     * A signed-in user sends their own id, name and token. Without a user, userid is "0", username
     * is empty, and the token is computed by getParamSign over the keyword, "0", the username, the
     * userid and the device token. sourcetype is always "0".
     */
    private Map<String, String> prepareParam(String keyword) {
        Map<String, String> param = new HashMap<>();
        String userid = user != null ? String.valueOf(user.getUserid()) : "0";
        String username = user != null ? user.getUsername() : "";
        String iden = getDeviceToken();
        String token = user != null ? user.getUserToken() :
                getParamSign(keyword, "0", username, userid, iden);
        param.put("keyword", keyword);
        param.put("sourcetype", "0");
        param.put("username", username);
        param.put("userid", userid);
        param.put("iden", iden);
        param.put("type", getDeviceModel());
        param.put("token", token);
        return param;
    }


    /**
     * The 1-based number of the page last requested. loadMore advances it before the page is cut
     * from datas, and a new search resets it to 1.
     */
    int currentPage;

    /**
     * The first call builds the list with its layout manager, divider, click listener and
     * load-more listener. Later calls only notify the adapter. Every call ends with
     * setLoadSuccess.
     */
    private void configAdapter(boolean isLoadMore) {
        if (adapter == null) {
            adapter = new ExamRoomSubjectAdapter(mContext, displayDatas);
            LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            recyclePapers.setLayoutManager(manager);
            recyclePapers.setAdapter(adapter);
            LinearLayoutDivider divider = new LinearLayoutDivider(mContext, LinearLayout.VERTICAL);
            divider.setDividerStyle(1, getResources().getColor(R.color.PersonalDivider));
            recyclePapers.addItemDecoration(divider);
            adapter.setOnItemClickListener(itemClickListener4Adapter);
            adapter.setOnLoadMoreListener(this);
            adapter.setLoadSuccess();
        } else {
            // A loaded page (currentPage) is inserted after the full pages shown before it, and the
            // footer is bound again where it moved, which asks for the next page.
            if (!isLoadMore) adapter.notifyDataSetChanged();
            else {
                // With 23 results, loading page 2 leaves 20 items: 10 items are inserted from
                // position 10, then position 20, just past the last item, is changed.
                adapter.notifyItemRangeInserted((currentPage - 1) * 10, displayDatas.size() - (currentPage - 1) * 10);
                adapter.notifyItemChanged(displayDatas.size());
            }
            adapter.setLoadSuccess();
        }
    }

    @Override
    public void loadMore() {
        currentPage++;
        ThreadManager.getInstance().get().execute(new Runnable() {
            @Override
            public void run() {
                final List<ExamRoomSubject> pageData = accessData(currentPage);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pageData != null && pageData.size() > 0) {
                                displayDatas.addAll(pageData);
                                configAdapter(true);
                            } else {
                                adapter.setDataDrain();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The number of 10-item pages in datas, set after each successful search.
     */
    int allPage;

    /**
     * Returns the items of one 1-based page, with the end clamped to the size of datas, or null
     * past allPage. For example, page 3 of 23 copies indices 20 to 22, and page 4 returns null.
     */
    private List<ExamRoomSubject> accessData(int currentPage) {
        List<ExamRoomSubject> list;
        if (currentPage <= allPage) {
            list = new ArrayList<>();
            int start = (currentPage - 1) * 10;
            int end = currentPage * 10;
            end = end > datas.size() ? datas.size() : end;
            for (int i = start; i < end; i++) {
                list.add(datas.get(i));
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * The position indexes displayDatas. The detail screen receives the paper's pid as a string,
     * its name, and ExamRoomActivity.TYPE_NORMAL as compatibleType.
     */
    private RecycleBaseAdapter.OnItemClickListener itemClickListener4Adapter = new RecycleBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, long id) {
            ExamRoomSubject paper = displayDatas.get(position);
            Intent intent = new Intent(mContext, ExrmPaperDetailActivity.class);
            intent.putExtra("compatibleType", ExamRoomActivity.TYPE_NORMAL);
            intent.putExtra("pid", String.valueOf(paper.pid));
            intent.putExtra("name", paper.papername);
            startActivity(intent);
        }
    };
}
