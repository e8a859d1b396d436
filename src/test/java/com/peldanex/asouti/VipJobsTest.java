/*
 * Tests the VIP purchase flows against the local server. The ask-VIP screen, the exam-VIP charge
 * screen and the upgrade screen each create orders that the server records and keeps unpaid.
 * Alipay answers come back as a cancelled payment. WeChat is absent, so its answers are injected
 * through MMessageActV2 into WXPayEntryActivity. Membership only follows the server's member flag,
 * which tests set with setMember and @After resets. The helpers read the newest order by its
 * index, compare the latest toast, and count list rows.
 */
package com.peldanex.asouti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.StorageUser;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.constant.SpConfig;
import com.peldanex.asouti.main.HomeActivity;
import com.peldanex.asouti.main.login.ModifyPwdActivity;
import com.peldanex.asouti.main.login.PruchesSuccessActivity;
import com.peldanex.asouti.main.login.charge.VipChargeActivity;
import com.peldanex.asouti.main.login.charge.VipUpdateActivity;
import com.peldanex.asouti.main.personmodule.VipRechargeActivity;
import com.peldanex.asouti.util.AESEncrypt;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** VIP purchase jobs, ask VIP and exam VIP charge and upgrade: every payment here stays unpaid. */
public class VipJobsTest extends AppTest {

    @After
    public void endMembership() {
        // Clears the member flag that some tests set, so the next test starts with a non-member
        // account.
        server.setMember("13800000000", false);
    }

    static void toastIs(String text) {
        // Only the latest toast is compared, so a matching toast that a later one replaced does
        // not count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for one more order on the server and returns it. */
    static JSONObject newOrder(int before) {
        waitFor(() -> server.orders().size() > before);
        return server.orders().get(before);
    }

    static boolean allUnpaid() {
        // allMatch is true on an empty order list as well.
        return server.orders().stream().allMatch(o -> "unpaid".equals(o.getString("status")));
    }

    /** WeChat answering a payment: the SDK's message to the app's WXPayEntryActivity. */
    static void wechatAnswers(int errCode) {
        // Serializes a PayResp with the given errCode into a Bundle, which is the form the SDK's
        // message carries.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // Targets the app's own WXPayEntryActivity with the pay content, as a WeChat answer would.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Opens the activity from the intent that send() recorded; it must finish itself once it
        // has handled the answer.
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, started(WXPayEntryActivity.class));
        assertTrue(entry.isFinishing());
    }

    static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A list with no adapter yet counts as zero rows, so polling before the data loads does
        // not throw.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void askVipFromTheMeTabOrdersAndStaysUnpaid() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        // Runs the main looper's pending tasks so the Me tab's views are ready before the click.
        shadowOf(Looper.getMainLooper()).idle();
        click(home.findViewById(R.id.rl_vip));
        VipRechargeActivity vip = open(VipRechargeActivity.class, started(VipRechargeActivity.class));
        waitFor(() -> rows(vip, R.id.rv_vipList) == 3);
        assertEquals("开通会员后可查看全部最佳答案，拍照搜题不限次数。", text(vip, R.id.tv_hint));

        // Alipay (the default) with the recommended plan: an order, then the billing service answers unpaid
        int before = server.orders().size();
        click(vip.findViewById(R.id.btn_pay));
        JSONObject order = newOrder(before);
        assertEquals("季卡会员", order.getString("title"));
        assertEquals(1, order.getIntValue("paytype"));
        assertEquals("unpaid", order.getString("status"));
        toastIs("您取消了支付");

        // WeChat: the order is made, WeChat is not installed here
        click(vip.findViewById(R.id.rl_payWeiXinType));
        click(vip.findViewById(R.id.btn_pay));
        // The Alipay order already took index before, so the WeChat order is at before + 1.
        assertEquals(2, newOrder(before + 1).getIntValue("paytype"));
        toastIs("您尚未安装手机微信");
        assertFalse(vip.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // WeChat's paid answer: the guest's order brought a new account, shown and logged in
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        PruchesSuccessActivity success = open(PruchesSuccessActivity.class, started(PruchesSuccessActivity.class));
        assertTrue(vip.isFinishing());
        // substring(3) drops the three-character label in front of the value, like the 密码： prefix
        // the password pattern shows.
        String account = text(success, R.id.account).substring(3);
        assertTrue(text(success, R.id.pwd).matches("密码：\\d{6}"));
        waitFor(() -> user() != null);
        assertEquals(account, user().getUsername());
        // The new account is still not a member, because the server keeps every order unpaid.
        assertEquals(0, user().getIsmember());
        assertTrue(allUnpaid());
    }

