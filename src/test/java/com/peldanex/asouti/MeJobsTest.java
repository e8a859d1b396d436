/*
 * Drives the Me tab of the home screen and the screens it leads to, checking the texts and
 * visibilities that come from the test server. Server answers arrive after a screen is set up, so
 * such values are awaited with waitFor rather than asserted at once. drainStarted clears earlier
 * started intents before a tap whose target screen is checked, so started(...) looks at the intent
 * that tap produced. Membership is switched on in the server with setMember and always switched
 * back off in a finally block, so later tests find the account a non-member again.
 */
package com.peldanex.asouti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldanex.asouti.main.HomeActivity;
import com.peldanex.asouti.main.login.PersonalInfoActivity;
import com.peldanex.asouti.main.login.PersonalLoginActivity;
import com.peldanex.asouti.main.login.ProtocalActivity;
import com.peldanex.asouti.main.login.ProtocolActivity;
import com.peldanex.asouti.main.personmodule.AboutusActivity;
import com.peldanex.asouti.main.personmodule.FeedbackActivity;
import com.peldanex.asouti.main.personmodule.PersonalFragment;
import com.peldanex.asouti.main.personmodule.QuestionFeedbackActivity;
import com.peldanex.asouti.main.personmodule.VipNoticeActivity;
import com.peldanex.asouti.main.personmodule.VipRechargeActivity;
import com.peldanex.asouti.main.personmodule.YinsiActivity;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.util.SystemUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Me jobs: the Me tab, its text screens, feedback. */
public class MeJobsTest extends AppTest {

    /** Taps the n-th link of a text. */
    static void clickLink(TextView view, int n) {
        // The cast needs span text in the view. Spans are indexed in the order getSpans returns
        // them, and an n past the last span throws ArrayIndexOutOfBoundsException.
        Spanned spanned = (Spanned) view.getText();
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[n].onClick(view);
        // Idling the main looper runs whatever the span's onClick posted, such as starting the
        // linked screen, before the caller checks for started intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meTabShowsLoginStateMembershipVersionAndCustomerService() {
        // Built with a controller rather than open, because the test later pauses and resumes this
        // same activity to make the tab re-read the login state.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // The fragment's root view is kept for the whole test, so every check below sees the tab
        // as it redraws in place.
        View me = fragment(controller.get(), PersonalFragment.class).getView();
        assertEquals("点此登录", text(me, R.id.tv_nick_name));
        assertEquals(View.VISIBLE, me.findViewById(R.id.not_vip_tip).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ask_vip_layout).getVisibility());
        assertEquals("2.0.6", text(me, R.id.tvVersion));
        // The customer-service number arrives from the server after setup; the next line checks
        // that it was also saved in preferences.
        waitFor(() -> "800000000".equals(text(me, R.id.tvKefu)));
        assertEquals("800000000", PreferenceUtils.getKefu().getQQOrLinkUrl());

        // log in from the tab; back on the home screen the tab shows the user, not yet a member
        drainStarted();
        // While logged out, the nickname row starts the login screen.
        click(me.findViewById(R.id.tv_nick_name));
        logIn(started(PersonalLoginActivity.class), "13800000000", "123456");
        // The pause and resume is what brings the tab up to date after the login. Without it, the
        // name would still show the login prompt.
        controller.pause().resume();
        assertEquals("13800000000", text(me, R.id.tv_nick_name));
        assertEquals(View.VISIBLE, me.findViewById(R.id.not_vip_tip).getVisibility());

