/*
 * Covers every way the home screen starts a search (typed text, hot keywords, photo and voice) and
 * the screens that follow: the paged result list, the question detail with its member-only best
 * answer, and the two history screens. Each path ends by starting SearchResultActivity with a text
 * extra, or QuestionDetailActivity with an id. The tests check those intents before opening the
 * screens with them. Photo and voice input are fed through the asouti.camera.image and
 * asouti.microphone system properties, so a test sets them before the tap. Membership is switched
 * on in the server only inside try blocks that switch it back off.
 */
package com.peldanex.asouti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.imooc.lib_network.okhttp.listener.DisposeDataListener;
import com.peldanex.asouti.api.RequestCenter;
import com.peldanex.asouti.constant.SpConfig;
import com.peldanex.asouti.main.HomeActivity;
import com.peldanex.asouti.main.personmodule.VipRechargeActivity;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.telvanex.bean.CommonEventbusBean;
import com.telvanex.bean.SearchHisBean;
import com.telvanex.utils.SpUtil;
import com.telvanex.widght.XListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search jobs: text, hot keywords, home title/share/banner, detail, photo, voice, history. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo test prints a question (CJK fonts); StartApp's sandbox
public class SearchJobsTest extends AppTest {

    static HomeActivity home() {
        HomeActivity home = open(HomeActivity.class, null);
        // The logo text appears once the search fragment is set up. Waiting for it and then
        // draining started intents leaves a ready home screen with no old intents.
        waitFor(() -> "题库搜题".equals(text(home, R.id.tv_logo)));
        drainStarted();
        return home;
    }

