/*
 * Shows the exam points under one parent point as an expandable tree. The parent id arrives as the
 * "pointId" extra. The first onResume sends a single POST carrying that id, the stored sid/tid and
 * the user id, and a non-empty result list is appended to mDatas and passed to configAdapter. The
 * tree adapter is built on a pool thread and attached on the UI thread. Tapping a leaf, or the
 * adapter's combined-click target, opens FastPricticeActivity in exam-point mode with the node id.
 */
package com.peldanex.asouti.main.login.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.ExamPoint;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.bean.resp.ExamPointSecondClassWrapper;
import com.peldanex.asouti.main.login.BaseActivity;
import com.peldanex.asouti.main.login.charge.SimpleTreeAdapter;
import com.peldanex.asouti.main.login.charge.bean.Node;
import com.peldanex.asouti.main.login.charge.bean.TreeListViewAdapter;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.manager.net.ThreadManager;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.CustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 考试重点
 */

public class ExamPointActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.lv_point)
    ListView mTree;
    @BindView(R.id.rl_nodata)
    LinearLayout rlNodata;

    private SimpleTreeAdapter mAdapter;
    private List<ExamPoint> mDatas;

    //请求数据专用
    private OkHttpManager okManager;
    /**
     * Guards onResume so the request runs once per activity instance, not again each time the user
     * returns from a child screen.
     */
    boolean isRequested;

    /**
     * Parent point id sent as "pointId"; -1 means the intent carried no such extra.
     */
    private int firstClassId;
    private boolean hideTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDatas = new ArrayList<>();
        okManager = OkHttpManager.getInstance();

        getIntentData();
        initToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isRequested){
            isRequested = true;
            requestData();
        }
    }

    private void getIntentData(){
        firstClassId = getIntent().getIntExtra("pointId", -1);
        hideTitle = getIntent().getBooleanExtra("hideTitle",false);

        // A missing extra closes the screen, but finish() does not return from onCreate, so
        // initToolbar still runs afterwards.
        if (firstClassId == -1){
            finish();
        }
    }

    private void initToolbar(){
        toolbar.setNavigationOnClickListener(view -> { finish(); });
        // Only the text is cleared; the title view itself stays in the layout.
        if (hideTitle){
            title.setText("");
        }
    }

    private void requestData(){
        okManager.doPost(NativeClass.get(mContext, 7) + "exam/t_ExamLore2.ashx", prepareParam(), new OkHttpManager.ResultCallback<BaseResp<ExamPointSecondClassWrapper>>() {
            @Override
            public void onError(String errorMessage,String errorCode,Exception e) {
                hideProgress();
                // Error code "308" is treated as an empty result and shows the no-data view
                // instead of a toast.
                if ("308".equals(errorCode)){
                    rlNodata.setVisibility(View.VISIBLE);
                }else {
                    toast(errorMessage);
                }
            }

            @Override
            public void onSuccess(BaseResp<ExamPointSecondClassWrapper> baseResp) {
                ExamPointSecondClassWrapper wrapper = baseResp.data;
                List<ExamPoint> nodes = wrapper.lorelist2;
                // A null or empty list shows the no-data view; otherwise the items are added to
                // mDatas, and the adapter is built from that list.
                if (nodes != null && nodes.size() > 0){
                    mDatas.addAll(nodes);
                    configAdapter();
                }else {
                    rlNodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean needVarifyResult() {
                // Returning true asks the manager to verify the result before onSuccess is called.
                return true;
            }
        });
    }

    private Map<String,String> prepareParam(){
        Map<String,String> params = new HashMap<>();

        // Stored ids are read as longs with a default of 0, so a missing preference is sent as the
        // string "0". A null user sends an empty Userid.
        String sId = String.valueOf(PreferenceUtils.get("sxb_t2", (long) 0));
        String tId = String.valueOf(PreferenceUtils.get("sxb_t3", (long) 0));
        String userId = user != null ? String.valueOf(user.getUserid()) : "";

        params.put("sid", sId);
        params.put("tid", tId);
        params.put("Userid", userId);
        params.put("pointId", String.valueOf(firstClassId));
        return params;
    }


    /**
     * Builds the tree adapter on a ThreadManager pool thread, then posts setAdapter back to the UI
     * thread, because views may only be touched there.
     */
    private void configAdapter(){
        ThreadManager.getInstance().get().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mAdapter = new SimpleTreeAdapter(mTree, mContext, mDatas, 0);
                    mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                        @Override
                        public void onClick(Node node, int position) {
                            // Only leaf nodes start practice; taps on other nodes do nothing in
                            // this listener.
                            if (node.isLeaf()) {
                                Intent intent = new Intent(mContext, FastPricticeActivity.class);
                                intent.putExtra("pageType", FastPricticeActivity.PAGE_EXAM_POINT);
                                intent.putExtra("examPointId", node.getId());
                                startActivity(intent);
                            }
                        }
                    });

                    // This listener fires for any node the adapter reports, leaf or not, and opens
                    // the same practice screen.
                    mAdapter.setOnComplexCombineClickListener(new SimpleTreeAdapter.OnComplexCombineClickListener() {
                        @Override
                        public void onClick(Node node,int position) {
                            Intent intent = new Intent(mContext,FastPricticeActivity.class);
                            intent.putExtra("pageType", FastPricticeActivity.PAGE_EXAM_POINT);
                            intent.putExtra("examPointId",node.getId());
                            startActivity(intent);
                        }
                    });

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the progress indicator is hidden here, after the adapter
                            // is attached, rather than in onSuccess.
                            hideProgress();
                            mTree.setAdapter(mAdapter);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_exam_point;
    }
}
