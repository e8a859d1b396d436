package com.peldanex.asouti;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Base of the app's Robolectric tests: the local server, the setting that points the app at it, and waiting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = WorkerThreadSleep.class)
public abstract class AppTest {

    protected static LocalServer server;
    private static Class<?> serverClass;

    /**
     * One local server per test class: what a class's tests leave on it (answered papers, logins,
     * members, hourly limits) is not where the next class starts.
     */
    @Before
    public void pointAppAtLocalServer() throws Exception {
        if (serverClass != getClass()) {
            if (server != null) {
                server.stop();
            }
            server = LocalServer.start();
            serverClass = getClass();
        }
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
        for (Object[] singleton : new Object[][]{{EventBus.class, "defaultInstance"},
                {com.peldanex.asouti.manager.net.AppManager.class, "instance"},
                {AppConfig.class, "appConfig"}}) {
            Field field = ((Class<?>) singleton[0]).getDeclaredField((String) singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            Assert.assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
