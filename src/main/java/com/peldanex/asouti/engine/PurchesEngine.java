/*
 * Places a paid order for either a picture quota or a VIP membership, passes the returned order
 * data to WeChat Pay or Alipay, and on success brings the local account up to date. A caller sets
 * the type and extras, then calls doGetPrepayOrderId or doGetTiKuVip. That posts a form and copies
 * the response's user fields into this engine before starting wxPay or aliPay. The Alipay result
 * comes back inside aliPay, but a WeChat result must be passed in through setWxPaySuccess. Both
 * then run purchesSuccessToDo, which either notifies the listener, updates the stored user, or
 * logs a guest in after a two-second delay. Those fields are shared, so an order placed before the
 * previous one finishes overwrites them.
 */
package com.peldanex.asouti.engine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.peldanex.asouti.R;
import com.peldanex.asouti.alipay.PayResult;
import com.peldanex.asouti.bean.PurchesUser;
import com.peldanex.asouti.bean.PurchesUserWrapper;
import com.peldanex.asouti.bean.StorageUser;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.constant.SpConfig;
import com.peldanex.asouti.main.login.BaseActivity;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.main.login.PruchesSuccessActivity;
import com.peldanex.asouti.main.login.RegistLoginHelper;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.manager.net.ThreadManager;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.PreferenceUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Description :购买vip、题库高清图的过程记录引擎
 */
public class PurchesEngine {
    /**
     * Relative paths appended to the base string from NativeClass.get. Type 0 selects the picture
     * path and any other type the VIP path, while the login path is handed to RegistLoginHelper.
     */
    final String imgPurchesCountUrl = "ask/BuyPhotoNumberPay.ashx";
    final String rechargeUrl = "exam/t_exam_Vipmember.ashx";
    final String loginUrl = "user/Login.ashx";
    private BaseActivity mContext;
    private RegistLoginHelper regLogHelper;
    /**
     * 0 (TYPE_IMG) selects the picture endpoint, the picture form fields and the listener-only
     * success path. Any other value selects the VIP ones.
     */
    private int type;
    //for img purches
    private int PhotoNumberID;
    private int PhotoCount;
    //for vip cards purchase
    private int viptype;
    /**
     * Copied from the response, cleared back to 0 on a failed request and again once
     * purchesSuccessToDo has applied it.
     */
    private int isExamVip;
    private boolean isVipUpdate;
    //for login
    private String usrName;
    /**
     * Filled only for a guest order (user was null), from the decrypted PassWord in the response.
     */
    private String pwd;
    private long userId;
    private long askTime;
    private long examTime;
    private int isAskVip;
    /**
     * Null for a guest, and that is what picks auto-login over updating the stored user after
     * payment.
     */
    private StorageUser user;
    private OkHttpManager okHttpManager;
    private boolean isAskVipChargeFromDetail;
    /**
     * Built with no Looper argument, so it runs on the thread that constructed the engine. login()
     * posts to it from a worker thread.
     */
    private Handler mHander;
    /**
     * 不跳转到登录成功界面
     */
    private boolean donotJump2Success;
    /**
     * Paytype values sent to the server. Only WX is compared, so any other price_way goes to
     * Alipay.
     */
    private final int WX = 2;
    private final int ALI = 1;
    public static final int TYPE_IMG = 0;
    public static final int TYPE_VIP = 1;

