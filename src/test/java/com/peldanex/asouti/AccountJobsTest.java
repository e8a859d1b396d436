/*
 * Robolectric tests that drive the account screens end to end against the local server that
 * AppTest starts. Each test opens screens from intents, fills fields with type, presses with click
 * or clickToasts, and then checks toasts, the next started intent, the logged-in user and the keys
 * saved through PreferenceUtils. Server-side state is prepared outside the UI with registered and
 * post, and sms fakes an incoming text message broadcast. AppTest keeps one server for a whole
 * test class, so every account registered here stays for the later tests, and each test that
 * registers uses its own phone number.
 */
package com.peldanex.asouti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldanex.asouti.http.HttpManage;
import com.peldanex.asouti.main.HomeActivity;
import com.peldanex.asouti.main.login.FindPwdActivity;
import com.peldanex.asouti.main.login.InterestedActivity;
import com.peldanex.asouti.main.login.ModifyNickNameActivity;
import com.peldanex.asouti.main.login.ModifyPwdActivity;
import com.peldanex.asouti.main.login.PersonalInfoActivity;
import com.peldanex.asouti.main.login.PersonalLoginActivity;
import com.peldanex.asouti.main.login.PersonalRegistActivity;
import com.peldanex.asouti.main.login.RegistLoginActivity;
import com.peldanex.asouti.util.PreferenceUtils;
import com.telvanex.utils.Md5Utils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: login, register, find and change password, personal info, chooser, interests, relogin. */
public class AccountJobsTest extends AppTest {

