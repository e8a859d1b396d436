/*
 * Robolectric tests drive the question-bank tab of HomeActivity and the exam search screen through
 * their views, and assert on visible texts, toasts, dialogs, started intents and saved
 * preferences. Each test sets up its state first (login, exam scope, saved ids), then clicks views
 * found by their text and waits for the texts it expects, because server answers and posted work
 * arrive later. The chooser and the search both write the chosen exam into "sxb_t2" and "sxb_t3",
 * which the tests read back with long defaults. The helpers at the end wait a fixed second, check
 * for a showing dialog, and press the top screen's toolbar back arrow.
 */
package com.peldanex.asouti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.main.HomeActivity;
import com.peldanex.asouti.main.login.InterestedActivity;
import com.peldanex.asouti.main.login.RegistLoginActivity;
import com.peldanex.asouti.main.login.TikuFragment;
import com.peldanex.asouti.main.login.exam.ExamSearchActivity;
import com.peldanex.asouti.main.login.exam.ExrmPaperDetailActivity;
import com.peldanex.asouti.util.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Question bank, part 1: choose an exam from the tab, the exam home, exam and paper search. */
public class ExamChooseJobsTest extends AppTest {

    /** A fresh install's tab shows the chooser; level 1 → 2 → 3 → the exam home (logged out). */
    @Test
    public void firstVisitChoosesAnExamDownToItsHome() {
        View tiku = openTikuTab();
        // Both the level-1 category and the notice text must be present before clicking, so the
        // chooser's lists have loaded and find does not return null.
        await(() -> find(tiku, "会计") != null && find(tiku, "2024年初级会计考试报名通知") != null);

        click(find(tiku, "会计"));
        await(() -> find(tiku, "初级会计职称") != null && find(tiku, "注册会计师") != null);
        click(find(tiku, "初级会计职称"));
        await(() -> find(tiku, "经济法基础") != null);

        // With no level-3 exam picked, saving stays on the chooser and only shows the toast
        // checked next.
        click(find(tiku, "保存"));
        assertEquals("请选择当前考试类型", ShadowToast.getTextOfLatestToast());

        // back to level 2, and down again
        clickBack(tiku);
        // The level-3 entry disappearing shows the back arrow removed one level only; level 2 is
        // still there to be clicked again.
        await(() -> find(tiku, "经济法基础") == null);
        click(find(tiku, "初级会计职称"));
        await(() -> find(tiku, "经济法基础") != null);
        // the system back key goes back through the levels too
        ((HomeActivity) tiku.getContext()).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // onKeyDown is called on the activity directly, and the vanished entry shows the tab took
        // the key as one step back, not as leaving the tab.
        await(() -> find(tiku, "经济法基础") == null);
        click(find(tiku, "初级会计职称"));
        await(() -> find(tiku, "经济法基础") != null);

        click(find(tiku, "初级会计实务"));
        click(find(tiku, "保存"));
        // Saving with a level-3 exam picked replaces the chooser with the exam home, whose paper
        // count for this exam is 19.
        await(() -> find(tiku, "总试卷数：19套") != null);
        assertNotNull(find(tiku, "模拟考场"));
        assertNull(find(tiku, "经济法基础"));
        // The -1L default would come back if nothing were saved; 211 is the id of the level-3 exam
        // picked above.
        assertEquals(211L, PreferenceUtils.get("sxb_t3", -1L));

        // When logged out, the statistics row shows this login prompt, and clicking it starts
        // RegistLoginActivity.
        click(find(tiku, "登录查看我的成绩？"));
        started(RegistLoginActivity.class);
    }

