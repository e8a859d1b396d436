/*
 * Shows the second level of exam categories under the first-level category given in the arguments,
 * and sends a tap either one level deeper or into the exam. onCreate reads the first-level id and
 * title. onViewCreated sets up the toolbar and, 350 ms later, posts the class-list request with
 * cid set to that id and sid and tid set to "0". The reply fills listSecond, which the adapter
 * shares by reference. An entry whose children flag is 1 forwards to TikuThirdClassFragment; a
 * flag of 0 saves the choice to preferences and hands an ExamSingleTypeFragment to the parent
 * TikuFragment.
 */
package com.peldanex.asouti.main.login.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.base.BaseFragment;
import com.peldanex.asouti.bean.exam.TiKuBigClass;
import com.peldanex.asouti.bean.exam.TikuBigClassWrapper;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.main.login.TikuFragment;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.recycle.LinearLayoutDivider;
import com.peldanex.asouti.recycle.RecycleBaseAdapter;
import com.peldanex.asouti.recycle.TikuSecondClassAdapter;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.CustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TikuSecondClassFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.second_class)
    RecyclerView secondClass;
    private long firstTypeId; //一级考试id
    /**
     * Set only when a leaf entry is tapped; thirdTypeId is then reset to 0, so the saved and
     * passed values describe a second-level-only choice.
     */
    private long secondTypeId; //二级考试id
    private long thirdTypeId;  //三级考试id
    /**
     * The same list object is given to the adapter, so it is filled in place and never replaced.
     */
    private List<TiKuBigClass> listSecond;  //用于显示二级考试的列表
    /**
     * Created on the first non-empty reply; later replies only notify it.
     */
    private TikuSecondClassAdapter adapter;
    private final String url = "exam/t_getclass.ashx";  //获取考试分类
    private String titleName;   //标题头
    private OkHttpManager okManager;

    @Override
    public int getContentView() {
        return R.layout.frag_tikusecondclass;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listSecond = new ArrayList<>();
        // Whoever creates this fragment must supply first_type and first_name; getLong gives 0
        // when the key is absent.
        firstTypeId = getArguments().getLong("first_type");
        titleName = getArguments().getString("first_name");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        okManager = OkHttpManager.getInstance();
        // Posted on the toolbar, so the request starts on the main thread 350 ms after the view
        // exists, not at once.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 350);
    }

    private void initToolbar() {
        title.setText(titleName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getRootFrag casts the parent fragment, so this relies on the fragment living
                // inside a TikuFragment.
                getRootFrag().back();
            }
        });
    }

    private void requestData() {
        // Emptied before each request so that a successful reply replaces the earlier entries
        // instead of appending to them.
        listSecond.clear();
        // Both callback paths call hideProgress to balance this.
        showProgress(false);
        // The URL is the prefix from NativeClass.get(mContext, 7) followed by the relative path in
        // url, and the body comes from prepareParam.
        okManager.doPost(NativeClass.get(mContext, 7) + url, prepareParam(firstTypeId), new OkHttpManager.ResultCallback<BaseResp<TikuBigClassWrapper>>() {
            @Override
            public void onError(String message, String code,Exception e) {
                hideProgress();
                toast(message, R.drawable.toast_error);
            }

            @Override
            public void onSuccess(BaseResp<TikuBigClassWrapper> response) {
                hideProgress();
                // The user may have left before the answer came: the views are unbound then.
                if (secondClass == null) return;
                List<TiKuBigClass> tiKuBigClassList = response.data == null ? null : response.data.Class;
                // Missing data, or a null or empty list, leaves the screen unchanged and shows no
                // message.
                if (tiKuBigClassList != null && tiKuBigClassList.size() > 0) {
                    listSecond.addAll(tiKuBigClassList);
                    // The first non-empty reply does all the list setup: vertical layout, adapter,
                    // a divider in the PersonalDivider colour and the click listener. Later
                    // replies only refresh, so dividers and listeners are never added twice.
                    if (adapter == null) {
                        adapter = new TikuSecondClassAdapter(mContext, listSecond);
                        LinearLayoutManager manager = new LinearLayoutManager(mContext);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        secondClass.setLayoutManager(manager);
                        secondClass.setAdapter(adapter);
                        LinearLayoutDivider divider = new LinearLayoutDivider(mContext, LinearLayoutManager.VERTICAL);
                        divider.setDividerStyle(1, getResources().getColor(R.color.PersonalDivider));
                        secondClass.addItemDecoration(divider);
                        adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, long id) {
                                // Null when there is no parent fragment, and then the tap does
                                // nothing.
                                TikuFragment tikuFragment = getRootFrag();
                                if (tikuFragment != null) {
                                    // position indexes listSecond, which holds the same entries
                                    // the adapter draws.
                                    TiKuBigClass tkbc = listSecond.get(position);
                                    // Any children value other than 1 or 0 falls through both
                                    // branches and the tap does nothing.
                                    if (tkbc.children == 1) {   //还有下一级
                                        TikuThirdClassFragment thirdClassFragment = new TikuThirdClassFragment();
                                        Bundle bundle = new Bundle();
                                        // The third level is keyed by both ids, and the entry's
                                        // name becomes the next screen's title.
                                        bundle.putLong("first_type", firstTypeId);
                                        bundle.putLong("second_type", tkbc.sid);
                                        bundle.putString("second_name", tkbc.Name);
                                        thirdClassFragment.setArguments(bundle);
                                        tikuFragment.forward(thirdClassFragment, "third");
                                    } else if (tkbc.children == 0) { //没有下一级
                                        ExamSingleTypeFragment examSingleTypeFragment = new ExamSingleTypeFragment();
                                        // A leaf at this level has no third level, so its sid is
                                        // used as the second id and 0 as the third, both in the
                                        // saved state and in the bundle.
                                        secondTypeId = tkbc.sid;
                                        thirdTypeId = 0;
                                        saveStateOnPref(tkbc);  //保存状态
                                        Bundle bundle = new Bundle();
                                        bundle.putLong("first_type", firstTypeId);
                                        bundle.putLong("second_type", secondTypeId);
                                        bundle.putString("third_name", tkbc.Name);
                                        bundle.putLong("third_type", thirdTypeId);
                                        // Only this path sets shouldRequestSecond; the third-level
                                        // save passes all_third_class instead.
                                        bundle.putBoolean("shouldRequestSecond", true);
                                        examSingleTypeFragment.setArguments(bundle);
                                        tikuFragment.checkToExam(examSingleTypeFragment,"exam");
                                    }
                                }
                            }
                        });
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }

    /**
     * Reads firstTypeId, secondTypeId and thirdTypeId from the fields, so the caller must set them
     * first, as the leaf path does. sxb_t4 is written only here and not by the third-level save.
     */
    private void saveStateOnPref(TiKuBigClass tkbc) {
        PreferenceUtils.put("sxb_t1",firstTypeId);
        PreferenceUtils.put("sxb_t2",secondTypeId);
        PreferenceUtils.put("sxb_t3n",tkbc.Name);
        PreferenceUtils.put("sxb_t3",thirdTypeId);
        PreferenceUtils.put("sxb_t4",true);
    }

    /**
     * Builds the form body for the second-level request. cid is the given id, sid and tid are
     * fixed at "0", and token is getParamSign over cid, sid, tid and iden in that order, so any
     * change to those values must come before signing. Example: typeId 12 gives cid "12", sid "0",
     * tid "0".
     */
    private Map<String, String> prepareParam(long typeId) {
        Map<String, String> params = new HashMap<>();
        String cid = String.valueOf(typeId);
        String sid = "0";
        String tid = "0";
        String iden = getDeviceToken();
        String type = getDeviceModel();
        String token = getParamSign(cid, sid, tid, iden);
        params.put("cid", cid);
        params.put("sid", sid);
        params.put("tid", tid);
        params.put("iden", iden);
        params.put("type", type);
        params.put("token", token);
        return params;
    }

    /**
     * Returns null when there is no parent fragment, and throws ClassCastException when the parent
     * is of another type.
     */
    public TikuFragment getRootFrag() {
        return (TikuFragment) getParentFragment();
    }
}
