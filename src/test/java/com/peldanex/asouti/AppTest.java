/*
 * Shared base for the app's Robolectric tests. Before each test it makes sure a local server runs
 * for the current test class and points the app at it through the asouti.server system property.
 * After each test it clears static singletons so the next test starts fresh. The static helpers
 * open screens from intents, type into fields, click and then let the main looper run, and wait
 * for results by polling with waitFor or await. Helpers built on these log in through the real
 * screen, reach the question-bank tab, and read XListView rows, footers, popups and dialogs.
 */
package com.peldanex.asouti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.main.HomeActivity;
import com.peldanex.asouti.main.login.PersonalLoginActivity;
import com.peldanex.asouti.main.login.TikuFragment;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.BaseDialog;
import com.peldanex.asouti.widght.BottomBarLayout;
import com.telvanex.widght.XListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Base of the app's Robolectric tests: the local server, the setting that points the app at it, waiting, and the helpers the test classes share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = WorkerThreadSleep.class)
public abstract class AppTest {

    /**
     * Shared by every test of the current class; subclasses use it for its URL and for
     * lastSmsCode.
     */
    protected static LocalServer server;
    /**
     * The test class that started the current server, so the first test of a new class can be
     * detected.
     */
    private static Class<?> serverClass;

    /**
     * One local server per test class: what a class's tests leave on it (answered papers, logins,
     * members, hourly limits) is not where the next class starts.
     */
    @Before
    public void pointAppAtLocalServer() throws Exception {
        // The server from the previous class is stopped before a new one starts.
        if (serverClass != getClass()) {
            if (server != null) {
                server.stop();
            }
            server = LocalServer.start();
            serverClass = getClass();
        }
        // Set before every test, so a test that left the property pointing elsewhere cannot affect
        // the next one.
        System.setProperty("asouti.server", server.url());
    }