    /**
     * Restored, logged in: ids saved as int (as InterestedActivity writes them) beside a stale
     * "sxb_t4"; statistics, the third-class drop-down, "change exam", and an interested exam chosen.
     */
    @Test
    public void savedExamHomeLoggedInWithDropDownAndChangeExam() {
        logIn();
        PreferenceUtils.put("sxb_t4", true);
        // The ids are stored as ints here, while the assertions further down read "sxb_t3" with a
        // long default after the tab has written it.
        PreferenceUtils.put("sxb_t1", 2);
        PreferenceUtils.put("sxb_t2", 21);
        PreferenceUtils.put("sxb_t3n", "初级会计实务");
        PreferenceUtils.put("sxb_t3", 211);

        View tiku = openTikuTab();
        // The rank text appears only for a logged-in user, so waiting on it makes sure the
        // statistics have answered before the other three numbers are checked.
        await(() -> find(tiku, "成绩排名：1") != null);
        assertNotNull(find(tiku, "总试卷数：19套"));
        assertNotNull(find(tiku, "已答题数：0套"));
        assertNotNull(find(tiku, "平均成绩：0分"));
        assertNull(find(tiku, "登录查看我的成绩？"));

        click(find(tiku, "初级会计实务"));
        PopupWindow pop = popup();
        ListView items = pop.getContentView().findViewById(R.id.lv_items);
        // The popup's ListView holds the level-3 exams; a count of 2 shows they were loaded for
        // sid 21 even though "sxb_t4" is set.
        await(() -> items.getAdapter().getCount() == 2); // level 3 of sid 21, not of the stale "sxb_t4"
        click(find(items, "经济法基础"));
        // Picking the other exam reloads the home for it: 0 papers, and "sxb_t3" is rewritten to
        // 212.
        await(() -> find(tiku, "总试卷数：0套") != null);
        assertEquals(212L, PreferenceUtils.get("sxb_t3", -1L));

        click(find(tiku, "经济法基础"));
        click(find(popup().getContentView(), "切换考试"));
        // "切换考试" puts the chooser's level 1 on top of the exam home, which stays underneath.
        await(() -> find(tiku, "考试分类") != null && find(tiku, "教师资格") != null);
        // clearing the screens above the exam home (two, then one) keeps the exam home
        TikuFragment stack = fragment((HomeActivity) tiku.getContext(), TikuFragment.class);
        click(find(tiku, "会计"));
        await(() -> find(tiku, "初级会计职称") != null);
        // Two chooser levels are open here (level 1 and the level 2 of "会计"); clearStack(false)
        // removes both.
        stack.clearStack(false);
        await(() -> find(tiku, "考试分类") == null && find(tiku, "总试卷数：0套") != null);
        click(find(tiku, "经济法基础"));
        click(find(popup().getContentView(), "切换考试"));
        await(() -> find(tiku, "考试分类") != null);
        // Only level 1 is open this time, and the same call removes just that one.
        stack.clearStack(false);
        await(() -> find(tiku, "考试分类") == null && find(tiku, "总试卷数：0套") != null);
        click(find(tiku, "经济法基础"));
        click(find(popup().getContentView(), "切换考试"));
        // The chooser is left open on purpose, so the interest pick below must also close it,
        // which the assertNull on "考试分类" checks.
        await(() -> find(tiku, "考试分类") != null);

        // the exams viewed are the user's interests; choosing one there sets the tab's exam
        View interested = open(InterestedActivity.class, null).getWindow().getDecorView();
        // The exam appears in the interest list only because it was viewed earlier in this test.
        await(() -> find(interested, "初级会计实务") != null);
        click(find(interested, "初级会计实务"));
        started(HomeActivity.class);
        // The same tab view from before is checked, so the pick must update the existing tab
        // rather than a new one.
        await(() -> find(tiku, "总试卷数：19套") != null);
        assertNull(find(tiku, "考试分类"));
        assertEquals(211L, PreferenceUtils.get("sxb_t3", -1L));
    }

    /** The exam home follows a logout, then a login after a score change, its entries listed once. */
    @Test
    public void examHomeFollowsLogoutAndLogin() {
        logIn();
        examScope(21L, 211L);
        // A controller is kept instead of using openTikuTab because the test needs pause() and
        // resume() to make the tab reload.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View tiku = tikuTab(home);
        await(() -> find(tiku, "成绩排名：1") != null);
        RecyclerView grid = tiku.findViewById(R.id.gv_exam_item);
        // The entry count is recorded while logged in; the final assertion fails if reloading
        // after login adds the entries a second time.
        int entries = grid.getAdapter().getItemCount();

        // Passing null logs the user out; the tab notices only after the pause and resume below.
        BaseApplication.getApplication().updateUser((User) null);
        home.pause().resume();
        await(() -> find(tiku, "登录查看我的成绩？") != null);

        logIn();
        // The "freshScore" event and the resume both reach the tab, and together they must still
        // list each entry once.
        EventBus.getDefault().post(new EvenBusBean("freshScore", ""));
        home.pause().resume();
        // The expected rank text may already be on screen, so a fixed second lets any late reply
        // land before counting.
        settle();
        assertNotNull(find(tiku, "成绩排名：1"));
        assertEquals(entries, grid.getAdapter().getItemCount());
    }

