/*
 * Membership purchase screen: it loads a price list and a purchase-count figure from the server,
 * lets the user pick one price and a payment channel, and hands the choice to PurchesEngine. A tab
 * switch selects either the general list (VIP_TYPE 1) or the single-subject list (VIP_TYPE 0), and
 * preparePrices fills the grid and preselects a default. onResume rebuilds myVipType from stored
 * membership checks, which handleBuy uses to warn before a repeat purchase. A WeChat payment
 * result that arrives as an event is passed on to the engine.
 */
package com.peldanex.asouti.main.login.charge;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.MemberPrice;
import com.peldanex.asouti.bean.recharge.ShowBean;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.bean.resp.MemberPriceWrapper;
import com.peldanex.asouti.engine.PurchesEngine;
import com.peldanex.asouti.engine.VipChecker2;
import com.peldanex.asouti.main.login.BaseActivity;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.main.login.PersonalInfoActivity;
import com.peldanex.asouti.main.login.RegistLoginActivity;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.recycle.LinearLayoutDivider;
import com.peldanex.asouti.recycle.MemberPriceAdapter;
import com.peldanex.asouti.recycle.RecycleBaseAdapter;
import com.peldanex.asouti.recycle.VipStaticsAdapter;
import com.peldanex.asouti.util.KeFuUntils;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.widght.BaseDialog;
import com.peldanex.asouti.widght.CustomToolbar;
import com.peldanex.asouti.widght.NewSwipeRefresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试vip充值界面
 */
