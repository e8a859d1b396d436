/*
 * Shows a paged list of the signed-in user's practice records fetched from the server, and lets
 * the user select and delete them. onCreate sets up state, then requestData posts the current
 * page. Each successful page is appended to datas, and configAdapter builds the list once and
 * refreshes it on later pages. The adapter's load-more callback raises page and requests again.
 * The edit button switches on an edit mode in which row taps mark rows into prepareDeleteList
 * instead of opening them, the delete icon sends that selection's ids to the server after
 * confirmation, and back leaves edit mode before it closes the screen.
 */
package com.peldanex.asouti.main.login;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.ExamPricticeHistory;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.bean.resp.ExamPriceticeHistoryWrapper;
import com.peldanex.asouti.engine.PricticeHistoryClickHandler;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.recycle.ExamPricticeHitoryAdapter;
import com.peldanex.asouti.recycle.LinearLayoutDivider;
import com.peldanex.asouti.recycle.OnLoadMoreListener;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.widght.BaseDialog;
import com.peldanex.asouti.widght.CustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PricticeHistoryActivity extends com.peldanex.asouti.base.BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edit)
    TextView tvEdit;
    @BindView(R.id.delete)
    ImageView ivDelete;
    @BindView(R.id.toolbar) CustomToolbar toolbar;
    @BindView(R.id.recycle_pricetice) RecyclerView recyclePrictice;
    @BindView(R.id.rl_nodata)
    LinearLayout rlNodata;

    /**
     * Every row loaded so far, across all pages, in display order; the adapter is built on this
     * same list, so changes here show after a notify call.
     */
    private List<ExamPricticeHistory> datas;
    /**
     * Rows picked for deletion; they are the same instances held in datas, which lets removeAll
     * drop them after a delete succeeds.
     */
    private List<ExamPricticeHistory> prepareDeleteList;
    private ExamPricticeHitoryAdapter adapter;
    /**
     * One-based number of the page to request next; loadMore raises it before a request and a
     * failed request lowers it again.
     */
    private int page = 1;

    /**
     * Circular-reveal centre read from the launching intent; 0 on either axis means no animation.
     */
    int animX;
    int animY;

    private OkHttpManager okManager;
    private PricticeHistoryClickHandler pHandler;
    @Override
    public int getContentView() {
        return R.layout.activity_prictice_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datas = new ArrayList<>();
        prepareDeleteList = new ArrayList<>();
        okManager = OkHttpManager.getInstance();
        pHandler = new PricticeHistoryClickHandler(this,okManager);
        initToolbar();
        animCircle();
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pHandler != null){
            pHandler.attach(user,this);
        }
        if (user == null){
            tvEdit.setVisibility(View.GONE);
        }
    }

    /**
     * The reveal needs the decor view's real size, which is only known after layout, so it waits
     * for the first global layout and removes its own listener so it runs once. It then grows a
     * circle from radius 0 to the window height around (x, y) over 350 ms. For example, x=540 and
     * y=0 skips the animation because a zero coordinate counts as absent.
     */
    private void animCircle() {
        Intent intent = getIntent();
        animX = intent.getIntExtra("x",0);
        animY = intent.getIntExtra("y",0);
        if (animX == 0 || animY == 0 || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Animator anim = ViewAnimationUtils.createCircularReveal(decorView, animX, animY, 0, decorView.getHeight());
                anim.setDuration(350L);
                anim.start();
            }
        });
    }

    /**
     * Without a signed-in user no request is made and only the empty view shows; otherwise it
     * posts the user id and page to the history endpoint.
     */
    private void requestData() {
        if (user == null){
            rlNodata.setVisibility(View.VISIBLE);
            return;
        }
        showProgress();
        String url = NativeClass.get(mContext,7)
                + "exam/t_exam_jilu.ashx";
        okManager.doPost(url, prepareParam(), new OkHttpManager.ResultCallback<BaseResp<ExamPriceticeHistoryWrapper>>() {
            @Override
            public void onError(String code, String message, Exception e) {
                hideProgress();
                toast(code);
                // Undoes loadMore's increment so the next attempt asks for the same page again,
                // e.g. a failed page 3 leaves page at 2.
                page--;
                 // With rows already shown, the adapter marks its footer as failed; with nothing
                 // loaded, the screen falls back to the empty view.
                 if (adapter != null){
                     adapter.setLoadFailed();
                 }else{
                     tvEdit.setVisibility(View.GONE);
                     rlNodata.setVisibility(View.VISIBLE);
                 }
            }
            @Override
            public boolean needVarifyResult() {
                return true;
            }
            @Override
            public void onSuccess(BaseResp<ExamPriceticeHistoryWrapper> resp) {
                hideProgress();
                List<ExamPricticeHistory> list = resp.data.stjiexilist;
                    // A non-empty page is appended. An empty page after earlier rows means the end
                    // of the data, so the adapter is told no more pages exist. An empty first page
                    // shows the empty view and hides the edit button.
                    if(list != null && list.size() > 0){
                        rlNodata.setVisibility(View.GONE);
                        datas.addAll(list);
                        configAdapter();
                    }else if (adapter != null && datas.size() != 0){
                        adapter.setDataDrain();
                    }else {
                        rlNodata.setVisibility(View.VISIBLE);
                        tvEdit.setVisibility(View.GONE);
                    }
            }
        });
    }

    /**
     * The user id is added only when a user exists; page is always sent as its decimal string.
     */
    private Map<String, String> prepareParam() {
        Map<String, String> param = new HashMap<>();
        if (user != null){
            param.put("userid", String.valueOf(user.getUserid()));
        }
        param.put("page", String.valueOf(page));
        return param;
    }

    /**
     * The first call builds the adapter, layout, divider and click listener. Later calls refresh
     * the rows.
     */
    private void configAdapter() {
        if (adapter == null){
            adapter = new ExamPricticeHitoryAdapter(mContext,datas);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclePrictice.setLayoutManager(linearLayoutManager);
            recyclePrictice.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this);
            //分界线
            LinearLayoutDivider decro = new LinearLayoutDivider(mContext,LinearLayoutManager.VERTICAL);
            decro.setDividerStyle(1,getResources().getColor(R.color.PersonalDivider));
            recyclePrictice.addItemDecoration(decro);
            //item点击
            adapter.setOnItemClickListener(((itemView, position, id) -> {
                if(adapter.isEdting()){
                    ExamPricticeHistory stjiexi = datas.get(position);
                    boolean select = stjiexi.isSelect;
                    select = !select;
                    if(select){
                        if(!prepareDeleteList.contains(stjiexi)){
                            prepareDeleteList.add(stjiexi);
                        }
                    }else{
                        if(prepareDeleteList.contains(stjiexi)){
                            prepareDeleteList.remove(stjiexi);
                        }
                    }
                    stjiexi.isSelect = select;
                    adapter.notifyItemChanged(position);
                }else{
                    ExamPricticeHistory stjiexi = datas.get(position);
                    int type = stjiexi.type;
                    String recid = stjiexi.recid;
                    String PaperName = stjiexi.PaperName;
                    pHandler.getPaperTestList(type,recid,PaperName,stjiexi);
                }
            }));
        }else {
            adapter.notifyDataSetChanged();
        }
        // Runs on both branches so the adapter's load-more state returns to idle after each page
        // that brought rows.
        if (adapter != null){
            adapter.setLoadSuccess();
        }
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PricticeHistoryActivity.this.finish();
            }
        });
    }

    /**
     * The edit button enters edit mode and shows the delete icon the first time. Inside edit mode
     * it toggles between selecting every loaded row and clearing the selection, switching its
     * label each time. The delete icon asks for confirmation only when something is selected.
     */
    @OnClick({R.id.edit,R.id.delete})
    public void Click(View view){
        switch (view.getId()){
            case R.id.edit:
                if(adapter!=null){
                    if(adapter.isEdting()){
                        if(!adapter.isSelectedAll()){
                            tvEdit.setText("取消全选");
                            for(ExamPricticeHistory stjiexi : datas){
                                stjiexi.isSelect = true;
                            }
                            adapter.setSelectedAll(true);
                            prepareDeleteList.clear();
                            // Copies every loaded row, so the selection matches the flags just set
                            // on all of them.
                            prepareDeleteList.addAll(datas);
                        }else{
                            tvEdit.setText("全选");
                            for(ExamPricticeHistory stjiexi : datas){
                                stjiexi.isSelect = false;
                            }
                            adapter.setSelectedAll(false);
                            prepareDeleteList.clear();
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        tvEdit.setText("全选");
                        adapter.edit(true);
                        ivDelete.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.delete:
                if(prepareDeleteList.size() > 0){
                    BaseDialog.Builder builder = new BaseDialog.Builder(mContext,R.style.ShareDialogStyle);
                    builder.setTitle("删除警告").setMessage("确认删除？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Built when the user confirms, from the selection at that moment.
                            String prepareDeleteIds = getPrepareDeleteMsgIds(prepareDeleteList);
                            if(!TextUtils.isEmpty(prepareDeleteIds)){
                                doDeleteMsg(prepareDeleteIds);
                            }
                        }
                    }).setNegativeButton("取消", null).show();
                }
                break;
        }
    }

    /**
     * Sends the user id and the comma-joined record ids. On success the selected rows leave datas
     * and the selection is emptied, so the list redraws without them; on failure the rows stay as
     * they were.
     */
    private void doDeleteMsg(String prepareDeleteIds) {
        showProgress();
        Map<String, String> param = new HashMap<>();
        param.put("userid", String.valueOf(user.getUserid()));
        param.put("recid", prepareDeleteIds);
        okManager.doPost(NativeClass.get(mContext, 7) + "exam/t_exam_jilu_delete.ashx", param, new OkHttpManager.ResultCallback<BaseResp>() {
            @Override
            public void onError(String message, String code, Exception e) {
                hideProgress();
                toast(message);
            }

            @Override
            public void onSuccess(BaseResp resp) {
                hideProgress();
                // The deleted rows leave the list and the selection.
                datas.removeAll(prepareDeleteList);
                prepareDeleteList.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }

    /**
     * Joins recid values with commas and strips the last one, e.g. records 12 and 15 give "12,15,"
     * and then "12,15". It is reached only after the delete click saw a non-empty selection, so
     * there is a trailing comma to remove.
     */
    private String getPrepareDeleteMsgIds(List<ExamPricticeHistory> prepareDeleteList) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < prepareDeleteList.size();i++){
            sb.append(prepareDeleteList.get(i).recid+",");
        }
        sb.delete(sb.length()-1,sb.length());
        return sb.toString();
    }

    @Override
    public void loadMore() {
        page++;
        requestData();
    }

    @Override
    public void onBackPressed() {
        if(null != adapter && adapter.isEdting()){
            tvEdit.setText("编辑");
            ivDelete.setVisibility(View.GONE);
            adapter.edit(false);
            adapter.setSelectedAll(false);
            adapter.notifyDataSetChanged();
            prepareDeleteList.clear();
        }else{
            super.onBackPressed();
        }
    }
}