    /** The app is left while level 2 of the chooser still loads. */
    @Test
    public void appLeftWhileLevelTwoLoads() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View tiku = tikuTab(home);
        await(() -> find(tiku, "会计") != null);
        click(find(tiku, "会计"));
        // Clicking "会计" starts the level-2 load and the activity is destroyed before it answers;
        // the test has no assertion and passes only if the late reply throws nothing.
        home.pause().stop().destroy();
        settle();
    }

    /** The search tabs; papers open their detail, an exam chosen becomes the tab's exam. */
    @Test
    public void searchPapersThenExams() {
        examScope(21L, 211L);
        View tiku = openTikuTab();
        // The scope makes the tab open straight on the exam home, where the search button is.
        await(() -> find(tiku, "总试卷数：19套") != null);
        tiku.findViewById(R.id.search).performClick();
        // started returns the intent the search click launched, so the search activity is opened
        // with the extras the app really sent.
        ExamSearchActivity search = open(ExamSearchActivity.class, started(ExamSearchActivity.class));
        View screen = search.getWindow().getDecorView();
        assertNotNull(find(screen, "相关考试"));
        assertNotNull(find(screen, "相关试卷"));

        type(search, R.id.et_search_keyword, "会计");
        search.findViewById(R.id.search).performClick();
        await(() -> find(screen, "注册会计师") != null);

        ((ViewPager) search.findViewById(R.id.pager)).setCurrentItem(1);
        // Pager page 1 holds the paper results for the same keyword.
        await(() -> find(screen, "初级会计实务模拟试卷（一）") != null);
        RecyclerView papers = search.findViewById(R.id.recycle_papers);
        // 10 papers of the first page plus the load-more row give 11.
        assertEquals(11, papers.getAdapter().getItemCount()); // ten a page, and the load-more row
        papers.scrollToPosition(10);
        // Scrolling to the footer at position 10 loads page two; 20 is the 19 papers of this exam
        // plus the footer.
        await(() -> papers.getAdapter().getItemCount() == 20);
        papers.scrollToPosition(19);
        // With all 19 papers loaded, the footer at position 19 shows the end message.
        await(() -> find(papers, "再拉也没有数据了~") != null && find(papers, "初级会计实务考前押题卷") != null);
        papers.scrollToPosition(0);
        await(() -> find(screen, "初级会计实务模拟试卷（一）") != null);
        click(find(screen, "初级会计实务模拟试卷（一）"));
        Intent detail = started(ExrmPaperDetailActivity.class);
        assertEquals("101", detail.getStringExtra("pid"));
        // The row sends pid as a String and compatibleType as an int, which is why they are read
        // with different getters.
        assertEquals(1, detail.getIntExtra("compatibleType", 0));

        ((ViewPager) search.findViewById(R.id.pager)).setCurrentItem(0);
        click(find(screen, "注册会计师"));
        // Choosing an exam in the search finishes it and the tab switches to that exam's home,
        // with 0 papers.
        await(() -> search.isFinishing() && find(tiku, "总试卷数：0套") != null);
        assertNotNull(find(tiku, "注册会计师"));
        assertEquals(22L, PreferenceUtils.get("sxb_t2", -1L));
        // Only a level-2 exam was chosen, so "sxb_t2" becomes 22 and "sxb_t3" is stored as 0.
        assertEquals(0L, PreferenceUtils.get("sxb_t3", -1L));
    }

    /** A fourth search within a minute from one device gets the server's 340 dialog; results stay. */
    @Test
    public void fourthSearchInAMinuteIsRefused() {
        // a device of its own, so other tests' searches don't count
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "rate-" + System.nanoTime());
        ExamSearchActivity search = open(ExamSearchActivity.class, null);
        View screen = search.getWindow().getDecorView();
        type(search, R.id.et_search_keyword, "教师");
        // Each of the three searches must show results with no dialog up, so all three count as
        // allowed before the fourth.
        for (int i = 0; i < 3; i++) {
            search.findViewById(R.id.search).performClick();
            await(() -> find(screen, "中学教师资格") != null && !dialogShowing());
        }
        search.findViewById(R.id.search).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "为减轻服务器负担，一分钟内搜索次数请不要超过三次") != null);
        // The refusal leaves the earlier results on screen.
        assertNotNull(find(screen, "中学教师资格"));
    }

    // ---- helpers

    /** Lets a second of answers and delayed posts run. */
    static void settle() {
        // The end time is fixed before waiting, so the second is counted from the call; the
        // condition turns true only once it has passed.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
    }

    static boolean dialogShowing() {
        // The latest dialog is null when none has been shown and may already be dismissed, so both
        // are checked.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /** Clicks the toolbar back arrow of the top screen inside the tab (the last one added). */
    static void clickBack(View tiku) {
        // The tab's root ViewGroup holds its screens as children, and the last child is the one on
        // top.
        ViewGroup top = (ViewGroup) ((ViewGroup) tiku).getChildAt(((ViewGroup) tiku).getChildCount() - 1);
        Toolbar toolbar = top.findViewById(R.id.toolbar);
        // Every ImageButton directly under the toolbar is clicked, and the loop does not stop
        // after the first; the back arrow is expected to be one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
    }
}
