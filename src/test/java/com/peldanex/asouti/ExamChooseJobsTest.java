package com.peldanex.asouti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.main.HomeActivity;
import com.peldanex.asouti.main.login.InterestedActivity;
import com.peldanex.asouti.main.login.PersonalLoginActivity;
import com.peldanex.asouti.main.login.RegistLoginActivity;
import com.peldanex.asouti.main.login.TikuFragment;
import com.peldanex.asouti.main.login.exam.ExamSearchActivity;
import com.peldanex.asouti.main.login.exam.ExrmPaperDetailActivity;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.BottomBarLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Question bank, part 1 (J26, J27): choose an exam from the tab, the exam home, exam and paper search. */
public class ExamChooseJobsTest extends AppTest {

    /** J26: a fresh install's tab shows the chooser; level 1 → 2 → 3 → the exam home (logged out). */
    @Test
    public void firstVisitChoosesAnExamDownToItsHome() {
        View tiku = openTikuTab().getView();
        await(() -> find(tiku, "会计") != null && find(tiku, "2024年初级会计考试报名通知") != null);

        click(find(tiku, "会计"));
        await(() -> find(tiku, "初级会计职称") != null && find(tiku, "注册会计师") != null);
        click(find(tiku, "初级会计职称"));
        await(() -> find(tiku, "经济法基础") != null);

        click(find(tiku, "保存"));
        assertEquals("请选择当前考试类型", ShadowToast.getTextOfLatestToast());

        // back to level 2, and down again
        clickBack(tiku);
        await(() -> find(tiku, "经济法基础") == null);
        click(find(tiku, "初级会计职称"));
        await(() -> find(tiku, "经济法基础") != null);

        click(find(tiku, "初级会计实务"));
        click(find(tiku, "保存"));
        await(() -> find(tiku, "总试卷数：19套") != null);
        assertNotNull(find(tiku, "模拟考场"));
        assertNull(find(tiku, "经济法基础"));
        assertEquals(211L, PreferenceUtils.get("sxb_t3", -1L));

        click(find(tiku, "登录查看我的成绩？"));
        assertEquals(RegistLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * J26 restored, logged in: ids saved as int (as InterestedActivity writes them) beside a stale
     * "sxb_t4"; statistics, the third-class drop-down, "change exam", and an interested exam chosen.
     */
    @Test
    public void savedExamHomeLoggedInWithDropDownAndChangeExam() {
        logIn();
        PreferenceUtils.put("sxb_t4", true);
        PreferenceUtils.put("sxb_t1", 2);
        PreferenceUtils.put("sxb_t2", 21);
        PreferenceUtils.put("sxb_t3n", "初级会计实务");
        PreferenceUtils.put("sxb_t3", 211);

        View tiku = openTikuTab().getView();
        await(() -> find(tiku, "成绩排名：1") != null);
        assertNotNull(find(tiku, "总试卷数：19套"));
        assertNotNull(find(tiku, "已答题数：0套"));
        assertNotNull(find(tiku, "平均成绩：0分"));
        assertNull(find(tiku, "登录查看我的成绩？"));

        click(find(tiku, "初级会计实务"));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = pop.getContentView().findViewById(R.id.lv_items);
        await(() -> items.getAdapter().getCount() == 2); // level 3 of sid 21, not of the stale "sxb_t4"
        click(find(items, "经济法基础"));
        await(() -> find(tiku, "总试卷数：0套") != null);
        assertEquals(212L, PreferenceUtils.get("sxb_t3", -1L));

        click(find(tiku, "经济法基础"));
        click(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "切换考试"));
        await(() -> find(tiku, "考试分类") != null && find(tiku, "教师资格") != null);

        // the exams viewed are the user's interests; choosing one there sets the tab's exam
        View interested = start(InterestedActivity.class, null).getWindow().getDecorView();
        await(() -> find(interested, "初级会计实务") != null);
        click(find(interested, "初级会计实务"));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        await(() -> find(tiku, "总试卷数：19套") != null);
        assertNull(find(tiku, "考试分类"));
        assertEquals(211L, PreferenceUtils.get("sxb_t3", -1L));
    }

    /** J27: the search tabs; papers open their detail, an exam chosen becomes the tab's exam. */
    @Test
    public void searchPapersThenExams() {
        PreferenceUtils.put("sxb_t1", 2L);
        PreferenceUtils.put("sxb_t2", 21L);
        PreferenceUtils.put("sxb_t3n", "初级会计实务");
        PreferenceUtils.put("sxb_t3", 211L);
        View tiku = openTikuTab().getView();
        await(() -> find(tiku, "总试卷数：19套") != null);
        tiku.findViewById(R.id.search).performClick();
        ExamSearchActivity search = start(ExamSearchActivity.class, nextStarted());
        View screen = search.getWindow().getDecorView();
        assertNotNull(find(screen, "相关考试"));
        assertNotNull(find(screen, "相关试卷"));

        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("会计");
        search.findViewById(R.id.search).performClick();
        await(() -> find(screen, "注册会计师") != null);

        ((ViewPager) search.findViewById(R.id.pager)).setCurrentItem(1);
        await(() -> find(screen, "初级会计实务模拟试卷（一）") != null);
        RecyclerView papers = search.findViewById(R.id.recycle_papers);
        assertEquals(11, papers.getAdapter().getItemCount()); // ten a page, and the load-more row
        papers.scrollToPosition(10);
        await(() -> papers.getAdapter().getItemCount() == 20);
        papers.scrollToPosition(19);
        await(() -> find(papers, "再拉也没有数据了~") != null && find(papers, "初级会计实务考前押题卷") != null);
        papers.scrollToPosition(0);
        await(() -> find(screen, "初级会计实务模拟试卷（一）") != null);
        click(find(screen, "初级会计实务模拟试卷（一）"));
        Intent detail = nextStarted();
        assertEquals(ExrmPaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("pid"));
        assertEquals(1, detail.getIntExtra("compatibleType", 0));

        ((ViewPager) search.findViewById(R.id.pager)).setCurrentItem(0);
        click(find(screen, "注册会计师"));
        await(() -> search.isFinishing() && find(tiku, "总试卷数：0套") != null);
        assertNotNull(find(tiku, "注册会计师"));
        assertEquals(22L, PreferenceUtils.get("sxb_t2", -1L));
        assertEquals(0L, PreferenceUtils.get("sxb_t3", -1L));
    }

    /** J27: a fourth search within a minute from one device gets the server's 340 dialog; results stay. */
    @Test
    public void fourthSearchInAMinuteIsRefused() {
        // a device of its own, so other tests' searches don't count
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "rate-" + System.nanoTime());
        ExamSearchActivity search = start(ExamSearchActivity.class, null);
        View screen = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("教师");
        for (int i = 0; i < 3; i++) {
            search.findViewById(R.id.search).performClick();
            await(() -> find(screen, "中学教师资格") != null && !dialogShowing());
        }
        search.findViewById(R.id.search).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "为减轻服务器负担，一分钟内搜索次数请不要超过三次") != null);
        assertNotNull(find(screen, "中学教师资格"));
    }

    // ---- helpers

    /** Activities started here; destroyed after each test so their pages leave the event bus. */
    static final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyActivities() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        started.clear();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Logs the seed user in through the app's login screen. */
    static void logIn() {
        PersonalLoginActivity login = start(PersonalLoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        click(login.findViewById(R.id.cb_protocal));
        click(login.findViewById(R.id.btn_login));
        await(() -> BaseApplication.getAppContext().getUser_2() != null);
    }

    /** Starts the home screen and selects its question-bank tab. */
    static TikuFragment openTikuTab() {
        HomeActivity home = start(HomeActivity.class, null);
        ((BottomBarLayout) home.findViewById(R.id.bbl)).getChildAt(3).performClick();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TikuFragment) {
                await(() -> f.getView() != null);
                return (TikuFragment) f;
            }
        }
        throw new AssertionError("no question-bank page");
    }

    /** Like waitFor, but also moves the looper clock (layout passes and delayed posts). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static boolean dialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The shown TextView with exactly this text, or null. */
    static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view or the nearest ancestor that listens (list and grid rows), then settles. */
    static void click(View view) {
        assertNotNull(view);
        View v = view;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof ListView) {
                ListView list = (ListView) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                await(() -> true);
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        await(() -> true);
    }

    /** Clicks the toolbar back arrow of the top screen inside the tab (the last one added). */
    static void clickBack(View tiku) {
        ViewGroup top = (ViewGroup) ((ViewGroup) tiku).getChildAt(((ViewGroup) tiku).getChildCount() - 1);
        Toolbar toolbar = top.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
    }
}
