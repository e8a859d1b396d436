/*
 * Checks the news tab of the home screen and the papers list against paged data from the test
 * server. It covers load-more, refresh, the empty and offline states, and the detail screens the
 * rows open. Both lists are XListView widgets read through the shared rows, footer, clickRow and
 * failedPageIsAskedAgain helpers. A row's id reaches its detail screen as a string extra. The
 * paper detail test gates its best answer on login and membership, which the server switches on
 * and back off in a finally block.
 */
package com.peldanex.asouti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.peldanex.asouti.main.HomeActivity;
import com.peldanex.asouti.main.pagesmodule.FragmentZixun;
import com.peldanex.asouti.main.personmodule.VipRechargeActivity;
import com.peldanex.asouti.main.shijuanmodule.FragmentShijuan;
import com.telvanex.widght.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** News and papers jobs: the news tab and detail, the papers list and detail with its best answer. */
public class NewsPapersJobsTest extends AppTest {

    @Test
    public void newsTabPagesRefreshesAndOpensTheNewsDetail() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        FragmentZixun news = fragment(controller.get(), FragmentZixun.class);
        XListView list = news.getView().findViewById(R.id.xlistview);
        // The first request shows one page of 10 rows.
        waitFor(() -> rows(list) == 10);
        // 25 news in pages of 10; load more stops at page 2 and ends its footer
        failedPageIsAskedAgain(list, 20);
        click(footer(list));
        // Idling lets the footer's request finish; nothing is left to load, so the footer text
        // changes and the row count stays at 20.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有更多了", footer(list).getText().toString());
        assertEquals(20, rows(list));

        // coming back to the tab reloads the first page instead of appending page 2 again
        controller.pause().stop().restart().start().resume();
        // The loading view going away marks the end of the reload; the list then holds only the
        // first 10 rows, not 30.
        waitFor(() -> news.getView().findViewById(R.id.browse_records_loading).getVisibility() == View.GONE);
        assertEquals(10, rows(list));
        news.onRefresh();
        waitFor(() -> news.getView().findViewById(R.id.browse_records_loading).getVisibility() == View.GONE);
        assertEquals(10, rows(list));
        // After a refresh, the footer offers load-more again because page 2 is not yet loaded.
        assertEquals("查看更多", footer(list).getText().toString());
        // The row shows the news date as year-month-day.
        assertEquals("2024-05-01", text(list.getAdapter().getView(1, null, list), R.id.tvTime));

        drainStarted();
        clickRow(list, 1);
        Intent intent = started(ZixunDetailActivity.class);
        // The id travels as a string extra; 2001 is the first news item of the server data.
        assertEquals("2001", intent.getStringExtra("id"));
        ZixunDetailActivity detail = open(ZixunDetailActivity.class, intent);
        View root = detail.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tvTitle).equals("2024年考试资讯第1期：报名与备考要点"));
        assertEquals("资讯详情", text(root, R.id.tv_title));
        assertEquals("本期资讯介绍第1阶段的报名时间、考试科目与复习建议。", text(root, R.id.tvContent).trim());
        // The news detail has no best-answer button, so tvShow stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tvShow).getVisibility());
    }

    @Test
    public void newsSearchBoxEmptyListAndOffline() {
        HomeActivity home = open(HomeActivity.class, null);
        FragmentZixun news = fragment(home, FragmentZixun.class);
        View root = news.getView();
        XListView list = root.findViewById(R.id.xlistview);
        waitFor(() -> rows(list) == 10);
        drainStarted();
        click(root.findViewById(R.id.tvSearch));
        // An empty box only shows a toast; the assertNull below proves no search screen was
        // started.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        EditText box = root.findViewById(R.id.etSearch);
        box.setText("没有这条资讯");
        click(root.findViewById(R.id.tvSearch));
        // A non-empty box starts SearchResultActivity and passes the typed text unchanged.
        assertEquals("没有这条资讯", started(SearchResultActivity.class).getStringExtra("text"));

        // the list request sends the box text as its keyword
        news.onRefresh();
        waitFor(() -> root.findViewById(R.id.browse_records_nodata).getVisibility() == View.VISIBLE);
        // No news matches, so the no-data area shows the empty-search text and the list has 0
        // rows.
        assertEquals("暂无搜索结果哦!", text(root, R.id.frag1_loan_nodata_tv));
        assertEquals(0, rows(list));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the home screen opened next finds itself offline and shows
        // netError in the no-data area without loading rows.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity offline = open(HomeActivity.class, null);
        View offlineRoot = fragment(offline, FragmentZixun.class).getView();
        assertEquals(offline.getString(R.string.netError), text(offlineRoot, R.id.frag1_loan_nodata_tv));
        assertEquals(View.VISIBLE, offlineRoot.findViewById(R.id.browse_records_nodata).getVisibility());
    }

    /** FragmentShijuan is hosted by no screen of the app: a plain activity shows it here. */
    static FragmentShijuan papers() {
        FragmentActivity host = open(FragmentActivity.class, null);
        FragmentShijuan papers = new FragmentShijuan();
        // commitNow runs the transaction at once, so the fragment's view exists when papers()
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, papers).commitNow();
        return papers;
    }

    @Test
    public void papersListOpensThePaperDetailWithItsBestAnswerForMembersOnly() {
        FragmentShijuan papers = papers();
        XListView list = papers.getView().findViewById(R.id.xlistview);
        waitFor(() -> rows(list) == 10);
        // 12 papers in all: the helper brings the list to 12 rows, after which the footer is
        // hidden because nothing is left to load.
        failedPageIsAskedAgain(list, 12);
        assertEquals(View.GONE, footer(list).getVisibility());

        drainStarted();
        clickRow(list, 1);
        Intent intent = started(ShijuanDetailActivity.class);
        assertEquals("3001", intent.getStringExtra("id"));
        ShijuanDetailActivity detail = open(ShijuanDetailActivity.class, intent);
        View root = detail.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tvTitle).equals("高一数学期中试卷（A）"));
        assertEquals("试卷详情", text(root, R.id.tv_title));
        // The best-answer block stays hidden until a member asks for it.
        assertEquals(View.GONE, detail.findViewById(R.id.llAnswer).getVisibility());

        // a logged-in non-member (206): the VIP recharge screen
        logIn();
        drainStarted();
        click(detail.findViewById(R.id.tvShow));
        // Here the id comes back as an int askid extra, unlike the string id of the detail intent.
        assertEquals(3001, started(VipRechargeActivity.class).getIntExtra("askid", 0));
        assertEquals("开通会员即可查看最佳答案", ShadowToast.getTextOfLatestToast());

        server.setMember("13800000000", true);
        try {
            click(detail.findViewById(R.id.tvShow));
            // For a member, the same tap loads the answer in place, and the button then hides.
            waitFor(() -> detail.findViewById(R.id.llAnswer).getVisibility() == View.VISIBLE);
            // sent AES-encrypted, shown decrypted
            assertEquals("参考答案见试卷末尾，选择题答案依次为 A、C、B、D。", text(root, R.id.tvBestAnswer));
            assertTrue(text(root, R.id.tvAnswer).contains("数学试卷整体难度适中"));
            assertEquals(View.GONE, detail.findViewById(R.id.tvShow).getVisibility());
        } finally {
            server.setMember("13800000000", false);
        }
    }
}
