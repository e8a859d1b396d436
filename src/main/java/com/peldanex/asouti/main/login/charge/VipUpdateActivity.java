/*
 * Shows the VIP upgrade screen: on creation it reads the upgrade type, ask id and origin flag from
 * the intent, and sets up the price list, the two payment rows and a toolbar that fades in while
 * the page scrolls. It then posts the user id and upgrade type to fetch prices. A successful
 * response fills listPrice, which the adapter shares, and preselects its first entry; that entry's
 * price and type become the purchase the recharge button hands to PurchesEngine with the chosen
 * pay type. WeChat is the default pay method, and a WeChat success event from EventBus is passed
 * back to the same engine.
 */
package com.peldanex.asouti.main.login.charge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.MemberPrice;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.bean.resp.MemberPriceWrapper;
import com.peldanex.asouti.engine.PurchesEngine;
import com.peldanex.asouti.main.login.BaseActivity;
import com.peldanex.asouti.main.login.PersonalInfoActivity;
import com.peldanex.asouti.main.login.RegistLoginActivity;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.util.AppUtils;
import com.peldanex.asouti.util.ColorUtils;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.widght.CustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipUpdateActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final int NOT_VIP = 0;
    public static final int VIP_ASK_ONLY = 1;
    public static final int VIP_ASK_EXAM = 2;
    final String url = "exam/VipExam_buyvip_ShengJi.ashx";
    final int WX = 2;
    final int ALI = 1;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.recycle_price)
    RecyclerView lvMemberPrice;
    @BindView(R.id.wx_check_mark)
    ImageView wxCheckMark;
    @BindView(R.id.alipay_check_mark)
    ImageView alipayCheckMark;
    @BindView(R.id.rl_buy_wx)
    RelativeLayout rlBuyWx;
    @BindView(R.id.rl_buy_alipay)
    RelativeLayout rlBuyAlipay;
    @BindView(R.id.recharge_now)
    Button rechargeNow;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.scroll)
    NestedScrollView scroll;

    PurchesEngine engine;
    /**
     * Read from the vipUpdateType extra, 0 when absent, and sent unchanged as the shengji_vip
     * request parameter.
     */
    int shengji_vip;
    private int vipType;
    private int payType; //2:微信  1：支付宝

    /**
     * Set once after the first layout pass; stays 0 until then.
     */
    int bgHeight;

    private UpdatePriceAdapter adapter;
    private RelativeLayout[] buyMenu;
    private ImageView[] iconMenu;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<MemberPrice> listPrice;
    private String currentMoney;//当前购买的金额
    private int currentVipType;//当前购买的类别
    int lastClickPosition;//购买选中的位置
    private OkHttpManager okHttpManager;
    private String askId;
    // 是否是详情页面跳转来的类型
    boolean isAskVipChargeFromDetail;

    @Override
    public int getContentView() {
        return R.layout.activity_vip_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data must be read before requestData builds its parameters. prepareAdapter must
        // run before requestData, which posts nothing while adapter is null. initBuyArray and init
        // use the view fields, so they depend on those being bound by super.onCreate.
        this.getIntentData();
        this.initToolbar();
        listPrice = new ArrayList<>();
        okHttpManager = OkHttpManager.getInstance();
        engine = new PurchesEngine(this, PurchesEngine.TYPE_VIP);
        initBuyArray();
        init();
        prepareAdapter();
        requestData();
    }

    private void getIntentData() {
        shengji_vip = getIntent().getIntExtra("vipUpdateType", 0);
        askId = getIntent().getStringExtra("askId");
        isAskVipChargeFromDetail = getIntent().getBooleanExtra("isFromAskDetail", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so the label follows whatever user holds each time the
        // screen comes back.
        if (user == null) {
            login.setText("已有示例网账号？马上登陆");
        } else {
            login.setText("已登陆");
        }
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    private void init() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so the header height is
                // measured only once.
                VipUpdateActivity.this.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bgHeight = bg.getMeasuredHeight();
            }
        });

        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int toColor = getResources().getColor(R.color.main);
                // Fades the toolbar from transparent to the main color over the first half of the
                // header height. With bgHeight 400, scrollY 100 gives 0.5, and any scrollY of 200
                // or more is clamped to 1. While bgHeight is still 0, a positive scrollY divides
                // to infinity and is clamped to fully opaque.
                float fraction = scrollY * 2f / bgHeight;
                if (fraction >= 1) {
                    fraction = 1;
                }
                int evaluate = ColorUtils.evaluate(fraction, Color.TRANSPARENT, toColor);
                toolbar.setBackgroundColor(evaluate);
            }
        });

    }

    private void requestData() {
        // Emptied before posting, so after a success the list holds only the new response; after
        // an error it stays empty and currentMoney keeps its last value.
        listPrice.clear();
        if (adapter != null)
            okHttpManager.doPost(NativeClass.get(mContext, 7) + url, prepareParam(), true, new OkHttpManager.ResultCallback<BaseResp<MemberPriceWrapper>>() {
                @Override
                public void onError(String error, String msg, Exception e) {
                    hideProgress();
                    toast(error);
                }

                @Override
                public void onSuccess(BaseResp<MemberPriceWrapper> response) {
                    hideProgress();
                    // prepareAdapter then reselects the first entry and refreshes the list.
                    listPrice.addAll(response.data.member);
                    prepareAdapter();
                }

                @Override
                public boolean needVarifyResult() {
                    return true;
                }
            });
    }

    private Map<String, String> prepareParam() {
        Map<String, String> map = new HashMap<>();
        // Without a logged-in user, the request sends userid 0.
        String userid = user != null ? String.valueOf(user.getUserid()) : "0";
        String type = String.valueOf(shengji_vip);
        map.put("userid", userid);
        map.put("shengji_vip", type);
        return map;
    }

    private void prepareAdapter() {
        if (adapter == null) {
            // The list does not scroll vertically and nested scrolling is off, so the whole page
            // scrolls as one inside the NestedScrollView.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            lvMemberPrice.setLayoutManager(linearLayoutManager);
            lvMemberPrice.setNestedScrollingEnabled(false);
            adapter = new UpdatePriceAdapter(mContext, listPrice);
            lvMemberPrice.setAdapter(adapter);
        }

        // 选择金额，默认选中第一个
        initCurrentMoney();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onRefresh() {
        requestData();
    }

    /**
     * For a list starting with entry A, A is checked and its price and type become the purchase.
     * On an empty list nothing changes, so on a first load currentMoney stays null and a recharge
     * click stops at the toast.
     */
    private void initCurrentMoney() {
        if (listPrice.size() > 0) {
            MemberPrice memberPrice = listPrice.get(0);
            memberPrice.checked = true;
            currentMoney = memberPrice.price;
            currentVipType = memberPrice.type;
            lastClickPosition = 0;
        }
    }


    @OnClick({ R.id.login, R.id.recharge_now, R.id.customer_service, R.id.rl_buy_wx, R.id.rl_buy_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                if (user != null) {
                    Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                    intent.putExtra("user", user);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, RegistLoginActivity.class));
                }
                break;

            case R.id.customer_service:
                AppUtils.startQQ(mContext, 1, "123456789");
                break;
            case R.id.recharge_now:
                // The engine extras are set before the empty-money check, so they are applied even
                // when the click then returns early.
                engine.setVipPurchesExtra(currentVipType);
                engine.setDonotJump2Success(true);
                if (TextUtils.isEmpty(currentMoney)) {
                    toast("请先选择购买的套餐");
                    return;
                }
                engine.doGetPrepayOrderId(payType, currentMoney, isAskVipChargeFromDetail, true, PurchesEngine.buyer(user), askId);
                break;
            case R.id.rl_buy_wx:
                // Menu index 0 is WeChat and 1 is Alipay, matching the order set in initBuyArray.
                selectBuyMenu(0);
                payType = WX;
                break;
            case R.id.rl_buy_alipay:
                selectBuyMenu(1);
                payType = ALI;
                break;

        }
    }

    //微信支付返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxReceive(EvenBusBean evenBusBean) {
        // Only events tagged wx_pay are handled here, and only the data string success is
        // forwarded to the engine.
        if (!evenBusBean.isTag("wx_pay")) {
            return;
        }
        String data = (String) evenBusBean.getData();
        if (engine != null) {
            if ("success".equals(data)) {
                engine.setWxPaySuccess(data);
            } else if ("error".equals(data)) {
            } else if ("cancel".equals(data)) {
            }
        }
    }

    private void initBuyArray() {
        // The two arrays pair each payment row with its check-mark icon at the same index, so
        // selectBuyMenu can address both with one index.
        buyMenu = new RelativeLayout[2];
        iconMenu = new ImageView[2];
        buyMenu[0] = rlBuyWx;
        buyMenu[1] = rlBuyAlipay;

        iconMenu[0] = wxCheckMark;
        iconMenu[1] = alipayCheckMark;
        // 默认选中微信
        selectBuyMenu(0);
        payType = WX;
    }

    private void selectBuyMenu(int position) {
        int size = 2;
        // Both rows are reset to the unchecked look before one is highlighted, so exactly one row
        // appears selected; position must be 0 or 1.
        for (int i = 0; i < size; i++) {
            buyMenu[i].setBackgroundResource(R.drawable.vip_update_defaul_bg);
            iconMenu[i].setImageResource(R.drawable.vip_update_uncheck);
        }
        buyMenu[position].setBackgroundResource(R.drawable.vip_update_check_bg);
        iconMenu[position].setImageResource(R.drawable.vip_update_check);
    }


    @Override
    public boolean allowTransparentStatus() {
        return true;
    }
}