    /** Clicks and waits for the toast it shows (or the server's answer shows). */
    static void clickToasts(View view, String toast) {
        // Clears earlier toasts, so a toast from a previous step cannot end the wait.
        ShadowToast.reset();
        click(view);
        // Validation toasts appear at once, but toasts that depend on the server's answer arrive
        // later, so the wait polls the main looper.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the latest toast is compared; if a click shows two, the second one decides.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** An account made on the server through the app's own client (as another device would). */
    static void registered(String phone, String pwd) {
        // Blocks until the request finishes, so the server has recorded the code that lastSmsCode
        // reads on the next line.
        HttpManage.getInstance().getRegisterCode(phone).blockingFirst();
        // The password is sent as its md5 hash through the app's own client. The test requires the
        // result code "0" here.
        assertEquals("0", HttpManage.getInstance().register(phone, Md5Utils.md5(pwd), server.lastSmsCode(phone))
                .blockingFirst().getCode());
    }

    /** The SMS the gateway delivers: one GSM SMS-DELIVER PDU (UCS-2) in an SMS_RECEIVED broadcast. */
    static void sms(String body) {
        // Two bytes per character, so a 20-character body gives 40 bytes of user data.
        byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The final header byte is ud.length cast to a byte, which keeps only the low 8 bits, so a
        // body longer than 255 bytes would wrap.
        byte[] head = {0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08,
                0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00, (byte) ud.length};
        pdu.write(head, 0, head.length);
        pdu.write(ud, 0, ud.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The "pdus" extra is an array of byte arrays with one entry per PDU; here there is
        // exactly one.
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Runs the receivers on the main looper before returning, so the field checked right after
        // already shows the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void post(String path, String form) throws Exception {
        // The path is appended to the server URL as given.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // Asking for output turns the HttpURLConnection request into a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Sends the request and waits for it; any status other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }

    /** The checks in their order (also from the keyboard), a wrong password, then the kept user. */
    @Test
    public void loginChecksThenKeepsTheUser() {
        PersonalLoginActivity login = open(PersonalLoginActivity.class, new Intent());
        View button = login.findViewById(R.id.btn_login);
        // The agreement check runs before the empty-field checks, so an untouched screen already
        // fails on it.
        clickToasts(button, "请同意用户协议");
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_pwd, "123456");
        // Cleared here so the next assertion sees only what the editor action itself showed.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.et_pwd)).onEditorAction(EditorInfo.IME_ACTION_GO); // the keyboard checks it too
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        // The phone is emptied before the box is ticked, so the next click reaches the
        // empty-account check.
        type(login, R.id.et_phone, "");
        click(login.findViewById(R.id.cb_protocal));
        clickToasts(button, "请输入账号");
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_pwd, "");
        clickToasts(button, "请输入密码");
        type(login, R.id.et_pwd, "12345");
        clickToasts(button, "请至少输入6位密码");
        type(login, R.id.et_pwd, "654321");
        // This one passes every local check and comes back from the server.
        clickToasts(button, "账号或密码错误");
        // A failed login stores nothing; a stored user id of 0 means no one is logged in.
        assertNull(user());
        assertEquals(0, PreferenceUtils.getUserId());

        type(login, R.id.et_pwd, "123456");
        ((EditText) login.findViewById(R.id.et_pwd)).onEditorAction(EditorInfo.IME_ACTION_GO);
        // Login is asynchronous, so the test waits for the application to hold the user.
        waitFor(() -> user() != null);
        assertEquals("13800000000", user().getUsername());
        assertTrue(login.isFinishing());
        // The flag under sxb_u3, the token under sxb_u1 and the user's JSON under sxb_userinfo are
        // all written on success.
        assertEquals(true, PreferenceUtils.get("sxb_u3", false));
        assertEquals(user().getUserToken(), PreferenceUtils.get("sxb_u1", ""));
        assertFalse(user().getUserToken().isEmpty());
        // The seed account has user id 1 on the local server.
        assertEquals(1, PreferenceUtils.getUserId());
        assertTrue(((String) PreferenceUtils.get("sxb_userinfo", "")).contains("\"username\":\"13800000000\""));
    }

    /** From the login screen: phone checks, the code and its countdown, the SMS autofill, password and code checks. */
    @Test
    public void registerWithTheSmsCode() {
        PersonalLoginActivity login = open(PersonalLoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_register));
        // Robolectric only records the start, so the recorded intent is used to build the real
        // screen.
        PersonalRegistActivity regist = open(PersonalRegistActivity.class, started(PersonalRegistActivity.class));
        // The screen asks for RECEIVE_SMS when it opens, which is what lets the broadcasts from
        // sms reach it.
        assertTrue(Arrays.asList(shadowOf(regist).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.RECEIVE_SMS"));
        // Drops starts recorded so far, so later waits see only new ones.
        drainStarted();
        TextView getCode = regist.findViewById(R.id.btn_getvaricode);
        clickToasts(getCode, "请输入手机号码");
        // Seven digits fail the format check before anything is sent to the server.
        type(regist, R.id.et_phone, "1390000");
        clickToasts(getCode, "请输入正确的手机号码");
        type(regist, R.id.et_phone, "13800000000");
        // The seed account's number is already registered, and the server's answer produces this
        // toast.
        clickToasts(getCode, "该手机号已注册，请直接登录");
        type(regist, R.id.et_phone, "13900000001");
        clickToasts(getCode, "已请求发送短信验证码,请稍等...");
        // The countdown replaces the button text, and the button stops taking clicks while it
        // runs.
        waitFor(() -> getCode.getText().toString().startsWith("重新发送"));
        assertFalse(getCode.isClickable());

        // the SMS fills the code only when it is the app's
        String code = server.lastSmsCode("13900000001");
        // The same code without the bracketed signature is ignored and leaves the field empty; the
        // next message, which has it, fills the field.
        sms("您的验证码是" + code + "，请勿泄露。");
        assertEquals("", text(regist, R.id.et_sms_varicode));
        sms("【示例课堂】您的验证码是" + code + "，请勿泄露。");
        assertEquals(code, text(regist, R.id.et_sms_varicode));

        View button = regist.findViewById(R.id.btn_regist);
        clickToasts(button, "请同意用户协议");
        click(regist.findViewById(R.id.cb_protocal));
        clickToasts(button, "请输入密码");
        // Both fields have five characters, so the length check fires before the match check.
        type(regist, R.id.et_pwd, "12345");
        type(regist, R.id.et_pwd_confirm, "12345");
        clickToasts(button, "请至少输入6位密码");
        type(regist, R.id.et_pwd, "abc123");
        clickToasts(button, "两次输入密码不一致");
        type(regist, R.id.et_pwd_confirm, "abc123");
        // Empties the code the SMS had filled, to reach the missing-code check.
        type(regist, R.id.et_sms_varicode, "");
        clickToasts(button, "请输入短信验证码");
        // Picks a six-digit value that surely differs from the real code: when the code is 000000,
        // 000001 is used.
        type(regist, R.id.et_sms_varicode, code.equals("000000") ? "000001" : "000000");
        clickToasts(button, "验证码错误");
        assertNull(user());

        type(regist, R.id.et_sms_varicode, code);
        click(button);
        // After a successful registration the app starts personal info. Opening it is what lets
        // the user be read.
        open(PersonalInfoActivity.class, started(PersonalInfoActivity.class));
        assertEquals("13900000001", user().getUsername());
        assertTrue(regist.isFinishing());
        // Both the register screen and the login screen that opened it are finished.
        assertTrue(login.isFinishing());
        assertEquals(user().getUserid(), PreferenceUtils.getUserId());
        assertEquals(user().getToken(), PreferenceUtils.get("sxb_u1", ""));
    }

    /** From the login screen: code, verification (wrong, then used-up code), the new password twice. */
    @Test
    public void findPasswordWithTheSmsCode() {
        // The account is created through the client, so this test starts at the login screen with
        // an existing account.
        registered("13900000002", "abc123");
        PersonalLoginActivity login = open(PersonalLoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_forget_pwd));
        FindPwdActivity find = open(FindPwdActivity.class, started(FindPwdActivity.class));
        TextView getCode = find.findViewById(R.id.btn_getvaricode);
        View next = find.findViewById(R.id.btn_next);
        clickToasts(getCode, "请输入手机号码");
        type(find, R.id.et_phone, "13900000002");
        clickToasts(getCode, "已请求发送短信验证码,请稍等...");
        // The countdown text shows right after the request toast.
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        clickToasts(next, "请输入验证码");
        String code = server.lastSmsCode("13900000002");
        type(find, R.id.et_varicode, code.equals("000000") ? "000001" : "000000");
        clickToasts(next, "验证码错误");
        type(find, R.id.et_varicode, code);
        click(next);
        // Verification switches the same screen to its second step: the button text changes, the
        // phone field takes the new password and the code field takes its confirmation.
        waitFor(() -> "确 认".equals(text(find, R.id.btn_next)));
        assertEquals("请输入新密码", ((EditText) find.findViewById(R.id.et_phone)).getHint().toString());
        assertEquals(View.GONE, getCode.getVisibility());

        clickToasts(next, "请输入新密码");
        // From here on, et_phone holds the new password.
        type(find, R.id.et_phone, "12345");
        clickToasts(next, "请至少输入6位数的密码");
        type(find, R.id.et_phone, "xyz789");
        clickToasts(next, "请再次输入新密码");
        // From here on, et_varicode holds the confirmation.
        type(find, R.id.et_varicode, "xyz788");
        clickToasts(next, "两次输入密码不一致");
        type(find, R.id.et_varicode, "xyz789");
        clickToasts(next, "设置密码成功，请使用新密码登录!");
        assertTrue(find.isFinishing());
        // Proves the new password works by logging in through the client.
        assertEquals("0", HttpManage.getInstance().login("13900000002", Md5Utils.md5("xyz789")).blockingFirst().getCode());

        // the code was used up
        FindPwdActivity again = open(FindPwdActivity.class, new Intent());
        type(again, R.id.et_phone, "13900000002");
        type(again, R.id.et_varicode, code);
        clickToasts(again.findViewById(R.id.btn_next), "验证码错误");
    }

    /** From personal info: the checks in order, logged out, a wrong old password, then the change. */
    @Test
    public void changePassword() {
        // No one is logged in, yet every local check runs first, so the login check comes last.
        ModifyPwdActivity guest = open(ModifyPwdActivity.class, new Intent());
        View ok = guest.findViewById(R.id.btn_ok);
        clickToasts(ok, "请输入原始密码");
        type(guest, R.id.et_old_pwd, "abc123");
        clickToasts(ok, "请输入新密码");
        type(guest, R.id.et_new_pwd, "12345");
        clickToasts(ok, "请至少输入6位密码");
        type(guest, R.id.et_new_pwd, "xyz789");
        clickToasts(ok, "请再次输入新密码");
        // The confirmation also gets the length check before the match check.
        type(guest, R.id.et_comfirm, "12345");
        clickToasts(ok, "请至少输入6位密码");
        type(guest, R.id.et_comfirm, "xyz788");
        clickToasts(ok, "两次输入的密码不一致");
        type(guest, R.id.et_comfirm, "xyz789");
        clickToasts(ok, "请先登录");

        registered("13900000003", "abc123");
        // With needJump false, a login goes on to the personal info screen, which the next line
        // opens from the recorded intent.
        logIn(new Intent().putExtra("needJump", false), "13900000003", "abc123");
        PersonalInfoActivity info = open(PersonalInfoActivity.class, started(PersonalInfoActivity.class));
        click(info.findViewById(R.id.rl_modify_pwd));
        ModifyPwdActivity modify = open(ModifyPwdActivity.class, started(ModifyPwdActivity.class));
        type(modify, R.id.et_old_pwd, "abc124");
        type(modify, R.id.et_new_pwd, "xyz789");
        type(modify, R.id.et_comfirm, "xyz789");
        // A wrong old password passes the local checks and is rejected by the server.
        clickToasts(modify.findViewById(R.id.btn_ok), "原密码错误");
        type(modify, R.id.et_old_pwd, "abc123");
        clickToasts(modify.findViewById(R.id.btn_ok), "密码修改成功");
        assertTrue(modify.isFinishing());
        assertEquals("0", HttpManage.getInstance().login("13900000003", Md5Utils.md5("xyz789")).blockingFirst().getCode());
    }

    /** The name, the nickname row and its screen, customer service, logout. */
    @Test
    public void personalInfoCustomerServiceAndLogout() {
        logIn(new Intent().putExtra("needJump", false), "13800000000", "123456");
        PersonalInfoActivity info = open(PersonalInfoActivity.class, started(PersonalInfoActivity.class));
        // For the seed account, this row shows the phone number.
        assertEquals("13800000000", text(info, R.id.tv_nick_name));
        click(info.findViewById(R.id.rl_modify_nickname));
        ArrayList<View> title = new ArrayList<>();
        // The nickname screen is checked only by finding exactly one view that shows its title
        // text.
        open(ModifyNickNameActivity.class, started(ModifyNickNameActivity.class)).getWindow().getDecorView()
                .findViewsWithText(title, "修改昵称", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());

        // The rl_logout row starts the customer-service chat. Its URI carries the same number that
        // getKefu reports.
        click(info.findViewById(R.id.rl_logout));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000", nextStarted().getDataString());
        assertEquals("800000000", PreferenceUtils.getKefu().getQQOrLinkUrl());

        // The exit view logs out: it starts login with needJump false, finishes this screen and
        // clears what was stored.
        click(info.findViewById(R.id.exit));
        Intent relogin = started(PersonalLoginActivity.class);
        assertFalse(relogin.getBooleanExtra("needJump", true));
        assertTrue(info.isFinishing());
        assertNull(user());
        assertEquals(0, PreferenceUtils.getUserId());
        assertEquals(false, PreferenceUtils.get("sxb_u3", true));
        // The default of "x" shows the key now holds an empty string rather than a leftover token;
        // the default true on sxb_u3 works the same way.
        assertEquals("", PreferenceUtils.get("sxb_u1", "x"));
        assertEquals("", PreferenceUtils.get("sxb_userinfo", ""));
    }

    /** The chooser opens register and login; a login closes it and shows personal info. */
    @Test
    public void chooserOpensRegisterAndLogin() {
        RegistLoginActivity chooser = open(RegistLoginActivity.class, new Intent());
        click(chooser.findViewById(R.id.regist));
        started(PersonalRegistActivity.class);
        click(chooser.findViewById(R.id.login));
        Intent login = started(PersonalLoginActivity.class);
        assertFalse(login.getBooleanExtra("needJump", true));
        logIn(login, "13800000000", "123456");
        started(PersonalInfoActivity.class);
        assertTrue(chooser.isFinishing());
    }

    /** None when logged out; the user's exams from the server, delete one, choose one for the question bank. */
    @Test
    public void interestedExamsListDeleteAndChoose() throws Exception {
        // Logged out, the screen shows its no-data view.
        InterestedActivity guest = open(InterestedActivity.class, new Intent());
        assertEquals(View.VISIBLE, guest.findViewById(R.id.rl_nodata).getVisibility());

        registered("13900000004", "abc123");
        logIn(new Intent(), "13900000004", "abc123");
        int userid = user().getUserid();
        // Adds two interests straight to the server with a form post, as another device would.
        post("exam/t_examindex.ashx", "cid=2&sid=21&tid=211&userid=" + userid);
        post("exam/t_examindex.ashx", "cid=2&sid=21&tid=212&userid=" + userid);

        InterestedActivity interested = open(InterestedActivity.class, new Intent());
        RecyclerView list = interested.findViewById(R.id.recycle);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        // The deleted first row is the tid 212 entry, because the row chosen later saves tid 211.
        assertEquals("经济法基础", text(list.getChildAt(0), R.id.name));

        list.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定将当前考试类型从感兴趣列表中移除？", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
        // Tapping dialog_negative is what removes the row, as the count dropping to one shows.
        click(dialog.findViewById(R.id.dialog_negative));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Reopening the screen reloads from the server, which proves the removal was stored.
        InterestedActivity reopened = open(InterestedActivity.class, new Intent());
        RecyclerView again = reopened.findViewById(R.id.recycle);
        waitFor(() -> again.getAdapter() != null && again.getChildCount() == 1);

        click(again.getChildAt(0));
        Intent home = started(HomeActivity.class);
        assertEquals(1, home.getIntExtra("position", 0));
        assertTrue(reopened.isFinishing());
        // The values match examScope in AppTest, where sxb_t1 is sid / 10, so 21 gives 2.
        assertEquals(2L, PreferenceUtils.get("sxb_t1", -1L));
        assertEquals(21L, PreferenceUtils.get("sxb_t2", -1L));
        assertEquals(211L, PreferenceUtils.get("sxb_t3", -1L));
        assertEquals("初级会计实务", PreferenceUtils.get("sxb_t3n", ""));
    }

    /** The broadcast shows one relogin dialog; "重新登录" forgets the user and opens the chooser; "退出" ends the app. */
    @Test
    public void loggedInElsewhereShowsTheReloginDialog() {
        logIn();
        HomeActivity home = open(HomeActivity.class, new Intent());
        drainStarted();
        Intent elsewhere = new Intent("com.peldanex.asouti.MULTI_DEVICE_LOGIN");
        RuntimeEnvironment.getApplication().sendBroadcast(elsewhere);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("异常登录", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // A second broadcast while the dialog is showing does not create another dialog.
        RuntimeEnvironment.getApplication().sendBroadcast(elsewhere);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        // dialog_positive forgets the user and opens the chooser, while the home screen stays
        // open.
        click(dialog.findViewById(R.id.dialog_positive));
        started(RegistLoginActivity.class);
        assertFalse(home.isFinishing());
        assertNull(user());
        assertEquals(0, PreferenceUtils.getUserId());
        assertEquals(false, PreferenceUtils.get("sxb_u3", true));

        // Once the first dialog is gone, a new broadcast builds a new one.
        RuntimeEnvironment.getApplication().sendBroadcast(elsewhere);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != dialog && second.isShowing());
        // dialog_negative finishes the home screen.
        click(second.findViewById(R.id.dialog_negative));
        assertTrue(home.isFinishing());
    }
}
