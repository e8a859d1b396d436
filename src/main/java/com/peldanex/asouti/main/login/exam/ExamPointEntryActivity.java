/*
 * Lists the top-level exam points and routes each tap either straight to practice or down into
 * ExamPointActivity. onCreate sets up the toolbar and plays an optional circular reveal from the
 * intent's x/y extras. The first onResume posts one request with the stored sid/tid, user id,
 * device model and token. A non-empty result fills datas, configAdapter builds the RecyclerView,
 * and every click handler reads the tapped item from that same list.
 */
package com.peldanex.asouti.main.login.exam;

import android.animation.Animator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.ExamPoint;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.bean.resp.ExamPointWrapper;
import com.peldanex.asouti.main.login.BaseActivity;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.recycle.ExamPointAdapter;
import com.peldanex.asouti.recycle.LinearLayoutDivider;
import com.peldanex.asouti.recycle.RecycleBaseAdapter;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.CustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 考试重点入口activity
 */

public class ExamPointEntryActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycle_subject)
    RecyclerView recycleSubject;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.rl_nodata)
    LinearLayout rlNodata;

    private ExamPointAdapter adapter;
    private OkHttpManager okManager;

    private List<ExamPoint> datas;
    boolean isRequested;
    /**
     * Reveal origin in window pixels, read from the "x" and "y" extras; 0 in either one means no
     * animation.
     */
    int animX, animY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolbar();
        okManager = OkHttpManager.getInstance();
        datas = new ArrayList<>();

        animCircle();
    }

    /**
     * Circular reveal of the window, starting at the position passed in the intent.
     */
    private void animCircle() {
        animX = getIntent().getIntExtra("x", 0);
        animY = getIntent().getIntExtra("y", 0);
        // Both coordinates must be nonzero, so a start point with x=0 or y=0, such as the left
        // edge, skips the reveal. createCircularReveal needs API 21.
        if (animX != 0 && animY != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final View decorView = getWindow().getDecorView();

                ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
                // The decor view has no height until its first layout, so the reveal waits for
                // that pass. The listener removes itself so it runs only once.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // The radius grows from 0 to the decor height over 350 ms. For example,
                        // x=540, y=960 on a 1080x1920 window ends at 1920 pixels, beyond the
                        // farthest corner at about 1101.
                        Animator anim = ViewAnimationUtils.createCircularReveal(decorView, animX, animY, 0
                                , decorView.getHeight());
                        anim.setDuration(350);
                        anim.start();
                    }
                });
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requests only on the first resume, so returning from a child screen does not reload or
        // duplicate the list.
        if (!isRequested) {
            isRequested = true;
            requestData();
        }
    }

    private void requestData() {
        showProgress();
        okManager.doPost(NativeClass.get(mContext, 7) + "exam/t_ExamLore.ashx", prepareParam(), new OkHttpManager.ResultCallback<BaseResp<ExamPointWrapper>>() {
            @Override
            public void onError(String errorMessage, String errorCode, Exception e) {
                hideProgress();
                // Error code "308" means no data and shows the empty view; any other error is
                // shown as a toast.
                if ("308".equals(errorCode)) {
                    rlNodata.setVisibility(View.VISIBLE);
                } else {
                    toast(errorMessage);
                }
            }

            @Override
            public void onSuccess(BaseResp<ExamPointWrapper> baseResp) {
                hideProgress();
                ExamPointWrapper wrapper = baseResp.data;
                List<ExamPoint> nodes = wrapper.lorelist;
                // Non-empty results hide the no-data view and are appended. An empty result shows
                // that view only when no adapter exists yet, so a list already on screen is kept.
                if (nodes != null && nodes.size() > 0) {
                    rlNodata.setVisibility(View.GONE);
                    datas.addAll(nodes);
                    configAdapter();
                } else if (adapter == null) {
                    rlNodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }

    private Map<String, String> prepareParam() {
        Map<String, String> params = new HashMap<>();

        String sId = String.valueOf(PreferenceUtils.get("sxb_t2", (long) 0));
        String tId = String.valueOf(PreferenceUtils.get("sxb_t3", (long) 0));
        String userId = user != null ? String.valueOf(user.getUserid()) : "";
        // Without a logged-in user, both Userid and token are sent as empty strings; sid and tid
        // default to "0".
        String userToken = user != null ? user.getUserToken() : "";

        params.put("sid", sId);
        params.put("tid", tId);
        params.put("Userid", userId);
        params.put("type", getDeviceModel());
        params.put("token", userToken);

        return params;
    }

    /**
     * Creates a new adapter, layout manager and divider on each call. Through isRequested,
     * requestData reaches this only once per instance.
     */
    private void configAdapter() {
        adapter = new ExamPointAdapter(mContext, datas);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recycleSubject.setLayoutManager(manager);
        recycleSubject.setAdapter(adapter);
        LinearLayoutDivider divider = new LinearLayoutDivider(mContext, LinearLayoutManager.VERTICAL);
        divider.setDividerStyle(1, getResources().getColor(R.color.PersonalDivider));
        recycleSubject.addItemDecoration(divider);


        adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, long itemId) {
                // The position indexes datas directly, so the adapter's order must match the order
                // of datas.
                ExamPoint data = datas.get(pos);
                // A fag of 0 opens practice for this point. Any other value opens
                // ExamPointActivity, whose "pointId" extra becomes its firstClassId for the
                // next-level request.
                if (data.fag == 0) {
                    Intent intent = new Intent(mContext, FastPricticeActivity.class);
                    intent.putExtra("pageType", FastPricticeActivity.PAGE_EXAM_POINT);
                    intent.putExtra("examPointId", data.id);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(mContext, ExamPointActivity.class);
                    intent.putExtra("pointId", datas.get(pos).id);
                    startActivity(intent);
                }
            }
        });

        // The combined-click target skips the fag check and always goes straight to practice with
        // the entity's id.
        adapter.setOnComplexCombineClickListener(new ExamPointAdapter.OnComplexCombineClickListener() {
            @Override
            public void onClick(ExamPoint entity) {
                Intent intent = new Intent(mContext, FastPricticeActivity.class);
                intent.putExtra("pageType", FastPricticeActivity.PAGE_EXAM_POINT);
                intent.putExtra("examPointId", entity.id);
                startActivity(intent);
            }
        });
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_exam_point_entry;
    }
}
