/*
 * Searches exam papers by keyword and lists the results, and choosing one posts it on the event
 * bus and closes the host activity. A keyword arrives through a "need_refresh" event and is
 * searched at once if the fragment is visible. Otherwise it is kept and searched when
 * isVisiable(true) reports the fragment shown, with keywordBkp preventing a repeat of the same
 * keyword. doSearch posts the keyword with user and device parameters and fills the shared datas
 * list on success. configAdapter builds the list UI on the first results and only refreshes it
 * afterward.
 */
package com.peldanex.asouti.main.login.exam;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.base.BaseFragment;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.exam.search.ExamBean;
import com.peldanex.asouti.bean.exam.search.ExamBeanWrapper;
import com.peldanex.asouti.bean.personal.InterestedExam;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.manager.net.ThreadManager;
import com.peldanex.asouti.recycle.BaseSingleAdapter;
import com.peldanex.asouti.recycle.BaseViewHolder;
import com.peldanex.asouti.recycle.LinearLayoutDivider;
import com.peldanex.asouti.recycle.RecycleBaseAdapter;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.BaseDialog;
import com.peldanex.asouti.widght.EmptyRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchExamFragment extends BaseFragment {
    @BindView(R.id.empty_rl)
    EmptyRelativeLayout emptyRl;
    @BindView(R.id.recycle_exam_result)
    RecyclerView recycleExam;
    /**
     * True once the view is created, then updated by isVisiable; decides whether an incoming
     * keyword is searched now or deferred.
     */
    private boolean isVis;
    /**
     * keyword is the latest keyword received by event; keywordBkp is the keyword of the last
     * search started, used to skip repeats.
     */
    private String keyword;
    private String keywordBkp;
    /**
     * The same list instance is handed to the adapter, so clearing or refilling it and then
     * notifying updates what is shown.
     */
    private List<ExamBean> datas;
    /**
     * Stays null until the first non-empty result, which is why every notify call checks it first.
     */
    private ResultAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.frag_search_exam;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        datas = new ArrayList<>();
        isVis = true;
    }

    @Override
    public void isVisiable(boolean isVisiable) {
        isVis = isVisiable;
        // Example: "math" arrives while hidden, so it is only stored; on becoming visible
        // keywordBkp differs and the search runs; later visibility changes with the same keyword
        // do not search again.
        if (isVis && !TextUtils.isEmpty(keyword)
                && !keyword.equals(keywordBkp)) {
            doSearch(keyword);
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxRefresh(EvenBusBean msg) {
        // Only this tag is handled, and its payload is cast to String; an empty keyword is
        // ignored.
        if (!msg.isTag("need_refresh")) return;
        String msgVal = (String) msg.getData();
        if (TextUtils.isEmpty(msgVal)) return;
        keyword = msgVal;
        // Unlike isVisiable, this path does not compare with keywordBkp, so a repeated event for
        // the same keyword searches again.
        if (isVis) doSearch(msgVal);
    }

    private void saveStateOnPref(InterestedExam exam) {
        String name = exam.sName;
        String tName = exam.tName;
        if (!TextUtils.isEmpty(tName)) {
            name = tName;
        } else if (TextUtils.isEmpty(name)) {
            name = "";
        }
        PreferenceUtils.put("sxb_t1", exam.cid);
        PreferenceUtils.put("sxb_t2", exam.sid);
        PreferenceUtils.put("sxb_t3n", name);
        PreferenceUtils.put("sxb_t3", exam.tid);
    }

    private void doSearch(String keyWords){
        // Set before the request, so even a failed search counts as done for the repeat check in
        // isVisiable.
        keywordBkp = keyWords;
        showProgress();
        // The host part comes from NativeClass.get and the endpoint path is appended to it.
        String urlPath = NativeClass.get(mContext, 7) + "exam/t_exam_paper_search.ashx";
        okHttpManager.doPost(urlPath, prepareParam(keyWords), new OkHttpManager.ResultCallback<BaseResp<ExamBeanWrapper>>() {
            @Override
            public void onError(String msg, String codeType, Exception e) {
                hideProgress();
                /*
                当returnCode为340时提示“为减轻服务器负担，一分钟内搜索次数请不要超过三次”
                 */
                if ("340".equals(codeType)) {
                    // In this case the list and adapter are left untouched, so earlier results
                    // stay on screen under the dialog.
                    new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                            .setTitle("提示")
                            .setMessage("为减轻服务器负担，一分钟内搜索次数请不要超过三次")
                            .setPositiveButton("确定", null)
                            .show();
                } else {
                    // Any other error empties the shared list, refreshes the adapter if one
                    // exists, shows the empty state and toasts the message.
                    datas.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    emptyRl.showNoData();
                    toast(msg);
                }
            }

            @Override
            public void onSuccess(BaseResp<ExamBeanWrapper> response) {
                hideProgress();
                List<ExamBean> list = response.data.plist;
                // Non-empty results replace the list contents; configAdapter then either creates
                // the adapter or notifies it. An empty or missing list falls through to the empty
                // state.
                if (list != null && list.size() > 0) {
                    datas.clear();
                    emptyRl.hideNoData();
                    datas.addAll(list);
                    configAdapter();
                } else {
                    datas.clear();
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

    private Map<String, String> prepareParam(String keyWords) {
        Map<String, String> params = new HashMap<>();
        // Guests send userid "0" and an empty username, and their token is computed by
        // getParamSign; a logged-in user sends its stored token instead. Example: a guest
        // searching "abc" sends token getParamSign("abc", "1", "", "0", iden).
        String uid = user != null ? String.valueOf(user.getUserid()) : "0";
        String uname = user != null ? user.getUsername() : "";
        //unique code that represents phone
        String phoneIden = getDeviceToken();
        String token = user != null ? user.getUserToken() : getParamSign(keyWords,"1", uname,uid, phoneIden);
        params.put("keyword", keyWords);
        params.put("sourcetype", "1");
        params.put("username", uname);
        params.put("userid", uid);
        params.put("iden", phoneIden);
        params.put("type", getDeviceModel());
        params.put("token", token);
        return params;
    }

    private void configAdapter() {
        // The layout manager, divider and click listener are set up only on first creation, so
        // later searches do not stack extra dividers or listeners.
        if (adapter == null) {
            adapter = new ResultAdapter(mContext, datas);
            LinearLayoutManager lm = new LinearLayoutManager(mContext,
                    LinearLayoutManager.VERTICAL,
                    false);
            recycleExam.setLayoutManager(lm);
            recycleExam.setAdapter(adapter);
            LinearLayoutDivider dl = new LinearLayoutDivider(mContext, LinearLayoutManager.VERTICAL);
            dl.setDividerStyle(1, getResources().getColor(R.color.PersonalDivider));
            recycleExam.addItemDecoration(dl);
            adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    // position indexes the shared datas list, which is the same list the adapter
                    // displays.
                    ExamBean exam = datas.get(position);
                    if (exam != null) {
                        // The chosen exam is posted under the "choose_second" tag. A pooled thread
                        // then waits 300 ms and finishes the activity on the UI thread.
                        rxPost("choose_second", exam);
                        showProgress();
                        ThreadManager.getInstance().get().execute(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                SystemClock.sleep(300);
                                // The fragment may be detached during the sleep, in which case
                                // getActivity returns null and nothing is finished.
                                final Activity ac = getActivity();
                                if (ac != null) {
                                    ac.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ac.finish();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Supplies the row layout and holder; the row data comes from the list passed to the base
     * adapter.
     */
    class ResultAdapter extends BaseSingleAdapter<ExamBean> {

        public ResultAdapter(Context context, List<ExamBean> mDatas) {
            super(context, mDatas);
        }

        @Override
        public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View giveView) {
            return new ViewHolder(context, giveView);
        }

        @Override
        public int getCustomView(int viewType) {
            return R.layout.item_search_exam_result;
        }

        public class ViewHolder extends BaseViewHolder<ExamBean> {

            @BindView(R.id.title)
            TextView title;

            public ViewHolder(Context context, View itemView) {
                super(context, itemView);
            }

            @Override
            public void setContent(ExamBean content, int position) {
                // Each row shows only the exam's Sname.
                title.setText(content.Sname);
            }
        }
    }
}
