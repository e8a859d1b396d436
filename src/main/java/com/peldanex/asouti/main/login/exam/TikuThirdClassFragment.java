/*
 * Shows the third level of exam categories under a chosen first and second level, lets the user
 * mark one entry, and on save opens the exam for it. onCreate reads first_type, second_type and
 * second_name. onViewCreated sets up the toolbar and save button, then requests at once with cid
 * and sid set to those ids and tid "0". A tap only moves a single isChecked flag across listThird
 * and records the position; the screen changes only when save is pressed. Save stores the choice
 * in preferences and passes the whole list and the chosen tid to an ExamSingleTypeFragment through
 * the parent TikuFragment.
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

public class TikuThirdClassFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.third_class)
    RecyclerView thirdClass;
    @BindView(R.id.save)
    TextView save;
    private long firstTypeId;   //第一级考试id
    private long secondTypeId;  //第二级考试id
    private long thirdTypeId;   //第三级考试id
    private String second_name; //二级考试名称，此处用作标题栏显示
    /**
     * Declared as ArrayList because save hands it to putParcelableArrayList, which takes an
     * ArrayList; the adapter shares the same object.
     */
    private ArrayList<TiKuBigClass> listThird;   //用于显示三级考试列表
    private TikuSecondClassAdapter adapter;
    private final String url = "exam/t_getclass.ashx";
    private OkHttpManager okManager;
    /**
     * Starts at 0, so the first tap also clears the flag of item 0 and redraws that row.
     */
    private int lastClickPosition = 0;  //上次点击的position
    /**
     * Only taps set it, and a new request does not reset it.
     */
    private int currentSelectPosition = -1; //用于点击保存时判断是否已经选中某个考试

    @Override
    public int getContentView() {
        return R.layout.frag_tiku_third_class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        firstTypeId = bundle.getLong("first_type");
        secondTypeId = bundle.getLong("second_type");
        second_name = bundle.getString("second_name");
        okManager = OkHttpManager.getInstance();
        listThird = new ArrayList<>();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        // Unlike the second level, the request runs at once with no delay.
        requestData();
    }

    private void requestData() {
        // Emptied first so that a successful reply replaces the earlier entries.
        listThird.clear();
        showProgress(false);
        okManager.doPost(NativeClass.get(mContext, 7) + url, prepareParam(firstTypeId, secondTypeId), new OkHttpManager.ResultCallback<BaseResp<TikuBigClassWrapper>>() {
            @Override
            public void onError(String message,String code,Exception e) {
                hideProgress();
                toast(message, R.drawable.toast_error);
            }

            @Override
            public void onSuccess(BaseResp<TikuBigClassWrapper> response) {
                hideProgress();
                List<TiKuBigClass> tiKuBigClassList = response.data == null ? null : response.data.Class;
                if (tiKuBigClassList != null && tiKuBigClassList.size() > 0) {
                    listThird.addAll(tiKuBigClassList);
                    if (adapter == null) {
                        adapter = new TikuSecondClassAdapter(mContext, listThird);
                        LinearLayoutManager manager = new LinearLayoutManager(mContext);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        // If the bound field is null, the list is looked up again from the root
                        // view; with no view the reply is dropped. adapter is already assigned by
                        // then, so later replies take the notify branch.
                        if (thirdClass == null){
                            View v = getView();
                            if (v == null){
                                return;
                            }
                            thirdClass = v.findViewById(R.id.third_class);
                            if (thirdClass == null)
                                return;
                        }
                        thirdClass.setLayoutManager(manager);
                        thirdClass.setAdapter(adapter);
                        LinearLayoutDivider divider = new LinearLayoutDivider(mContext, LinearLayoutManager.VERTICAL);
                        divider.setDividerStyle(1, getResources().getColor(R.color.PersonalDivider));
                        thirdClass.addItemDecoration(divider);
                        adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, long id) {
                                // Example: after taps on 2 and then 5, row 2 is unchecked, row 5
                                // is checked, both rows are redrawn, and lastClickPosition becomes
                                // 5.
                                currentSelectPosition = position;
                                listThird.get(lastClickPosition).isChecked = false;
                                listThird.get(position).isChecked = true;
                                adapter.notifyItemChanged(lastClickPosition);
                                adapter.notifyItemChanged(position);
                                lastClickPosition = position;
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
     * Signed like the second-level request, but sid carries the second-level id. Example: ids 12
     * and 34 give cid "12", sid "34", tid "0".
     */
    private Map<String, String> prepareParam(long firstType, long secondType) {
        Map<String, String> params = new HashMap<>();
        String cid = String.valueOf(firstType);
        String sid = String.valueOf(secondType);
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

    private void initToolbar() {
        title.setText(second_name);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRootFrag().back();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If nothing has been tapped since the fragment was created, save shows only this
                // toast.
                if (currentSelectPosition == -1) {
                    toast("请选择当前考试类型");
                    return;
                }
                TikuFragment tikuFragment = getRootFrag();
                if (tikuFragment != null) {
                    ExamSingleTypeFragment examSingleTypeFragment = new ExamSingleTypeFragment();
                    Bundle bundle = new Bundle();
                    // currentSelectPosition indexes listThird as it was when the entry was tapped.
                    TiKuBigClass tkbc = listThird.get(currentSelectPosition);
                    // The third id comes from tkbc.tid, where the second level used sid, and it
                    // must be set before saveStateOnPref reads the field.
                    thirdTypeId = tkbc.tid;
                    saveStateOnPref(tkbc);  //保存状态
                    bundle.putLong("first_type", firstTypeId);
                    bundle.putLong("second_type", secondTypeId);
                    bundle.putString("third_name", tkbc.Name);
                    bundle.putLong("third_type", thirdTypeId);
                    // The full list goes along, including the isChecked flags set by taps.
                    bundle.putParcelableArrayList("all_third_class", listThird);
                    examSingleTypeFragment.setArguments(bundle);
                    tikuFragment.checkToExam(examSingleTypeFragment,"exam");
                }
            }
        });
    }

    /**
     * Uses the same sxb_t1 to sxb_t3 keys as the second level, with the third-level tid; sxb_t4 is
     * not written here.
     */
    private void saveStateOnPref(TiKuBigClass tkbc) {
        PreferenceUtils.put("sxb_t1",firstTypeId);
        PreferenceUtils.put("sxb_t2",secondTypeId);
        PreferenceUtils.put("sxb_t3n",tkbc.Name);
        PreferenceUtils.put("sxb_t3",thirdTypeId);
    }

    /**
     * Returns null when there is no parent fragment, and throws ClassCastException when the parent
     * is not a TikuFragment.
     */
    public TikuFragment getRootFrag() {
        return (TikuFragment) getParentFragment();
    }
}