    /**
     * A new app process for the next test: the activities and subscribers of this one leave the
     * app's static singletons (the next Application installs a fresh default EventBus), and
     * ButterKnife's clicks are enabled again (a click disables them until its post to the main
     * looper runs, and the test's end drops that post with the looper's queue).
     */
    @After
    public void forgetStaticState() throws Exception {
        // The field names must match the declared static fields, or getDeclaredField throws and
        // every teardown fails.
        for (Object[] singleton : new Object[][]{{EventBus.class, "defaultInstance"},
                {com.peldanex.asouti.manager.net.AppManager.class, "instance"},
                {AppConfig.class, "appConfig"}}) {
            Field field = ((Class<?>) singleton[0]).getDeclaredField((String) singleton[1]);
            field.setAccessible(true);
            // A null target works because the fields are static.
            field.set(null, null);
        }
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Each wait may take at most 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Checked before each pass, so a condition still false after the limit fails the test
            // with "timed out".
            Assert.assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives the HTTP threads time to post their answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more pass runs whatever the last change queued, so callers see settled UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- helpers the test classes share

    /** Logs the seed user in through the app's own login screen. */
    protected static void logIn() {
        logIn(new Intent(), "13800000000", "123456");
    }

    /** Logs in on a login screen opened as the given intent (the one the app started). */
    protected static void logIn(Intent intent, String phone, String pwd) {
        PersonalLoginActivity login = open(PersonalLoginActivity.class, intent);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, pwd);
        // A freshly opened login screen starts unticked, so one click ticks the agreement box.
        click(login.findViewById(R.id.cb_protocal));
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> user() != null);
    }

    /** The logged-in user, or null. */
    protected static User user() {
        return BaseApplication.getApplication().getLoginUser();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start, resume and visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * setText fires the field's text watchers, as typing would.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits for the next activity the app starts. */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each start is seen once; the
        // one-element array carries it out of the lambda.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the next activity the app starts, which must be this one. */
    protected static Intent started(Class<?> screen) {
        Intent next = nextStarted();
        // On a mismatch, the message shows the whole intent.
        Assert.assertEquals(next.toString(), screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Forgets the activities started so far. */
    protected static void drainStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Like waitFor, but also moves the looper clock (layout passes and delayed posts). */
    protected static void await(BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll moves the looper clock 50 ms, so a post delayed by 1000 ms runs after
            // about 20 polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Clicks the view, or the nearest ancestor that takes clicks (list rows), then settles. */
    protected static void click(View view) {
        Assert.assertNotNull(view);
        View v = view;
        // List rows take no clicks themselves, so the walk stops at a ListView parent and clicks
        // the row as an item.
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof ListView) {
                ListView list = (ListView) v.getParent();
                // The position includes header rows, so in an XListView the first data row is at
                // position 1.
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                // A condition that is already true makes exactly one settling pass: 50 ms of
                // clock, then an idle.
                await(() -> true);
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        await(() -> true);
    }

    /** The shown TextView with exactly this text, or null. */
    protected static TextView find(View view, String text) {
        // Views that are invisible or gone are skipped with their whole subtree.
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

    /** The screen's fragment of this type (a tab of the home screen). */
    protected static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // Throwing an AssertionError fails the calling test.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Starts the home screen and selects its question-bank tab; its view. */
    protected static View openTikuTab() {
        // The home screen is built with no intent.
        return tikuTab(Robolectric.buildActivity(HomeActivity.class, null).setup());
    }

    /** Selects the question-bank tab of a started home screen; its view. */
    protected static View tikuTab(ActivityController<HomeActivity> home) {
        ((BottomBarLayout) home.get().findViewById(R.id.bbl)).getChildAt(3).performClick();
        TikuFragment tiku = fragment(home.get(), TikuFragment.class);
        // The fragment's view can be created after the tab switch, so the test waits for it.
        await(() -> tiku.getView() != null);
        return tiku.getView();
    }

    /** Opens the exam home of 21/211 on the home screen's question-bank tab, taps an entry; what it starts. */
    protected static Intent entry(String name) {
        examScope(21L, 211L);
        View tiku = openTikuTab();
        await(() -> find(tiku, name) != null);
        // Clears earlier starts, so nextStarted returns the one the tapped entry makes.
        drainStarted();
        click(find(tiku, name));
        return nextStarted();
    }

    /** The exam chosen on the question-bank tab (as its chooser saves it). */
    protected static void examScope(long sid, long tid) {
        // Integer division gives the first level, so sid 21 stores 2.
        PreferenceUtils.put("sxb_t1", sid / 10);
        PreferenceUtils.put("sxb_t2", sid);
        PreferenceUtils.put("sxb_t3", tid);
        PreferenceUtils.put("sxb_t3n", "");
    }

    /** The rows of a list without its header and footer. */
    /** A load-more while the server can't be reached ends its footer's loading; the next one gets the page. */
    protected static void failedPageIsAskedAgain(XListView list, int rows) {
        // Points the app at loopback port 1, where nothing is expected to answer, so the footer's
        // request fails.
        System.setProperty("asouti.server", "http://127.0.0.1:1/");
        click(footer(list));
        // The footer text going back to "查看更多" shows that the failed load has ended.
        waitFor(() -> "查看更多".equals(footer(list).getText().toString()));
        System.setProperty("asouti.server", server.url());
        click(footer(list));
        waitFor(() -> rows(list) == rows);
    }

    protected static int rows(XListView list) {
        // With a header or footer added, getAdapter returns the HeaderViewListAdapter wrapper, and
        // the wrapped count leaves them out; before any adapter is set the count is 0.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The list's "查看更多" footer. */
    protected static TextView footer(XListView list) {
        HeaderViewListAdapter wrapped = (HeaderViewListAdapter) list.getAdapter();
        // The wrapper's last position is the footer row, and its first child is the footer text.
        return (TextView) ((ViewGroup) wrapped.getView(wrapped.getCount() - 1, null, list)).getChildAt(0);
    }

    protected static void clickRow(ListView list, int position) {
        // A fresh row view is built with no convertView, and its position doubles as its id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    protected static PopupWindow popup() {
        // Returns the latest popup window recorded for the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for a BaseDialog to show. */
    protected static BaseDialog dialog() {
        await(() -> shownDialog() != null);
        return shownDialog();
    }

    /** The BaseDialog showing, or null. */
    protected static BaseDialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a BaseDialog that is showing counts; any other latest dialog gives null.
        return d instanceof BaseDialog && d.isShowing() ? (BaseDialog) d : null;
    }
}
