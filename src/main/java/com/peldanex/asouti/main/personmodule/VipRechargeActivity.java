/*
 * Runs the VIP purchase screen: it loads the VIP packages for the current user and ask id into a
 * list, records the package the user taps, and places a purchase order through either Alipay or
 * WeChat Pay. An Alipay result comes back from a background thread through mHandler, and a WeChat
 * result arrives as an event tagged "wx_pay". Both paths end in paySuccess. For a logged-in user,
 * paySuccess refreshes the stored user and closes the screen. Otherwise it opens the
 * purchase-success screen with the credentials returned in the order. A notice line also links to
 * customer service and to the VIP notice page.
 */
package com.peldanex.asouti.main.personmodule;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.telvanex.utils.StatusBarUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.peldanex.asouti.R;
import com.peldanex.asouti.alipay.PayResult;
import com.peldanex.asouti.base.BaseActivity;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.CustomerServiceBean;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.VipAskBean;
import com.peldanex.asouti.bean.VipPayOrderBean;
import com.peldanex.asouti.bean.personal.DataUser;
import com.peldanex.asouti.http.CommonSubscriber;
import com.peldanex.asouti.http.HttpManage;
import com.peldanex.asouti.http.RxUtil;
import com.peldanex.asouti.main.login.PersonalLoginActivity;
import com.peldanex.asouti.main.login.PruchesSuccessActivity;
import com.peldanex.asouti.recycle.VipAskAdapter;
import com.peldanex.asouti.util.AppUtils;
import com.peldanex.asouti.util.PhoneUtils;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.util.SystemUtil;
import com.peldanex.asouti.widght.CustomToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipRechargeActivity extends BaseActivity implements View.OnClickListener, VipAskAdapter.OnItemClickListener {
    private CustomToolbar toolbar;
    private TextView tv_hint;
    private Button btn_pay;
    private RecyclerView rv_vipList;
    private VipAskAdapter mAdapter;
    private List<VipAskBean.AskListBean> mList;
    /**
     * Stays -1 until a list item is tapped; vipPay treats -1, or an empty mPrice, as no package
     * chosen.
     */
    private int mVipId = -1;
    /**
     * Read from the "askid" intent extra (0 when absent) and sent with both the list request and
     * the purchase request.
     */
    private int mAskId = 0;
    private String mPrice;
    /**
     * The last order returned by vipBuy; paySuccess reads the new account's username and password
     * from it when no user is logged in.
     */
    private VipPayOrderBean mVipOrder;
    private TextView tv_vipNotice;
    private TextView tv_toLogin;
    private RelativeLayout rl_payAliType;
    private RelativeLayout rl_payWeiXinType;
    private ImageView img_selectAli;
    private ImageView img_selectWeiXin;
    private final int ALIPAY_TYPE=1;
    private final int WEIXINPAY_TYPE=2;
    /**
     * Alipay is selected by default, matching only the Alipay check mark being shown before any
     * tap.
     */
    private int mPayType=ALIPAY_TYPE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.blue);
        initView();
    }


    @Override
    public int getContentView() {
        return R.layout.activity_app_viprecharge;
    }

    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        tv_hint = findViewById(R.id.tv_hint);
        btn_pay = findViewById(R.id.btn_pay);
        rv_vipList = findViewById(R.id.rv_vipList);
        tv_vipNotice = findViewById(R.id.tv_vipNotice);
        tv_toLogin = findViewById(R.id.tv_toLogin);
        rl_payAliType = findViewById(R.id.rl_payAliType);
        rl_payWeiXinType = findViewById(R.id.rl_payWeiXinType);
        img_selectAli = findViewById(R.id.img_selectAli);
        img_selectWeiXin = findViewById(R.id.img_selectWeiXin);

        setSpannble();

        toolbar.setNavigationOnClickListener(v -> finish());
        btn_pay.setOnClickListener(this);
        tv_vipNotice.setOnClickListener(this);
        tv_toLogin.setOnClickListener(this);
        rl_payAliType.setOnClickListener(this);
        rl_payWeiXinType.setOnClickListener(this);


        // The adapter holds this same list instance, so getVipAskList fills it in place and then
        // notifies the adapter instead of replacing it.
        mList = new ArrayList<>();
        mAdapter = new VipAskAdapter(this, mList);
        rv_vipList.setAdapter(mAdapter);
        rv_vipList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setmListener(this);
        mAskId = getIntent().getIntExtra("askid", 0);
        // Runs once per screen creation; because onNext appends with addAll, a second call would
        // show every package twice.
        getVipAskList();
    }

    private void setSpannble() {
        SpannableStringBuilder builder = new SpannableStringBuilder("联系客服,会员须知");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpQQ();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Indexes count characters of the string above: 0 to 4 covers the first four characters
        // before the comma, which open customer service through jumpQQ.
        builder.setSpan(clickableSpan, 0, 4, 0);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(VipRechargeActivity.this, VipNoticeActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // 5 to 9 skips the comma at index 4 and covers the last four characters, which open
        // VipNoticeActivity.
        builder.setSpan(clickableSpan2, 5, 9, 0);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        tv_vipNotice.setMovementMethod(LinkMovementMethod.getInstance());
        tv_vipNotice.setText(builder);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // Inside a fixed time window a logged-out user is sent to login instead of paying;
                // outside that window vipPay runs whether or not user is set.
                if (SystemUtil.strToLongDate("2022-05-04") < System.currentTimeMillis() && SystemUtil.strToLongDate("2022-05-06") > System.currentTimeMillis()) {
                    if (user != null)
                        vipPay();
                    else
                        startActivity(new Intent(mContext, PersonalLoginActivity.class));
                } else {
                    vipPay();
                }
                break;
            case R.id.rl_payAliType:
                mPayType = ALIPAY_TYPE;
                img_selectAli.setVisibility(View.VISIBLE);
                img_selectWeiXin.setVisibility(View.GONE);
                break;
            case R.id.rl_payWeiXinType:
                mPayType = WEIXINPAY_TYPE;
                img_selectAli.setVisibility(View.GONE);
                img_selectWeiXin.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_toLogin:
                // Both branches open the login screen; when a user exists, it is passed along as
                // the "user" extra.
                if(user!=null){
                    Intent intent=new Intent(mContext,PersonalLoginActivity.class);
                    intent.putExtra("user",user);
                    startActivity(intent);
                }else{
                    startActivity(new Intent(mContext,PersonalLoginActivity.class));
                }

                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Only records the tapped package's price and vipid; the purchase itself waits for the pay
        // button.
        mPrice = mList.get(position).getPrice();
        mVipId = mList.get(position).getVipid();
    }

    private void getVipAskList() {
        showProgress();
        addSubscribe(HttpManage.getInstance()
                .getVipAskList(getUserId_2(), getUserAskID())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<VipAskBean>() {
                    @Override
                    public void onNext(VipAskBean vipAskBean) {
                        hideProgress();
                        // The response's member list becomes the selectable packages, and its
                        // vipexplain text fills the hint above them.
                        mList.addAll(vipAskBean.getMember());
                        tv_hint.setText(vipAskBean.getVipexplain());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        hideProgress();
                        toast(msg);
                    }
                })
        );
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int USER_INFO_CUSSESS = 3;
    public static final int SDK_PAY_WEIXINFLAG = 4;

    @SuppressLint("HandlerLeak")
    @SuppressWarnings("unused")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    String toastStr = null;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toastStr = "支付成功";
                        paySuccess();
                    } else {
                        if ("6001".equals(resultStatus)) {
                            toastStr = "您取消了支付";

                        } else {
                            toastStr = "支付失败";
                        }

                    }
                    PhoneUtils.toast(VipRechargeActivity.this, toastStr);
                    break;
                }

                // Closes the recharge screen; nothing in this class sends this message.
                case USER_INFO_CUSSESS:
                    finish();//关闭充值界面

                    break;
                default:
                    break;
            }
        }
    };

    private int getUserId_2() {
        // A logged-out visitor is sent to the server as user id 0, and getUserName supplies an
        // empty name the same way.
        return user == null ? 0 : user.getUserid();
    }

    private String getUserName() {//用户名
        return user == null ? "" : user.getUsername();
    }

    private int getUserAskID() {
        return mAskId;
    }

    private void vipPay() {
        // Both values are set together by onItemClick, so this rejects the pay button until a
        // package has been tapped.
        if (TextUtils.isEmpty(mPrice) || mVipId == -1) {
            toast("请选择vip套餐");
            return;
        }
        showProgress();
        addSubscribe(HttpManage.getInstance()
                .vipBuy(getUserId_2(), getUserAskID(), getUserName(), mPayType, mVipId, mPrice)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<VipPayOrderBean>handleResult())
                .subscribeWith(new CommonSubscriber<VipPayOrderBean>() {
                    @Override
                    public void onNext(VipPayOrderBean orderBean) {
                        hideProgress();
                        // Saved before branching so paySuccess can later read the account details,
                        // whichever payment channel completes.
                        mVipOrder = orderBean;
                        if (mPayType == ALIPAY_TYPE)//支付宝支付
                            aliPay(orderBean.getUser().getOrderid());
                        else
                            //微信支付
                            weixinPay(orderBean.getUser());
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        hideProgress();
                        toast(msg);
                    }
                })
        );
    }

    /**
     * 调用支付宝充值
     */
    private void aliPay(String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it must not run on the UI thread;
        // its result map travels back through mHandler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VipRechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //调用微信支付
    private void weixinPay(VipPayOrderBean.VipUser user) {
        Log.e("weixin", "weixinPay: ");
        String appId = "WX_APP_ID_PLACEHOLDER";
        String partId = "WX_PARTNER_ID_PLACEHOLDER";
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);
        // The app id is registered first; if WeChat is missing, the user gets a toast and no
        // request is sent.
        if (!api.isWXAppInstalled()) {
            PhoneUtils.toast(this, "您尚未安装手机微信");
            return;
        }

        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partId;
        req.prepayId = user.getPrepay_id();
        // The package value is the fixed literal, while the prepay id, nonce, timestamp and
        // signature all come from the server's order so the signature matches them.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = user.getNonce_str();
        req.timeStamp = user.getTimestamp();
        req.sign = user.getSign();
        api.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxReceive(EvenBusBean even) {
        // Events with any other tag are ignored, so this handler only reacts to WeChat payment
        // results.
        if (!even.isTag("wx_pay"))
            return;
        // Maps the event data to a code: "success" to 0, "cancel" to -2, and anything else
        // (including null) to -1. For example, "fail" becomes -1 and shows the error toast.
        int code = "success".equals(even.getData()) ? 0 : "cancel".equals(even.getData()) ? -2 : -1;
        String msg = "";
        if (code == 0) {
            msg = "支付成功";
            paySuccess();
        } else if (code == -1) {
            msg = "支付错误";
        } else if (code == -2) {
            msg = "支付取消";
        }

        PhoneUtils.toast(this, msg);
    }

    private void paySuccess() {
        // Broadcast before the branch, so listeners hear of the purchase whether or not a user is
        // logged in.
        rxPost("personal_purches_ok", 1);
        // Both the stored user id and the in-memory user must be present; then membership is
        // refreshed from the server instead of showing the success screen.
        if(PreferenceUtils.getUserId()!=0&&user!=null){//用户已经登录
            getUserInfo();
            return;
        }
        // A logged-out buyer needs the credentials carried in the order; without it, nothing can
        // be shown to them.
        if(mVipOrder==null){
            toast("信息丢失请联系客服");
            return;
        }

        Intent intent = new Intent(this, PruchesSuccessActivity.class);
        intent.putExtra("userName", mVipOrder.getUser().getUsername());
        intent.putExtra("userPwd", mVipOrder.getUser().getPassWord());
        intent.putExtra("isLogin", true);
        // Called before startActivity so the recharge screen is removed from the back stack while
        // the success screen opens.
        finish();//结束当前界面充值界面
        startActivity(intent);
    }

    private void getUserInfo() {
        addSubscribe(HttpManage.getInstance()
                .getUserInfo(user.getUserid(), user.getUserToken())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<DataUser>handleResult())
                .subscribeWith(new CommonSubscriber<DataUser>() {
                    @Override
                    public void onNext(DataUser dataUser) {
                        // Only the membership flag and ask time are copied onto the existing user
                        // object; all other fields stay as they were.
                        user.setIsmember(dataUser.getUser().getIsmember());
                        user.setAsk_time(dataUser.getUser().getAsk_time());
                        BaseApplication.getApplication().updateUser(user);
                        // The updated user is written both to the application and to preferences,
                        // so later launches also see the new membership.
                        PreferenceUtils.put("sxb_userinfo", JSONObject.toJSONString(user));
                        finish();//结束充值界面
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        toast("跟新用户信息失败");

                    }
                })
        );
    }

    private void jumpQQ(){
        CustomerServiceBean customerServiceBean = PreferenceUtils.getKefu();
        // A cached entry short-circuits the request; when its type is not 0 the method returns
        // without opening anything.
        if(customerServiceBean!=null){
            if(customerServiceBean.getType()==0)
                AppUtils.startQQ(this, 1, customerServiceBean.getQQOrLinkUrl());
            return;
        }
        showProgress();
        addSubscribe(HttpManage.getInstance()
                .getKefu()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<CustomerServiceBean>() {
                    @Override
                    public void onNext(CustomerServiceBean customerServiceBean) {
                        // The fetch time is stamped before the entry is cached, so readers of the
                        // cache can tell how old it is.
                        customerServiceBean.setSaveTime(System.currentTimeMillis());
                        PreferenceUtils.put("sxb_kefy_info", JSONObject.toJSONString(customerServiceBean));
                        hideProgress();
                        if(customerServiceBean.getType()==0)
                            AppUtils.startQQ(VipRechargeActivity.this, 1, customerServiceBean.getQQOrLinkUrl());
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        hideProgress();
                        toast(msg);
                    }
                })
        );
    }
}