    /**
     * The handler refers to mContext, usrName and md5Pwd but only reads them when a message
     * arrives. By then the constructor has set mContext and purchesSuccessToDo has set md5Pwd.
     */
    public PurchesEngine(BaseActivity context, int type) {
        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Hides the progress that login() showed during its two-second wait, before the
                // helper shows its own.
                mContext.hideProgress();
                Map<String, String> param = new HashMap<>();
                param.put("username", usrName);
                param.put("pass", md5Pwd);
                // regLogHelper is always created by login() before this message can be sent.
                regLogHelper.setReqParam(param);
                regLogHelper.start(new RegistLoginHelper.Callback() {
                    @Override
                    public void onStart() {
                        mContext.showProgress();
                    }

                    @Override
                    public void onSuccess(StorageUser user) {
                        mContext.hideProgress();

                        // The listener is told before the success screen opens. Here the screen
                        // receives the plaintext pwd rather than the stored user's password.
                        if (ll != null) {
                            ll.onSuccess();
                        }
                        Intent i = new Intent(mContext, PruchesSuccessActivity.class);
                        i.putExtra("usrName", usrName);
                        i.putExtra("usrPwd", pwd);
                        if (isAskVipChargeFromDetail) {
                            i.putExtra("displaySeekAnswer", true);
                        }
                        i.putExtra("user", user);
                        mContext.startActivity(i);
                    }

                    @Override
                    public void onFailed(String errmsg, String exCause, Exception e) {
                        mContext.hideProgress();
                        mContext.toast("自动登录失败：" + errmsg, R.drawable.toast_error);
                    }
                });
            }
        };
        mContext = context;
        this.type = type;
        okHttpManager = OkHttpManager.getInstance();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImgRenewExtra(int photoNumberID, int photoCount) {
        PhotoCount = photoCount;
        PhotoNumberID = photoNumberID;
    }

    /**
     * ht is stored as viptype and sent as the viptype field by both form builders.
     */
    public void setVipPurchesExtra(int ht) {
        viptype = ht;
    }

    public void setDonotJump2Success(boolean donotJump2Success) {
        this.donotJump2Success = donotJump2Success;
    }

    /**
     * Handles the response exactly as doGetPrepayOrderId does but builds its form with tikuParam.
     * The flags and user are stored before the price check, so an empty price still overwrites
     * them, then shows a toast and makes no request.
     */
    public void doGetTiKuVip(int price_way, String price, boolean isAskVipChargeFromDetail, boolean isShengji, StorageUser user) {
        String url = type == 0 ? imgPurchesCountUrl : rechargeUrl;

        this.isAskVipChargeFromDetail = isAskVipChargeFromDetail;
        this.user = user;
        isVipUpdate = isShengji;
        if (TextUtils.isEmpty(price)) {
            mContext.toast("请选择购买的套餐");
            return;
        }
        mContext.showProgress();
        okHttpManager.doPost(NativeClass.get(mContext, 7) + url, tikuParam(price_way, price), new OkHttpManager.ResultCallback<BaseResp<PurchesUserWrapper>>() {
            @Override
            public void onError(String errmsg, String exCause, Exception e) {
                mContext.hideProgress();
                mContext.toast(errmsg);
                isExamVip = 0;
            }

            @Override
            public void onSuccess(BaseResp<PurchesUserWrapper> purchesUserResp) {
                mContext.hideProgress();
                // When the response carries no user, only the progress is hidden and no payment
                // starts.
                PurchesUser purchesUser = purchesUserResp.data.user;

                if (purchesUser != null) {
                    usrName = purchesUser.username;
                    userId = purchesUser.userid;
                    askTime = purchesUser.ask_time;
                    examTime = purchesUser.exam_time;
                    isExamVip = purchesUser.isExamMember;
                    isAskVip = purchesUser.ismember;
                    String aespwd = purchesUser.PassWord;
                    // Only a guest order needs the server's password, since it is used later to
                    // log in. Any newline characters are removed first.
                    if (PurchesEngine.this.user == null) {
                        pwd = NativeClass.aesDecrypt(mContext, aespwd);
                        if (pwd.contains("\n")) {
                            pwd = pwd.replace("\n", "");
                        }
                    }
                    String orderId = purchesUser.orderid;
                    String prepay = purchesUser.nonce_str;
                    String prepayId = purchesUser.prepay_id;
                    String sign = purchesUser.sign;
                    String timeStamp = purchesUser.timestamp;
                    // Example: price_way 2 sends the prepay id, nonce, sign and timestamp to
                    // WeChat, while price_way 1 passes orderid to Alipay as the order string.
                    if (price_way == WX) {
                        Map<String, String> wechatPayConfigs = new HashMap<>();
                        wechatPayConfigs.put("prepay_id", prepayId);
                        // The nonce_str field is stored under "nonce_id", the same key wxPay
                        // reads.
                        wechatPayConfigs.put("nonce_id", prepay);
                        wechatPayConfigs.put("sign", sign);
                        wechatPayConfigs.put("timestamp", timeStamp);
                        wxPay(wechatPayConfigs);
                    } else {
                        aliPay(orderId);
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
     * Same flow as doGetTiKuVip, but it uses prepareParam and an optional question id. A null or
     * empty askID becomes null, so no askid field is sent.
     */
    public void doGetPrepayOrderId(int price_way, String price, boolean isAskVipChargeFromDetail, boolean isShengji, StorageUser user, String askID) {
        String url = type == 0 ? imgPurchesCountUrl : rechargeUrl;

        this.isAskVipChargeFromDetail = isAskVipChargeFromDetail;
        this.user = user;
        isVipUpdate = isShengji;
        if (TextUtils.isEmpty(price)) {
            mContext.toast("请选择购买的套餐");
            return;
        }
        String id = null;
        if (askID != null && askID.length() > 0) {
            id = askID;
        }
        mContext.showProgress();
        okHttpManager.doPost(NativeClass.get(mContext, 7) + url, prepareParam(price_way, price, id), new OkHttpManager.ResultCallback<BaseResp<PurchesUserWrapper>>() {
            @Override
            public void onError(String errmsg, String exCause, Exception e) {
                mContext.hideProgress();
                mContext.toast(errmsg);
                isExamVip = 0;
            }

            @Override
            public void onSuccess(BaseResp<PurchesUserWrapper> purchesUserResp) {
                mContext.hideProgress();
                PurchesUser purchesUser = purchesUserResp.data.user;

                if (purchesUser != null) {
                    usrName = purchesUser.username;
                    userId = purchesUser.userid;
                    askTime = purchesUser.ask_time;
                    examTime = purchesUser.exam_time;
                    isExamVip = purchesUser.isExamMember;
                    isAskVip = purchesUser.ismember;
                    String aespwd = purchesUser.PassWord;
                    if (PurchesEngine.this.user == null) {
                        pwd = NativeClass.aesDecrypt(mContext, aespwd);
                        if (pwd.contains("\n")) {
                            pwd = pwd.replace("\n", "");
                        }
                    }
                    String orderId = purchesUser.orderid;
                    String prepay = purchesUser.nonce_str;
                    String prepayId = purchesUser.prepay_id;
                    String sign = purchesUser.sign;
                    String timeStamp = purchesUser.timestamp;
                    if (price_way == WX) {
                        Map<String, String> wechatPayConfigs = new HashMap<>();
                        wechatPayConfigs.put("prepay_id", prepayId);
                        wechatPayConfigs.put("nonce_id", prepay);
                        wechatPayConfigs.put("sign", sign);
                        wechatPayConfigs.put("timestamp", timeStamp);
                        wxPay(wechatPayConfigs);
                    } else {
                        aliPay(orderId);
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
     * 获取支付用data
     */
    private Map<String, String> prepareParam(int pirce_way, String price, String askid) {
        String username = "";
        String userid = "0";
        String price_way = String.valueOf(pirce_way);
        String isshengji = String.valueOf(isVipUpdate ? 1 : 0);
        String ht = String.valueOf(viptype);
        String photoNumber = String.valueOf(PhotoNumberID);//套餐id
        String photoCount = String.valueOf(PhotoCount);
        if (user != null) {
            username = user.getUsername();
            userid = String.valueOf(user.getUserid());
        }
        Map<String, String> param = new HashMap<>();
        param.put("username", username);
        param.put("userid", userid);
        param.put("price", price);
        param.put("paytype", price_way);
        if (type == 0) {
            param.put("PhotoNumberID", photoNumber);
            param.put("PhotoCount", photoCount);
        } else {
            param.put("viptype", ht);
            param.put("IsShengJi", isshengji);
            // askid is added only for VIP orders and only when non-empty.
            if (!TextUtils.isEmpty(askid)) {
                param.put("askid", askid);
            }
        }
        param.put("type", mContext.getDeviceModel());
        if (type == 0) {
            user.getToken();
        }
        return param;
    }

    /**
     * 获取支付用data
     */
    private Map<String, String> tikuParam(int pirce_way, String price) {
        String username = "";
        String userid = "0";
        String price_way = String.valueOf(pirce_way);
        String ht = String.valueOf(viptype);
        if (user != null) {
            username = user.getUsername();
            userid = String.valueOf(user.getUserid());
        }
        Map<String, String> param = new HashMap<>();
        param.put("vvid", (String) PreferenceUtils.get("vvid", ""));
        param.put("username", username);
        param.put("userid", userid);
        param.put("price", price);
        param.put("paytype", price_way);
        param.put("viptype", ht);
        return param;
    }

    /**
     * The "personal_purches_ok" event is posted first for every type. After that, a picture order
     * only notifies the listener. A VIP order either rewrites the signed user fields or, for a
     * guest, logs in.
     */
    private void purchesSuccessToDo() {
        mContext.rxPost("personal_purches_ok", 1);
        if (type == TYPE_IMG) {
            if (ll != null) {
                ll.onSuccess();
            }
        } else {
            if (user != null) {
                // Example: with user.ps unequal to the encrypted "forever" plus the id and
                // isAskVip 1, ps is replaced by the encrypted "yes" plus the id. If ps already
                // matches, it is left unchanged.
                boolean loginAfterPurches = !NativeClass.aesEncrypt(mContext, "forever" + user.getUserid()).equals(user.ps) && isAskVip == 1;
                if (loginAfterPurches) {
                    user.setPs(NativeClass.aesEncrypt(mContext, "yes" + user.getUserid()));
                }
                // askTime and examTime from the response are stored encrypted on every VIP
                // success, whatever the member flags are.
                user.setPsO(NativeClass.aesEncrypt(mContext, String.valueOf(askTime)));
                user.setPs2O(NativeClass.aesEncrypt(mContext, String.valueOf(examTime)));
                // Resetting the flag means the ps2 value is written once per response that set
                // isExamMember to 1.
                if (isExamVip == 1) {
                    isExamVip = 0;
                    user.setPs2(NativeClass.aesEncrypt(mContext, "have" + user.userid));
                }
                // Saves the changed user through the application before any screen change or
                // listener call.
                BaseApplication.getAppContext().updateUser(user);
                if (!donotJump2Success) {
                    loginUserJump();
                }
                if (ll != null) {
                    ll.onSuccess();
                }
            } else {
                // The hash is stored in a field because the handler, not this method, sends it
                // with the login request.
                md5Pwd = NativeClass.md5(mContext, pwd);
                login();
            }
        }
    }

    /**
     * Opens the success screen with the stored user's own credentials. Unlike the guest path, it
     * sets noTip.
     */
    private void loginUserJump() {
        Intent i = new Intent(mContext, PruchesSuccessActivity.class);
        i.putExtra("usrName", user.getUsername());
        i.putExtra("usrPwd", user.getPwd());
        i.putExtra("noTip", true);
        if (isAskVipChargeFromDetail) {
            i.putExtra("displaySeekAnswer", true);
        }
        i.putExtra("user", user);
        mContext.startActivity(i);
    }

    /**
     * The login helper is created once and reused. A pool thread waits 2000 ms, then sends message
     * 0, so the request itself is issued from the handler's thread.
     */
    private void login() {
        mContext.showProgress();
        if (regLogHelper == null) {
            regLogHelper = new RegistLoginHelper(mContext, loginUrl, false);
        }
        ThreadManager.getInstance().get().execute(() -> {
            SystemClock.sleep(2000);
            if (PurchesEngine.this.mHander != null) {
                PurchesEngine.this.mHander.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 微信支付：结果由WXPayEntryActivity以"wx_pay"发回界面，成功时界面调用setWxPaySuccess
     */
    private void wxPay(Map<String, String> configs) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, SpConfig.WEIXINPAY_APPID);
        // Registration happens before the install check. If WeChat is missing, only a toast is
        // shown and the success path never runs.
        api.registerApp(SpConfig.WEIXINPAY_APPID);
        if (!api.isWXAppInstalled()) {
            mContext.toast("您尚未安装手机微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = SpConfig.WEIXINPAY_APPID;
        req.partnerId = SpConfig.WEIXIN_PARTNERID;
        req.prepayId = configs.get("prepay_id");
        // packageValue is fixed, and the other request fields come from the order response.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = configs.get("nonce_id");
        req.timeStamp = configs.get("timestamp");
        req.sign = configs.get("sign");
        api.sendReq(req);
    }

    /**
     * 支付宝支付：9000为支付成功
     */
    private void aliPay(String orderInfo) {
        // payV2 waits for the Alipay flow to finish, so it runs on a pool thread. Its result is
        // then handled on the UI thread because the success path shows toasts and starts
        // activities.
        ThreadManager.getInstance().get().execute(() -> {
            Map<String, String> result = new PayTask(mContext).payV2(orderInfo, true);
            mContext.runOnUiThread(() -> {
                String status = new PayResult(result).getResultStatus();
                if ("9000".equals(status)) {
                    mContext.toast("支付成功");
                    purchesSuccessToDo();
                } else {
                    // A status of 6001 is reported as a cancel and any other non-9000 status as a
                    // failure. In both cases no state changes.
                    mContext.toast("6001".equals(status) ? "您取消了支付" : "支付失败");
                }
            });
        });
    }

    /**
     * Runs the same success path as Alipay's 9000 branch.
     */
    public void setWxPaySuccess(String usrName) {
        purchesSuccessToDo();
    }

    /**
     * The engine's form of the logged-in user; null for a guest.
     */
    public static StorageUser buyer(User user) {
        // Only userid, username and token are filled and all other fields are null. prepareParam
        // and tikuParam read the username and userid from this.
        return user == null ? null : new StorageUser(null, user.getUserid(), user.getUsername(), null, null, null, null, null, user.getUserToken());
    }

    /**
     * Set by purchesSuccessToDo just before login() and read by the handler when it builds the
     * login request.
     */
    String md5Pwd;

    public interface SuccessListener {
        void onSuccess();
    }

    /**
     * Called when a picture order succeeds, when a signed-in VIP order succeeds and when a guest's
     * auto-login succeeds. May be null.
     */
    SuccessListener ll;

    public void setSuccessListener(SuccessListener successListener) {
        this.ll = successListener;
    }
}