        // log out on the info screen and in again as a member: the tab follows "login_success"
        drainStarted();
        click(me.findViewById(R.id.tv_nick_name));
        // For a logged-in user, the nickname row starts the info screen instead of the login
        // screen.
        PersonalInfoActivity info = open(PersonalInfoActivity.class, started(PersonalInfoActivity.class));
        // Exit logs the user out and starts the login screen. That intent is kept so the member
        // can log in on the same screen.
        click(info.findViewById(R.id.exit));
        Intent again = started(PersonalLoginActivity.class);
        controller.pause().resume();
        assertEquals("点此登录", text(me, R.id.tv_nick_name));
        // From here on, the server reports this account as a member until the finally block resets
        // it.
        server.setMember("13800000000", true);
        try {
            logIn(again, "13800000000", "123456");
            // Logging in opens the info screen again, and the tab is checked with no pause or
            // resume this time.
            open(PersonalInfoActivity.class, started(PersonalInfoActivity.class));
            // The membership end time is read from the stored user. The tab must show it exactly
            // as SystemUtil.longSwapDate formats it.
            long until = user().getAsk_time();
            assertEquals("13800000000", text(me, R.id.tv_nick_name));
            assertEquals(View.VISIBLE, me.findViewById(R.id.ask_vip_layout).getVisibility());
            assertEquals(View.GONE, me.findViewById(R.id.not_vip_tip).getVisibility());
            assertEquals(SystemUtil.longSwapDate(until), text(me, R.id.ask_overtime));
        } finally {
            server.setMember("13800000000", false);
        }
    }

    @Test
    public void meTabItemsOpenTheirScreens() {
        HomeActivity home = open(HomeActivity.class, null);
        View me = fragment(home, PersonalFragment.class).getView();
        // The contact row needs the loaded service number, which the last check expects inside the
        // chat link, so the test waits for it first.
        waitFor(() -> !text(me, R.id.tvKefu).isEmpty());
        drainStarted();
        // Each pair holds a row id and the screen that tapping that row must start; they are
        // checked in this order with started.
        Object[][] items = {{R.id.not_vip_tip, VipRechargeActivity.class}, {R.id.rl_us, AboutusActivity.class},
                {R.id.rl_yinsi, YinsiActivity.class}};
        for (Object[] item : items) {
            click(me.findViewById((Integer) item[0]));
            started((Class<?>) item[1]);
        }
        click(me.findViewById(R.id.rl_contact));
        // The contact row starts no screen of the app. The intent is read with nextStarted and
        // checked by its data string, whose uin is the service number from the server.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000", nextStarted().getDataString());
    }

    @Test
    public void aboutPrivacyProtocolsAndVipNoticeShowTheServerTexts() {
        AboutusActivity about = open(AboutusActivity.class, new Intent());
        waitFor(() -> "关于题库搜题".equals(text(about, R.id.tv_title)));
        waitFor(() -> "service@example.com".equals(text(about, R.id.tvEmail)));
        assertEquals("题库搜题：拍照、语音、文字搜题，海量题库在线练习。", text(about, R.id.tvDes1));
        assertEquals("题库搜题", text(about, R.id.tvName));
        assertEquals("版本号:8", text(about, R.id.tvVersion));

        YinsiActivity privacy = open(YinsiActivity.class, new Intent());
        assertEquals("隐私协议", text(privacy, R.id.tv_title));
        // Checked with contains, so only this sentence of the longer privacy text is pinned.
        waitFor(() -> text(privacy, R.id.tvYinsi).contains("隐私政策：我们仅收集"));

        // the user agreement and privacy policy links of the login screen
        PersonalLoginActivity login = open(PersonalLoginActivity.class, new Intent());
        // Link 0 of the login screen must open the user agreement and link 1 the privacy policy.
        // Each row holds the expected title and the start of the content.
        String[][] pages = {{"用户协议", "用户协议：使用本应用"}, {"隐私政策", "隐私政策：我们仅收集"}};
        for (int i = 0; i < 2; i++) {
            clickLink(login.findViewById(R.id.tv_protocal), i);
            Activity page = open(ProtocolActivity.class, started(ProtocolActivity.class));
            String[] expected = pages[i];
            assertEquals(expected[0], text(page, R.id.title));
            waitFor(() -> text(page, R.id.tv_content).startsWith(expected[1]));
        }

        // the VIP notice link of the recharge screen
        VipRechargeActivity recharge = open(VipRechargeActivity.class, new Intent());
        drainStarted();
        // Index 1: the notice text holds more than one clickable span, and the second one opens
        // the notice screen.
        clickLink(recharge.findViewById(R.id.tv_vipNotice), 1);
        VipNoticeActivity notice = open(VipNoticeActivity.class, started(VipNoticeActivity.class));
        waitFor(() -> text(notice, R.id.tv_content).startsWith("会员须知："));

        // the web page screen nothing opens, when started with a "url"
        String url = server.url() + "system/sys_wenda_user_xieyi.ashx";
        ProtocalActivity web = open(ProtocalActivity.class, new Intent().putExtra("url", url));
        // The url extra is loaded straight into the WebView, so the last loaded URL equals it.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // Without a url extra, the screen finishes as soon as it opens.
        assertTrue(open(ProtocalActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void feedbackNeedsTextAndIsStoredByTheServer() {
        HomeActivity home = open(HomeActivity.class, null);
        drainStarted();
        click(fragment(home, PersonalFragment.class).getView().findViewById(R.id.rl_feedback));
        FeedbackActivity feedback = open(FeedbackActivity.class, started(FeedbackActivity.class));
        // The server's feedback list may already hold entries, so the count and the indexes below
        // are taken relative to its size at this point.
        int before = server.feedback().size();
        // Submitting an empty box only shows a toast and keeps the screen open.
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Choosing rb_error is what the server later stores as opinionType "1".
        click(feedback.findViewById(R.id.rb_error));
        type(feedback, R.id.et_feedback, "搜索结果加载太慢");
        click(feedback.findViewById(R.id.btn_submit));
        // A stored feedback closes the screen, so finishing marks the request as done.
        waitFor(feedback::isFinishing);
        assertEquals("反馈保存成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> stored = server.feedback();
        assertEquals(before + 1, stored.size());
        JSONObject last = stored.get(before);
        assertEquals("app", last.getString("kind"));
        assertEquals("1", last.getString("opinionType"));
        assertEquals("搜索结果加载太慢", last.getString("opinionContent"));
        // The user id is "0" because nobody is logged in yet in this test.
        assertEquals("0", last.getString("userid"));

        // question feedback: the upload link of a search with no results, by a logged-in user
        logIn();
        SearchResultActivity results = open(SearchResultActivity.class, new Intent().putExtra("text", "没有这道题"));
        waitFor(() -> results.findViewById(R.id.browse_records_nodata).getVisibility() == View.VISIBLE);
        drainStarted();
        // On a search with no results, the first link of tv_service opens question feedback.
        clickLink(results.findViewById(R.id.tv_service), 0);
        QuestionFeedbackActivity upload = open(QuestionFeedbackActivity.class, started(QuestionFeedbackActivity.class));
        click(upload.findViewById(R.id.btn_submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(upload, R.id.et_feedback, "求二次函数顶点坐标的题");
        click(upload.findViewById(R.id.btn_submit));
        waitFor(upload::isFinishing);
        // The second entry after the starting size, since the plain feedback above took index
        // before.
        JSONObject question = server.feedback().get(before + 1);
        assertEquals("question", question.getString("kind"));
        assertEquals("13800000000", question.getString("username"));
        assertEquals("求二次函数顶点坐标的题", question.getString("opinionContent"));
    }
}
