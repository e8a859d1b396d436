/*
 * Shows the personal page: it looks up its rows and labels once the fragment view exists, sends
 * each tap to the matching screen, and on every resume redraws the member area from the inherited
 * user field and fills the customer-service label. The user field is refreshed by rxUpdateUser,
 * which reacts only to a login_success event by reloading the user from the application and
 * calling onResume to redraw. Customer-service data is read from preferences first and fetched
 * from the network only when nothing is stored. A fetched result is then written back to
 * preferences. loadTitle likewise requests a title only when none is saved yet.
 */
package com.peldanex.asouti.main.personmodule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvanex.utils.SpUtil;
import com.telvanex.utils.StatusBarUtil;
import com.imooc.lib_network.okhttp.listener.DisposeDataListener;
import com.peldanex.asouti.R;
import com.peldanex.asouti.api.RequestCenter;
import com.peldanex.asouti.base.BaseFragment;
import com.peldanex.asouti.bean.CustomerServiceBean;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.TitleBean;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.http.CommonSubscriber;
import com.peldanex.asouti.http.HttpManage;
import com.peldanex.asouti.http.RxUtil;
import com.peldanex.asouti.main.login.PersonalInfoActivity;
import com.peldanex.asouti.main.login.PersonalLoginActivity;
import com.peldanex.asouti.util.AppUtils;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.util.SystemUtil;
import com.peldanex.asouti.util.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Rows for history, about, yinsi and feedback; each is wired to onClick in initView.
     */
    RelativeLayout rl_his, rl_us, rl_yinsi, rl_feedback;
    TextView tvVersion;
    /**
     * tv_nick_name shows the user name or a login prompt, and tapping it opens either the profile
     * or the login screen.
     */
    TextView tv_nick_name, not_vip_tip, ask_overtime;
    TextView tvKefu;
    private RelativeLayout rl_vip, rl_contact;
    LinearLayout ask_vip_layout;
    private View view;
    LinearLayout vipUpdateLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vipUpdateLayout = view.findViewById(R.id.vip_update);
        // initView must run after the fragment view exists, because several lookups go through
        // getView(), which returns null before onViewCreated.
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.transparent);
        tvVersion = getActivity().findViewById(R.id.tvVersion);
        tvKefu = getActivity().findViewById(R.id.tvKefu);
        tv_nick_name = getActivity().findViewById(R.id.tv_nick_name);
        rl_vip = getActivity().findViewById(R.id.rl_vip);
        rl_his = getActivity().findViewById(R.id.rl_his);
        rl_us = getActivity().findViewById(R.id.rl_us);
        rl_yinsi = getActivity().findViewById(R.id.rl_yinsi);
        rl_feedback = getView().findViewById(R.id.rl_feedback);
        rl_contact = getView().findViewById(R.id.rl_contact);
        not_vip_tip = getView().findViewById(R.id.not_vip_tip);
        ask_overtime = getView().findViewById(R.id.ask_overtime);
        ask_vip_layout = getView().findViewById(R.id.ask_vip_layout);
        rl_vip.setOnClickListener(this);
        rl_us.setOnClickListener(this);
        rl_his.setOnClickListener(this);
        rl_yinsi.setOnClickListener(this);
        tv_nick_name.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_contact.setOnClickListener(this);
        not_vip_tip.setOnClickListener(this);
        // This only triggers a request when no title is cached, so after the first success this
        // call does no network work.
        loadTitle();

        tvVersion.setText(Utils.getVersionName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The non-member tip and the VIP row both lead to the same recharge screen.
            case R.id.not_vip_tip:
                startActivity(new Intent(getActivity(), VipRechargeActivity.class));
                break;
            case R.id.rl_vip:
                startActivity(new Intent(getActivity(), VipRechargeActivity.class));
                break;
            case R.id.rl_us:
                startActivity(new Intent(getActivity(), AboutusActivity.class));
                break;
            case R.id.rl_his:
                startActivity(new Intent(getActivity(), SearchHistoryActivity.class));
                break;
            case R.id.rl_yinsi:
                startActivity(new Intent(getActivity(), YinsiActivity.class));
                break;
            case R.id.tv_nick_name:
                // With no user set, the tap goes to login instead of the profile, and the user
                // object travels as the "user" extra.
                if (user != null) {
                    Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                    intent.putExtra("user", user);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, PersonalLoginActivity.class));
                }
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.rl_contact:
                // Only a QQ number is opened, e-mail addresses are skipped
                String qq = tvKefu.getText().toString().trim();
                if (!TextUtils.isEmpty(qq) && qq.indexOf("@") == -1) {
                    AppUtils.startQQ(mContext, 1, qq);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is the guest state: the member panel is hidden, the recharge tip is shown and the
        // name label becomes a login prompt.
        if (user != null) {
            updateInfo(user);
        } else {
            ask_vip_layout.setVisibility(View.GONE);
            not_vip_tip.setVisibility(View.VISIBLE);
            tv_nick_name.setText("点此登录");
        }

        // This runs on every resume, but it only reaches the network while nothing is stored in
        // preferences.
        loadKefu();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_person;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxUpdateUser(EvenBusBean event) {
        // Any other event tag is ignored, so only a finished login refreshes this page.
        if (!event.isTag("login_success")) {
            return;
        }
        this.user = application.getLoginUser();
        // onResume is reused here so that the name, the member panel and the customer-service
        // label are redrawn with the new user.
        onResume();
    }

    private void loadKefu() {
        CustomerServiceBean data = PreferenceUtils.getKefu();
        // A null result from preferences is the only case that triggers the request; a stored bean
        // is shown directly.
        if (data == null) {
            addSubscribe(HttpManage.getInstance()
                    .getKefu()
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleResult())
                    .subscribeWith(new CommonSubscriber<CustomerServiceBean>() {
                        @Override
                        public void onNext(CustomerServiceBean dataBean) {
                            tvKefu.setText(dataBean.getQQOrLinkUrl());
                            // The bean is stamped with the current time and saved as JSON under
                            // "sxb_kefy_info", so the save time is stored along with the data.
                            dataBean.setSaveTime(System.currentTimeMillis());
                            PreferenceUtils.put("sxb_kefy_info", JSONObject.toJSONString(dataBean));
                        }

                        @Override
                        public void onFail(String statusCode, String msg) {
                            // On failure nothing is cached, so the next resume tries the request
                            // again.
                            toast(msg, R.drawable.toast_error);
                        }
                    }));
        } else {
            tvKefu.setText(data.getQQOrLinkUrl());
        }
    }

    private void loadTitle() {
        // Both a missing value and an empty stored string count as "no title" and start the
        // request.
        if (TextUtils.isEmpty(SpUtil.getString(getActivity(), "title"))) {
            RequestCenter.titleReq(new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObject) {
                    TitleBean t = (TitleBean) responseObject;
                    SpUtil.putString(getActivity(), "title", t.getData().getTitle());
                }

                @Override
                public void onFailure(Object reasonObj) {

                }
            });
        }
    }

    private void updateInfo(User user) {
        if (tv_nick_name != null) {
            tv_nick_name.setText(user.username);
        }
        // Only an ismember value of exactly 1 counts as a member and shows the expiry date from
        // ask_time; any other value falls back to the recharge tip.
        if (user.getIsmember() == 1) {
            not_vip_tip.setVisibility(View.GONE);
            ask_vip_layout.setVisibility(View.VISIBLE);
            ask_overtime.setText(SystemUtil.longSwapDate(user.getAsk_time()));
        } else {
            ask_vip_layout.setVisibility(View.GONE);
            not_vip_tip.setVisibility(View.VISIBLE);
        }
    }

}
