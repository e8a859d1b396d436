/*
 * Shows the signed-in user's list of exams marked as interesting, fetched by one POST when the
 * screen opens, and lets them pick or remove entries. A successful fetch adds to the shared lists
 * field and builds the adapter once. The click handlers read that same list object and the delete
 * callback shrinks it, so list indices and adapter positions stay in step. Tapping an item saves
 * its category ids to preferences, posts it on the rx bus and returns to HomeActivity.
 * Long-pressing asks for confirmation, deletes the entry on the server and only then removes it
 * locally.
 */
package com.peldanex.asouti.main.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.personal.InterestedExam;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.bean.resp.InterestedExamWrapper;
import com.peldanex.asouti.main.HomeActivity;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.recycle.InterestedExamAdapter;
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

public class InterestedActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rl_nodata)
    LinearLayout rlNodata;
    private InterestedExamAdapter adapter;
    /**
     * Single backing list, handed to the adapter by reference; entries are only appended on a
     * successful fetch and removed after a successful delete.
     */
    private List<InterestedExam> lists;
    private OkHttpManager okManager;

    @Override
    public int getContentView() {
        return R.layout.activity_interested;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        lists = new ArrayList<>();
        okManager = OkHttpManager.getInstance();
        // prepareListParam dereferences user, so the request is only sent when it is set;
        // otherwise only the empty view is shown.
        if (user != null) {
            requestList();
        } else {
            rlNodata.setVisibility(View.VISIBLE);
        }
    }

    private void requestList() {
        showProgress();
        String url = NativeClass.get(mContext, 7) + "user/Com_MyInterestedList.ashx";
        okManager.doPost(url, prepareListParam(), new OkHttpManager.ResultCallback<BaseResp<InterestedExamWrapper>>() {
            @Override
            public void onError(String netError, String localError, Exception e) {
                hideProgress();
                // The adapter is only created after a non-empty response, so null here means
                // nothing has been shown yet and the empty view is revealed; otherwise existing
                // rows stay and only the toast appears.
                if (adapter == null){

                    rlNodata.setVisibility(View.VISIBLE);
                }
                toast(netError);
            }

            @Override
            public void onSuccess(BaseResp<InterestedExamWrapper> resp) {
                hideProgress();
                List<InterestedExam> listTemp = resp.data.MyList;
                // A null or empty MyList counts as no data: the empty view is shown and
                // configAdapter is never called.
                if (listTemp!=null&&listTemp.size()>0){
                    lists.addAll(listTemp);
                    configAdapter();
                }else {
                    rlNodata.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }

    private Map<String, String> prepareListParam() {
        HashMap<String, String> map = new HashMap<>();
        // The only request parameter is the user id as a decimal string, e.g. id 42 is sent as
        // "42".
        String userId = String.valueOf(user.getUserid());
        map.put("userid", userId);
        return map;
    }

    private void configAdapter() {
        // The guard makes setup run only once; items appended to lists later are already visible
        // to the adapter because it holds the same list reference.
        if (adapter == null) {
            adapter = new InterestedExamAdapter(mContext, lists);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            recycle.setLayoutManager(layoutManager);
            recycle.setAdapter(adapter);
            LinearLayoutDivider linearLayoutDivider = new LinearLayoutDivider(mContext, LinearLayoutManager.VERTICAL);
            linearLayoutDivider.setDividerStyle(1, getResources().getColor(R.color.PersonalDivider));
            recycle.addItemDecoration(linearLayoutDivider);
            adapter.setOnItemLongClickListener(new RecycleBaseAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(View view, int position, long id) {
                    // Deletion runs only from the negative button's listener; the other button has
                    // a null listener and just dismisses the dialog.
                    new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                            .setTitle("删除提示")
                            .setMessage("确定将当前考试类型从感兴趣列表中移除？")
                            .setPositiveButton("取消", null)
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    doCancelInterested(lists.get(position), position);
                                }
                            })
                            .show();
                    return true;
                }
            });
            adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    // Guards against a click arriving after every entry has been deleted.
                    if (lists.size()==0){
                        return;
                    }
                    InterestedExam exam = lists.get(position);
                    if (exam!=null){
                        saveStateOnPref(exam);
                    }
                    // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity forward and drops
                    // the activities above it instead of stacking a new copy; the bus post
                    // follows, then this screen closes.
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.putExtra("position",1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    rxPost("interestedItem",exam);
                    finish();
                }
            });
        }

    }

    /**
     * The third-level name prefers tName when it is non-empty, falls back to sName, and turns a
     * null into "". For example, tName "" and sName "A" store "A", and both null store "". The
     * name is stored next to cid, sid and tid.
     */
    private void saveStateOnPref(InterestedExam exam){
        String thirdName = exam.sName;
        String tName = exam.tName;
        if (!TextUtils.isEmpty(tName)){
            thirdName = tName;
        }else if (TextUtils.isEmpty(thirdName)){
            thirdName = "";
        }
        PreferenceUtils.put("sxb_t1", exam.cid);
        PreferenceUtils.put("sxb_t2", exam.sid);
        PreferenceUtils.put("sxb_t3n", thirdName);
        PreferenceUtils.put("sxb_t3", exam.tid);
    }

    /**
     * The row is removed only in onSuccess, so a failed call leaves both the list and the adapter
     * unchanged.
     */
    private void doCancelInterested(InterestedExam exam, int position) {
        showProgress();
        okManager.doPost(NativeClass.get(mContext, 7) + "user/Com_MyInteresteddelete.ashx", prepareDeleteParam(exam), new OkHttpManager.ResultCallback<BaseResp<String>>() {
            @Override
            public void onError(String netError, String localError, Exception e) {
                hideProgress();
                toast(netError);
            }

            @Override
            public void onSuccess(BaseResp<String> stringBaseResp) {
                hideProgress();
                // Removing by index and then notifying the same index keeps lists and the adapter
                // aligned; position is the one captured when the long press happened.
                lists.remove(position);
                adapter.notifyItemRemoved(position);
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });

    }

    private Map<String, String> prepareDeleteParam(InterestedExam exam) {
        Map<String,String>map = new HashMap<>();
        String userId = String.valueOf(user.getUserid());
        // Sends the user id, the entry's own id and the device model string under "type".
        String id = String.valueOf(exam.id);
        map.put("userid", userId);
        map.put("id", id);
        map.put("type",getDeviceModel());
        return map;
    }
    private void initToolbar() {
        toolbar.setNavigationOnClickListener(view -> finish());
    }


}