    @Test
    public void askVipWithoutPlansAsksForOne() {
        // Points the app at a closed local port so loading the plans fails; the wait lasts until
        // the failure's toast appears.
        System.setProperty("asouti.server", "http://127.0.0.1:1/");
        VipRechargeActivity vip = open(VipRechargeActivity.class, new Intent());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Restores the real server URL before paying, so only the empty plan list makes the pay
        // button refuse.
        System.setProperty("asouti.server", server.url());
        click(vip.findViewById(R.id.btn_pay));
        assertEquals("请选择vip套餐", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatResultsReachTheRechargeScreenAndOnlyTheServerMakesAMember() {
        logIn();
        ActivityController<VipRechargeActivity> screen = Robolectric.buildActivity(VipRechargeActivity.class, new Intent()).setup();
        VipRechargeActivity vip = screen.get();
        waitFor(() -> rows(vip, R.id.rv_vipList) == 3);
        int before = server.orders().size();
        click(vip.findViewById(R.id.btn_pay));
        // The logged-in account's orders carry userid 1.
        assertEquals(1, newOrder(before).getIntValue("userid"));
        toastIs("您取消了支付");
        // Cancel and communication errors from WeChat each bring their own toast, shown on the
        // recharge screen.
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        toastIs("支付取消");
        wechatAnswers(BaseResp.ErrCode.ERR_COMM);
        toastIs("支付错误");
        // a success from WeChat while the server has the order unpaid: the user info stays non-member
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        waitFor(vip::isFinishing);
        assertEquals(0, user().getIsmember());
        assertTrue(allUnpaid());
        screen.pause().stop().destroy(); // as the system ends a finished screen: no more WeChat answers reach it

        // With the server now reporting a member, the same OK answer yields ismember 1, an
        // ask_time in the future, and the user JSON saved under sxb_userinfo.
        server.setMember("13800000000", true);
        VipRechargeActivity again = open(VipRechargeActivity.class, new Intent());
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        waitFor(again::isFinishing);
        assertEquals(1, user().getIsmember());
        assertTrue(user().getAsk_time() > System.currentTimeMillis());
        assertTrue(((String) PreferenceUtils.get("sxb_userinfo", "")).contains("\"ismember\":1"));
    }

    @Test
    public void purchaseSuccessQuickLoginFailsOnAWrongPassword() {
        Intent intent = new Intent().putExtra("userName", "13800000000")
                .putExtra("userPwd", AESEncrypt.en(SpConfig.AESKey, "654321")).putExtra("isLogin", true);
        open(PruchesSuccessActivity.class, intent);
        toastIs("快速登录失败");
        assertNull(user());
    }

    @Test
    public void examVipChargeListsPricesAndAGuestsPaidOrderLogsInItsNewAccount() {
        // A guest sees two price rows, a non-empty count list, and the login prompt.
        VipChargeActivity charge = open(VipChargeActivity.class, new Intent().putExtra("needJump2Update", true));
        waitFor(() -> rows(charge, R.id.lv_member_price) == 2);
        assertTrue(rows(charge, R.id.recycle_count) > 0);
        assertEquals("已有题海通账号？马上登陆", text(charge, R.id.login));

        // the subject tab: single-subject prices
        click(charge.findViewById(R.id.kemu));
        waitFor(() -> "单科题库VIP".equals(text(charge, R.id.kemu_name)));
        waitFor(() -> rows(charge, R.id.lv_member_price) == 1);

        // Alipay orders the chosen price as a guest, and answers unpaid
        int before = server.orders().size();
        click(charge.findViewById(R.id.rl_buy_alipay));
        click(charge.findViewById(R.id.recharge_now));
        JSONObject order = newOrder(before);
        assertEquals("单科VIP年卡", order.getString("title"));
        assertEquals(1, order.getIntValue("paytype"));
        // A guest's order gets the account it creates, so its userid differs from the logged-in
        // userid 1.
        assertTrue(order.getIntValue("userid") > 1); // the new account that a guest's order brings
        toastIs("您取消了支付");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(charge.findViewById(R.id.rl_buy_wx));
        click(charge.findViewById(R.id.recharge_now));
        assertEquals(2, newOrder(before + 1).getIntValue("paytype"));
        toastIs("您尚未安装手机微信");

        // WeChat's paid answer: the engine logs in with the order's account and shows it
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        PruchesSuccessActivity success = open(PruchesSuccessActivity.class, started(PruchesSuccessActivity.class));
        String account = text(success, R.id.account).substring(3);
        String pwd = text(success, R.id.pwd).substring(3);
        // The success page's credentials are stored locally, sxb_u3 is set, and a real login with
        // them still gives a non-member.
        assertEquals(account, BaseApplication.getApplication().getStorageUser().getUsername());
        assertEquals(true, PreferenceUtils.get("sxb_u3", false));
        logIn(new Intent(), account, pwd);
        assertEquals(0, user().getIsmember());
        assertTrue(allUnpaid());
    }

    @Test
    public void aBuyerIsCongratulatedAndWarnedOnBuyingAgainWhileTheServerStaysUnpaid() {
        logIn();
        VipChargeActivity charge = open(VipChargeActivity.class, new Intent().putExtra("needJump2Update", true));
        waitFor(() -> rows(charge, R.id.lv_member_price) == 2);
        // The label for a logged-in user.
        assertEquals("已登录", text(charge, R.id.login));
        int before = server.orders().size();
        // The first click, with no method chosen, gets the WeChat-missing toast, so this screen
        // defaults to WeChat.
        click(charge.findViewById(R.id.recharge_now));
        JSONObject order = newOrder(before);
        assertEquals("题库VIP年卡", order.getString("title"));
        assertEquals(1, order.getIntValue("userid"));
        toastIs("您尚未安装手机微信");

        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        wechatAnswers(BaseResp.ErrCode.ERR_COMM);
        // Failed WeChat answers leave no stored user behind.
        assertNull(BaseApplication.getApplication().getStorageUser());
        // WeChat's paid answer: the success page greets the buyer; 修改密码 opens with that user
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        PruchesSuccessActivity success = open(PruchesSuccessActivity.class, started(PruchesSuccessActivity.class));
        assertEquals("亲爱的13800000000, 恭喜您已经成功开通超级会员", text(success, R.id.congratu));
        // The "up" view stays hidden for this buyer.
        assertEquals(View.GONE, success.findViewById(R.id.up).getVisibility());
        click(success.findViewById(R.id.btn_modify_pwd));
        // The password screen receives the buyer as a serialized StorageUser extra.
        StorageUser buyer = (StorageUser) started(ModifyPwdActivity.class).getSerializableExtra("user");
        assertEquals("13800000000", buyer.getUsername());
        assertTrue(success.isFinishing());

        // buying again: the duplicate-purchase tip
        click(charge.findViewById(R.id.recharge_now));
        assertEquals("您已经是会员，多次充值会延长会员逾期时间，是否继续充值？", dialog().getMsg().getText().toString());
        assertEquals(before + 1, server.orders().size());
        assertTrue(allUnpaid());
        // Drops the local user so the next login reads the membership fresh from the server.
        BaseApplication.getApplication().updateUser((User) null);
        logIn(); // the server's answer: still no member
        assertEquals(0, user().getIsmember());
    }

    @Test
    public void aMemberIsOfferedTheUpgradeWhichOrdersUnpaid() {
        logIn();
        // Once the server reports a member, the charge screen hands off to the upgrade screen with
        // vipUpdateType 1 and finishes.
        server.setMember("13800000000", true);
        VipChargeActivity charge = open(VipChargeActivity.class, new Intent().putExtra("needJump2Update", true));
        Intent offer = started(VipUpdateActivity.class);
        assertEquals(1, offer.getIntExtra("vipUpdateType", 0));
        waitFor(charge::isFinishing);

        VipUpdateActivity update = open(VipUpdateActivity.class, offer);
        // One upgrade price, under the already-logged-in label.
        waitFor(() -> rows(update, R.id.recycle_price) == 1);
        assertEquals("已登陆", text(update, R.id.login));
        int before = server.orders().size();
        // The first click again uses WeChat, which gives the missing-app toast; choosing Alipay
        // then creates a second order with paytype 1, which answers as cancelled.
        click(update.findViewById(R.id.recharge_now));
        JSONObject order = newOrder(before);
        assertEquals("升级为全科年卡", order.getString("title"));
        assertEquals(1, order.getIntValue("userid"));
        toastIs("您尚未安装手机微信");
        click(update.findViewById(R.id.rl_buy_alipay));
        click(update.findViewById(R.id.recharge_now));
        assertEquals(1, newOrder(before + 1).getIntValue("paytype"));
        toastIs("您取消了支付");
    }
}