    /**
     * A RecyclerView creates no child rows until it is measured and laid out, so getChildAt would
     * return null without this.
     */
    static void layout(View view) {
        // Fixes the view at 360 by 1200 pixels, enough room for the first rows that the tests tap.
        view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 360, 1200);
    }

    @Test
    public void textSearchShowsPagedResultsAndOpensTheDetail() {
        HomeActivity home = home();
        type(home, R.id.etSearch, "函数");
        click(home.findViewById(R.id.tvSearch));
        Intent search = started(SearchResultActivity.class);
        assertEquals("函数", search.getStringExtra("text"));

        SearchResultActivity results = open(SearchResultActivity.class, search);
        XListView list = results.findViewById(R.id.listview);
        // 25 hits in pages of 10: the counts go from 10 to 20 to 25, and the footer hides once the
        // last, partial page is in.
        waitFor(() -> rows(list) == 10);
        // load more by the footer, 25 hits in pages of 10
        TextView more = footer(list);
        click(more);
        waitFor(() -> rows(list) == 20);
        click(more);
        waitFor(() -> rows(list) == 25);
        assertEquals(View.GONE, more.getVisibility());
        // pull to refresh goes back to the first page
        results.onRefresh();
        waitFor(() -> rows(list) == 10);
        // load-more offline, or with the server down, gives its footer back
        ConnectivityManager cm = (ConnectivityManager) results.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The connection info is saved first, so it can be restored after this offline tap.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(more);
        // Offline, load-more sends nothing and the footer keeps its load-more text, so it can be
        // tapped again.
        assertEquals("查看更多", more.getText().toString());
        shadowOf(cm).setActiveNetworkInfo(online);
        failedPageIsAskedAgain(list, 20);

        // Position 1 opens the first hit, id 1001.
        clickRow(list, 1);
        Intent detail = started(QuestionDetailActivity.class);
        assertEquals("1001", detail.getStringExtra("id"));
        // Opening a result saves it in the searchHistory preference list, with this hit at index
        // 0.
        List<SearchHisBean> history = SpUtil.getList(results, "searchHistory");
        assertEquals("1001", history.get(0).getId());
    }

    @Test
    public void searchRulesNoResultsNewSearchAndOffline() {
        HomeActivity home = home();
        click(home.findViewById(R.id.tvSearch));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // A one-character keyword is rejected with its own toast, and the assertNull below shows
        // no search screen was started.
        type(home, R.id.etSearch, "函");
        click(home.findViewById(R.id.tvSearch));
        assertEquals("请输入详细搜索关键词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        SearchResultActivity results = open(SearchResultActivity.class,
                new Intent().putExtra("text", "没有这道题"));
        waitFor(() -> results.findViewById(R.id.browse_records_nodata).getVisibility() == View.VISIBLE);
        assertEquals("暂无搜索结果哦!", text(results, R.id.frag1_loan_nodata_tv));
        // The no-results screen shows tv_service, the link to question feedback.
        assertEquals(View.VISIBLE, results.findViewById(R.id.tv_service).getVisibility());

        EditText box = results.findViewById(R.id.etSearch);
        box.setText("");
        click(results.findViewById(R.id.tvSearch));
        // On the results screen, an empty box gets a different toast from the one on the home
        // screen.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        box.setText("光合作用");
        // A new search runs in place on the same screen: the list fills with the single hit and
        // the no-data area hides.
        click(results.findViewById(R.id.tvSearch));
        XListView list = results.findViewById(R.id.listview);
        waitFor(() -> rows(list) == 1);
        assertEquals(View.GONE, results.findViewById(R.id.browse_records_nodata).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SearchResultActivity offline = open(SearchResultActivity.class, new Intent().putExtra("text", "函数"));
        // Opened with no network, the results screen shows netError in the no-data area instead of
        // searching.
        assertEquals(offline.getString(R.string.netError), text(offline, R.id.frag1_loan_nodata_tv));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.browse_records_nodata).getVisibility());
    }

    @Test
    public void hotKeywordStartsASearch() {
        HomeActivity home = home();
        RecyclerView hot = home.findViewById(R.id.rvHot);
        // The adapter is set only after the keywords arrive from the server; there are 6 of them.
        waitFor(() -> hot.getAdapter() != null);
        assertEquals(6, hot.getAdapter().getItemCount());
        layout(hot);
        // Child 1 is the second keyword, and its text becomes the search text.
        click(hot.getChildAt(1));
        assertEquals("会计要素", started(SearchResultActivity.class).getStringExtra("text"));
    }

    @Test
    public void homeShowsTitleShareAndBanner() {
        HomeActivity home = home();
        ViewGroup banner = home.findViewById(R.id.bannerContainer);
        // The banner ad view is added to the container when the home screen is created.
        assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);
        View share = home.findViewById(R.id.tv_share);
        // The share button becomes visible only after the share text has loaded.
        waitFor(() -> share.getVisibility() == View.VISIBLE);
        click(share);
        // Sharing starts an ACTION_SEND intent rather than a screen of the app, so it is read with
        // nextStarted.
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("我在用题库搜题，拍照就能搜答案，快来试试：https://www.example.com/app",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void questionDetailShowsTheBestAnswerToMembersOnly() {
        QuestionDetailActivity detail = open(QuestionDetailActivity.class,
                new Intent().putExtra("id", "1102").putExtra("from", 1));
        waitFor(() -> "光合作用的场所在哪里？".equals(text(detail, R.id.tvTitle)));
        assertEquals(View.GONE, detail.findViewById(R.id.llAnswer).getVisibility());
        drainStarted();
        click(detail.findViewById(R.id.tvShow));
        started(VipRechargeActivity.class);
        // Logged out, the show button starts the recharge screen, and the toast asks the user to
        // log in as well.
        assertEquals("登录并开通会员即可查看最佳答案", ShadowToast.getTextOfLatestToast());

        logIn();
        QuestionDetailActivity member = open(QuestionDetailActivity.class, new Intent().putExtra("id", "1102"));
        waitFor(() -> "光合作用的场所在哪里？".equals(text(member, R.id.tvTitle)));
        drainStarted();
        click(member.findViewById(R.id.tvShow));
        // Logged in but not a member, the button starts recharge with the question id as an int
        // askid extra.
        assertEquals(1102, started(VipRechargeActivity.class).getIntExtra("askid", 0));
        assertEquals("开通会员即可查看最佳答案", ShadowToast.getTextOfLatestToast());

        server.setMember("13800000000", true);
        try {
            click(member.findViewById(R.id.tvShow));
            waitFor(() -> member.findViewById(R.id.llAnswer).getVisibility() == View.VISIBLE);
            assertTrue(text(member, R.id.tvBestAnswer).contains("叶绿体"));
            assertEquals(View.GONE, member.findViewById(R.id.tvShow).getVisibility());
        } finally {
            server.setMember("13800000000", false);
        }
    }

    /** A printed question in front of the camera: the image file the camera stand-in takes. */
    static File printedQuestion(String text) throws Exception {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48);
        // The bitmap is as wide as the text plus 80 pixels, a 40-pixel margin on each side, and
        // 120 pixels high, with the baseline at 76. A text 336 pixels wide gives a 416 by 120
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(text) + 80, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawText(text, 40, 76, paint);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; the file holds exactly the
            // drawn pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void photoSearchRecognizesTheQuestionUntilTheFreeQuotaEnds() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "photo-device");
        grantPermissions();
        // The absolute path of the drawn image goes into a system property, where the camera
        // screen takes its photo from.
        System.setProperty("asouti.camera.image", printedQuestion("光合作用的场所").getAbsolutePath());
        // a recognized text reaches no home screen that another screen covers
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop();
        drainStarted();
        // Posts a recognized text as a CODE_9004 event while the only home screen is stopped; no
        // search screen may start from it.
        EventBus.getDefault().post(new CommonEventbusBean(SpConfig.CODE_9004, "光合作用的场所"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        HomeActivity home = home();
        View camera = home.findViewById(R.id.ivCamera);
        // The camera icon turns visible once the home screen has loaded.
        waitFor(() -> camera.getVisibility() == View.VISIBLE);
        click(camera);
        Intent shot = started(CameraActivity.class);
        CameraActivity device = open(CameraActivity.class, shot);
        // Hands the camera screen's own result code back to the home screen, which then searches
        // the recognized text.
        shadowOf(home).receiveResult(shot, shadowOf(device).getResultCode(), null);
        assertEquals("光合作用的场所", started(SearchResultActivity.class).getStringExtra("text"));

        // the device uses up its free photo searches of the day (3)
        int[] reported = {0};
        // The tap above counted one photo search; these two reports bring the device to 3, the
        // day's free quota.
        for (int i = 0; i < 2; i++) {
            RequestCenter.ImgGraphAddRecogReq(new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    reported[0]++;
                }

                @Override
                public void onFailure(Object reasonObj) {
                }
            }, home);
        }
        // Both reports must be answered before the next tap, or the server might not yet count
        // them all.
        waitFor(() -> reported[0] == 2);
        // The fourth photo search is refused: the recharge screen starts and a toast explains why.
        click(camera);
        started(VipRechargeActivity.class);
        assertEquals("今日免费拍照搜题次数已用完，登录开通会员即可继续使用", ShadowToast.getTextOfLatestToast());
    }

    /** The user allows what SearchFragment asks for. */
    static void grantPermissions() {
        // Microphone, network and storage access are granted up front, so the screen runs its
        // search without waiting on a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * One press and release on the button: the down event starts recording and the up event ends
     * it. The 500 ms gap exists only in the event times, so no real time passes.
     */
    static void hold(View button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void voiceSearchSearchesWhatWasSaid() {
        grantPermissions();
        HomeActivity home = home();
        View record = home.findViewById(R.id.ivRecord);
        // An empty recognized text ends the hold with a toast asking the user to speak, and the
        // recording panel closes.
        System.setProperty("asouti.microphone", "");
        hold(record);
        waitFor(() -> "请说出想要搜索的内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, home.findViewById(R.id.ll_record).getVisibility());

        System.setProperty("asouti.microphone", "牛顿第二定律");
        // a touch the system cancels ends the recording and searches nothing
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The down event alone opens the recording panel.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_record).getVisibility());
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertEquals(View.GONE, home.findViewById(R.id.ll_record).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        hold(record);
        // A full hold searches the recognized text, and the home search box stays empty.
        assertEquals("牛顿第二定律", started(SearchResultActivity.class).getStringExtra("text"));
        assertEquals("", text(home, R.id.etSearch));
    }

    @Test
    public void searchHistoryListsViewedQuestions() {
        SearchResultActivity results = open(SearchResultActivity.class, new Intent().putExtra("text", "细胞膜"));
        XListView list = results.findViewById(R.id.listview);
        // This search has a single hit, id 1101, opened from row position 1.
        waitFor(() -> rows(list) == 1);
        clickRow(list, 1);
        Intent viewed = started(QuestionDetailActivity.class);

        // the Me tab's history
        HomeActivity home = home();
        click(home.findViewById(R.id.rl_his));
        Activity his = open(com.peldanex.asouti.main.personmodule.SearchHistoryActivity.class,
                started(com.peldanex.asouti.main.personmodule.SearchHistoryActivity.class));
        ListView hisList = his.findViewById(R.id.rvHis);
        // The Me tab's history lists the one question viewed above, by its title.
        assertEquals(1, hisList.getAdapter().getCount());
        assertEquals("细胞膜的主要成分是什么？",
                ((TextView) hisList.getAdapter().getView(0, null, hisList).findViewById(R.id.tvTitle)).getText().toString());
        // A plain ListView, so its first row is position 0, while the XListView rows above start
        // at 1.
        clickRow(hisList, 0);
        assertEquals("1101", started(QuestionDetailActivity.class).getStringExtra("id"));

        // the viewed question is kept as a search record
        QuestionDetailActivity detail = open(QuestionDetailActivity.class, viewed);
        waitFor(() -> "细胞膜的主要成分是什么？".equals(text(detail, R.id.tvTitle)));
        QuestionDetailActivity newest = open(QuestionDetailActivity.class, new Intent().putExtra("id", "1104"));
        waitFor(() -> "牛顿第二定律的内容是什么？".equals(text(newest, R.id.tvTitle)));
        Activity records = open(com.peldanex.asouti.main.login.SearchHistoryActivity.class, new Intent());
        RecyclerView recordList = records.findViewById(R.id.recycle_history);
        waitFor(() -> recordList.getAdapter() != null);
        layout(recordList);
        // Child 0 is the newest record.
        click(recordList.getChildAt(0));
        Intent fromHistory = started(QuestionDetailActivity.class);
        // A record opens the detail with a qid extra and the isJumpFromHistory flag, not the id
        // extra that the lists use.
        assertEquals("1104", fromHistory.getStringExtra("qid"));
        assertTrue(fromHistory.getBooleanExtra("isJumpFromHistory", false));
        QuestionDetailActivity again = open(QuestionDetailActivity.class, fromHistory);
        waitFor(() -> "牛顿第二定律的内容是什么？".equals(text(again, R.id.tvTitle)));

        int before = recordList.getAdapter().getItemCount();
        // A long press asks for confirmation; after the positive button, the record is gone and
        // the count is lower.
        recordList.getChildAt(0).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        assertTrue(recordList.getAdapter().getItemCount() < before);
        // Clearing all records, once confirmed, empties the list and shows the no-data view.
        click(records.findViewById(R.id.clear_all));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        assertEquals(View.VISIBLE, records.findViewById(R.id.rl_nodata).getVisibility());
    }
}