public class VipChargeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 来自问题的充值
     */
    public static final int RECHRGE_ASK = 0x01;
    /**
     * 题库充值
     */
    public static final int RECHRGE_TIKU = 0x02;
    /**
     * Question id from the intent, forwarded to the upgrade screen only when it is non-empty.
     */
    private String askId;

    /**
     * Bit flags kept in myVipType: the low nibble marks exam membership and the high nibble ask
     * membership, so both together equal 255 (0x0F | 0xF0).
     */
    public static final int EXAM_VIP_MASK = 0x0F;
    public static final int ASK_VIP_MASK = 0xF0;

    private OkHttpManager okHttpManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        okHttpManager = OkHttpManager.getInstance();
        // getIntentData has to come before checkShow, which reads needJumpVipUpdate and askId;
        // listPrice has to exist before any price response reaches preparePrices.
        getIntentData();
        checkShow();
        listPrice = new ArrayList<>();
        initBuyArray();
        init();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Without this extra the screen acts as a question-bank recharge, which decides which
        // price initCurrentMoney preselects.
        rechargeType = intent.getIntExtra("rechargeType",RECHRGE_TIKU);
        askId = intent.getStringExtra("askId");
        needJumpVipUpdate = intent.getBooleanExtra("needJump2Update", false);
        isAskVipChargeFromDetail = intent.getBooleanExtra("isFromAskDetail", false);
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Pay type codes handed to PurchesEngine; WeChat is the channel selected at start.
     */
    final int WX = 2;
    final int ALI = 1;

    /**
     * Index 0 is the WeChat row and index 1 the Alipay row, the positions selectBuyMenu expects.
     */
    private RelativeLayout[] buyMenu;

    private int rechargeType;

    private void initBuyArray() {
        buyMenu = new RelativeLayout[2];
        buyMenu[0] = rlWx;
        buyMenu[1] = rlAlipay;

        selectBuyMenu(0);
        payType = WX;
    }

    private void init() {
        // DISPALY_QUESTION_BANK is only ever assigned false, so this takes the else branch: the
        // general list (VIP_TYPE 1) and a hidden subject tab layout.
        if (DISPALY_QUESTION_BANK) {
            VIP_TYPE = 0;
            kemu_vip_layout.setVisibility(View.VISIBLE);
        } else {
            VIP_TYPE = 1;
            kemu_vip_layout.setVisibility(View.GONE);
        }
        // Price options are laid out two per row.
        lvMemberPrice.setLayoutManager(new GridLayoutManager(this, 2));
        refresh.setColorSchemeColors(getResources().getColor(R.color.main));
        refresh.setOnRefreshListener(this);
        refresh.setRefreshing(true);

    }

    boolean needJumpVipUpdate;

    private void checkShow() {
        // The check runs only when the caller asked for it and a user is logged in.
        if (needJumpVipUpdate && user != null) {
            if (okHttpManager == null) {
                okHttpManager = OkHttpManager.getInstance();
            }

            // Errors are ignored and the charge screen stays. When IsShow is 1 the upgrade screen
            // opens with the upgrade type and the caller's flags, and this screen finishes.
            okHttpManager.doPost(NativeClass.get(BaseApplication.getAppContext(), 7) + "exam/VipExam_buyvip_IsShengJi.ashx", param(), new OkHttpManager.ResultCallback<BaseResp<ShowBean>>() {
                @Override
                public void onError(String requestUrl, String msg, Exception e) {

                }

                @Override
                public void onSuccess(BaseResp<ShowBean> ret) {
                    ShowBean b = ret.data;
                    if (b.IsShow == 1) {
                        Intent intent = new Intent(mContext, VipUpdateActivity.class);
                        intent.putExtra("isFromAskDetail", isAskVipChargeFromDetail);
                        intent.putExtra("vipUpdateType", b.shengji_vip);
                        if (!TextUtils.isEmpty(askId))
                            intent.putExtra("askId", askId);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public boolean needVarifyResult() {
                    return true;
                }
            });
        }
    }

    private Map<String, String> param() {
        HashMap<String, String> map = new HashMap<>();
        // A logged-out user sends an empty userid instead of omitting the key.
        String userid = user != null ? String.valueOf(user.getUserid()) : "";
        map.put("userid", userid);
        return map;
    }

    private VipChecker2 checker;

    BaseDialog foolDialog;

    @Override
    public void onResume() {
        super.onResume();
        // The login label is refreshed every time the screen comes back to the front, e.g. after
        // returning from the login screen.
        if (user != null) {
            pop_login.setText("已登录");

        } else {
            pop_login.setText("已有题海通账号？马上登陆");
        }
        // One checker is created and reused across resumes.
        if (checker == null) {
            checker = new VipChecker2();
        }
        // handleBuy's duplicate-purchase tip reads the memberships the stored markers show.
        myVipType = 0;
        checker.check(this, BaseApplication.getAppContext().getStorageUser(), new VipChecker2.Callback() {
            @Override
            public void isAskVip(boolean isVip, long overTime) {
                // Each positive callback ORs in its own nibble, so a user with both memberships
                // ends with 255.
                if (isVip) myVipType |= ASK_VIP_MASK;
            }

            @Override
            public void isAskVipOverdure() {
            }

            @Override
            public void isExamVip(boolean isVip, long overTime) {
                if (isVip) myVipType |= EXAM_VIP_MASK;
            }

            @Override
            public void isExamVipOverdure() {
            }

            @Override
            public void notVip() {
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The repeat-purchase dialog is dismissed when the screen is left, and its reference is
        // dropped.
        if (foolDialog != null && foolDialog.isShowing()) {
            foolDialog.dismiss();
            foolDialog = null;
        }

    }

    /**
     * 0 selects the single-subject price request and 1 the general one; requestData branches on
     * this value.
     */
    private int VIP_TYPE = 1;


    private void buyVip() {
        // Both outcomes stop the spinner. On success the purchase count goes to prepareStatistics
        // and the prices go to preparePrices.
        okHttpManager.doPost(NativeClass.get(mContext, 7) + "exam/VipExam_buyvip.ashx", prepareParam(), true, new OkHttpManager.ResultCallback<BaseResp<MemberPriceWrapper>>() {
            @Override
            public void onError(String msg, String detail, Exception e) {
                if (refresh != null)
                    refresh.setRefreshing(false);
                toast(msg);
            }

            @Override
            public void onSuccess(BaseResp<MemberPriceWrapper> ret) {
                if (refresh != null) {
                    refresh.setRefreshing(false);
                }
                MemberPriceWrapper wrapper = ret.data;
                long examcount = wrapper.examcount;
                prepareStatistics(examcount);
                List<MemberPrice> member = wrapper.member;
                preparePrices(member);
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }

    private void danKeVip() {
        // Same flow as buyVip, except that the request adds isnew=1 and the response's subject
        // name is shown.
        okHttpManager.doPost(NativeClass.get(mContext, 7) + "exam/DanKe_VipExam_buyvip.ashx", prepareDanKeParam(), true, new OkHttpManager.ResultCallback<BaseResp<MemberPriceWrapper>>() {
            @Override
            public void onError(String msg, String detail, Exception e) {
                if (refresh != null)
                    refresh.setRefreshing(false);
                toast(msg);
            }

            @Override
            public void onSuccess(BaseResp<MemberPriceWrapper> ret) {
                refresh.setRefreshing(false);
                MemberPriceWrapper wrapper = ret.data;
                long examcount = wrapper.examcount;
                prepareStatistics(examcount);
                kemu_name.setText(wrapper.ksname);
                List<MemberPrice> member = wrapper.member;
                preparePrices(member);
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads whichever list the current tab selected.
        requestData();
    }

    private void requestData() {
        if (VIP_TYPE == 0) {
            danKeVip();
        } else {
            buyVip();
        }
    }

    private Map<String, String> prepareDanKeParam() {
        Map<String, String> map = new HashMap<>();
        String userid = user != null ? String.valueOf(user.getUserid()) : "";
        map.put("userid", userid);
        map.put("isnew", 1 + "");
        return map;
    }

    private Map<String, String> prepareParam() {
        HashMap<String, String> map = new HashMap<>();
        String userid = user != null ? String.valueOf(user.getUserid()) : "";
        map.put("userid", userid);
        return map;
    }

    /**
     * 存储充值菜单，汇聚各方接口的数据
     */
    private List<MemberPrice> listPrice;
    private MemberPriceAdapter memberAdapter;
    /**
     * currentMoney and currentVipType hold the selected option; buyNow sends them.
     */
    private String currentMoney;
    private int currentVipType;

    private void preparePrices(List<MemberPrice> list) {
        // A null or empty response replaces listPrice with a new empty list instead of clearing
        // the old one. The tab handlers pass null to blank the grid, and currentMoney then keeps
        // its previous value because initCurrentMoney finds nothing to select.
        if (list == null || list.size() == 0) {
            listPrice = new ArrayList<>();
        } else {
            listPrice.clear();
            listPrice.addAll(list);
        }
        // The adapter and its click listener are created once; later loads reuse the adapter
        // through setData.
        if (memberAdapter == null) {
            memberAdapter = new MemberPriceAdapter(mContext, listPrice);

            initCurrentMoney();
            memberAdapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View convertView, int pos, long id) {
                    MemberPrice price = listPrice.get(pos);
                    for (MemberPrice p :
                            listPrice) {
                        // All flags are cleared before the tapped one is flipped, so the tapped
                        // option always ends up checked and exactly one option is selected.
                        p.checked = false;
                    }
                    price.checked = !price.checked;
                    currentMoney = price.price;
                    currentVipType = price.type;
                    memberAdapter.notifyDataSetChanged();
                }
            });
            lvMemberPrice.setAdapter(memberAdapter);
        } else {
            initCurrentMoney();
            memberAdapter.setData(listPrice);
        }


    }

    /**
     * Picks the default option. With two or more prices an ask recharge takes the first; otherwise
     * the third is taken if there are at least three and the second if there are exactly two. A
     * single price is selected as it is, and an empty list changes nothing. E.g. four prices on a
     * question-bank recharge preselect index 2.
     */
    private void initCurrentMoney() {
        if (listPrice.size() > 1) {
            MemberPrice price;
            if (rechargeType == RECHRGE_ASK) {
                price = listPrice.get(0);
            } else if (listPrice.size() > 2) {
                price = listPrice.get(2);
            } else {
                price = listPrice.get(1);
            }
            price.checked = true;
            currentMoney = price.price;
            currentVipType = price.type;
        } else if (listPrice.size() > 0) {
            MemberPrice price = listPrice.get(0);
            price.checked = true;
            currentMoney = price.price;
            currentVipType = price.type;
        }
    }

    private List<Character> statisticCountList;
    private VipStaticsAdapter statisticAdapter;
    @BindView(R.id.title)
    TextView title;

    private void prepareStatistics(long count) {

        // The count is split into its decimal digits for the digit strip, e.g. 12345 becomes
        // '1','2','3','4','5'.
        String oldCount = String.valueOf(count);

        statisticCountList = new ArrayList<>();
        statisticCountList.clear();
        for (int i = 0; i < oldCount.length(); i++) {
            char c = oldCount.charAt(i);
            statisticCountList.add(c);
        }
        // The first call sets up the horizontal strip and its divider; later calls only notify the
        // existing adapter.
        if (statisticAdapter == null) {
            statisticAdapter = new VipStaticsAdapter(mContext, statisticCountList);
            LinearLayoutManager ll = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

            if (recycleCount != null) {
                recycleCount.setLayoutManager(ll);
                recycleCount.setAdapter(statisticAdapter);

                LinearLayoutDivider di = new LinearLayoutDivider(mContext, LinearLayoutManager.HORIZONTAL);
                di.setDividerStyle(10, 0);
                recycleCount.addItemDecoration(di);
            }

        } else {
            statisticAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        statisticAdapter = null;
        memberAdapter = null;
    }

    private PurchesEngine purchesEngine;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxReceive(EvenBusBean pay) {
        // Only WeChat payment events are handled, on the main thread, and only a success result
        // reaches the engine. The engine exists only after the recharge button has been pressed at
        // least once.
        if (!pay.isTag("wx_pay"))
            return;
        String result = (String) pay.getData();
        if (purchesEngine != null) {
            if ("success".equals(result)) {
                purchesEngine.setWxPaySuccess(result);
            } else if ("error".equals(result)) {
                //失败
            } else if ("cancel".equals(result)) {
                //取消
            }
        }

    }

    private int myVipType;

    private boolean isAskVipChargeFromDetail;
    private boolean KEMU = false;
    private boolean DISPALY_QUESTION_BANK = false;


    @BindView(R.id.recycle_count)
    RecyclerView recycleCount;
    @BindView(R.id.lv_member_price)
    RecyclerView lvMemberPrice;

    @BindView(R.id.ll_subject)
    LinearLayout coutLayout;
    @BindView(R.id.al_check)
    CheckBox alCheck;
    @BindView(R.id.wx_check)
    CheckBox wxCheck;


    @BindView(R.id.refresh)
    NewSwipeRefresh refresh;

    @OnClick({R.id.recharge_now, R.id.rl_buy_alipay, R.id.rl_buy_wx, R.id.vip, R.id.kemu, R.id.login, R.id.customer_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                if (user != null) {
                    Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                    intent.putExtra("user", user);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, RegistLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.recharge_now:
                //充值
                if (purchesEngine == null) {
                    // The engine is created once and reused. On success it posts charge_success
                    // and reruns onResume, so myVipType reflects the new membership before another
                    // purchase.
                    purchesEngine = new PurchesEngine(this, 1);
                    purchesEngine.setSuccessListener(new PurchesEngine.SuccessListener() {
                        @Override
                        public void onSuccess() {
                            VipChargeActivity.this.rxPost("charge_success", "");
                            VipChargeActivity.this.onResume();
                        }
                    });
                }
                handleBuy();
                break;
            case R.id.vip:
                // Switching tabs sets the request type, blanks the grid, moves the tab underline
                // and shows the refresh spinner.
                VIP_TYPE = 1;
                preparePrices(null);
                vip_line.setVisibility(View.VISIBLE);
                kemu_line.setVisibility(View.INVISIBLE);
                kemu_name.setVisibility(View.GONE);
                refresh.setRefreshing(true);
                break;
            case R.id.kemu:
                //题库vip
                VIP_TYPE = 0;
                preparePrices(null);
                kemu_line.setVisibility(View.VISIBLE);
                vip_line.setVisibility(View.INVISIBLE);

                kemu_name.setVisibility(View.VISIBLE);
                refresh.setRefreshing(true);
                break;
            case R.id.rl_buy_wx:
                //微信
                selectBuyMenu(0);
                payType = WX;
                alCheck.setChecked(false);
                wxCheck.setChecked(true);
                break;
            case R.id.rl_buy_alipay:
                //支付宝
                selectBuyMenu(1);
                alCheck.setChecked(true);
                wxCheck.setChecked(false);
                payType = ALI;
                break;
            case R.id.customer_service:
                KeFuUntils.doGet(this);
                break;
        }
    }

    private void handleBuy() {

        // With no prices loaded the button does nothing. A selected type equal to the first
        // option's type counts as the ask membership and warns when the ask bits are set. Any
        // other type warns only when myVipType is 255, i.e. both memberships; e.g. an exam-only
        // member (0x0F) buying another type goes straight to buyNow.
        if (listPrice.size() > 0) {
            if (currentVipType == listPrice.get(0).type) {
                if ((myVipType & ASK_VIP_MASK) == ASK_VIP_MASK) {
                    popDouplicateTip();
                    return;
                }
            } else {
                if (myVipType == 255) {
                    popDouplicateTip();
                    return;
                }
            }
            //开始充值
            buyNow();

        }
    }


    private void popDouplicateTip() {
        // Confirming goes ahead with the same purchase. The dialog is kept in foolDialog so that
        // onPause can dismiss it.
        foolDialog = new BaseDialog.Builder(this, R.style.ShareDialogStyle).setTitle("充值提示")
                .setIcon(R.drawable.dialog_tip_again)
                .setMessage("您已经是会员，多次充值会延长会员逾期时间，是否继续充值？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buyNow();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        foolDialog.show();
    }

    private void selectBuyMenu(int pos) {
        // pos must be 0 (WeChat) or 1 (Alipay). Both rows are reset before the chosen one is
        // highlighted.
        for (int i = 0; i < 2; i++) {
            buyMenu[i].setBackgroundResource(R.drawable.sp_vip_price_new_uncheck);
        }
        buyMenu[pos].setBackgroundResource(R.drawable.vip_buytype_check);
    }

    private void buyNow() {
        // Relies on purchesEngine having been created in the recharge click, and sends the
        // selected type and amount with the current pay type.
        purchesEngine.setVipPurchesExtra(currentVipType);
        purchesEngine.doGetTiKuVip(payType, currentMoney, isAskVipChargeFromDetail, false, PurchesEngine.buyer(user));
    }


    @BindView(R.id.rl_buy_wx)
    RelativeLayout rlWx;
    @BindView(R.id.rl_buy_alipay)
    RelativeLayout rlAlipay;
    private int payType;

    @Override
    public int getContentView() {
        return R.layout.vip_recharge;
    }

    @BindView(R.id.recharge_now)
    Button rechargeNow;
    @BindView(R.id.vip_line)
    LinearLayout vip_line;
    @BindView(R.id.kemu_line)
    LinearLayout kemu_line;
    @BindView(R.id.login)
    TextView pop_login;
    @BindView(R.id.customer_service)
    TextView customerService;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.kemu_name)
    TextView kemu_name;
    @BindView(R.id.kemu_vip_layout)
    LinearLayout kemu_vip_layout;

}
