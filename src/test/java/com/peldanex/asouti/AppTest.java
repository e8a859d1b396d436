package com.peldanex.asouti;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
@Config(qualifiers = "w360dp-h640dp-mdpi")
public abstract class AppTest {

    protected static LocalServer server;

    @Before
    public void pointAppAtLocalServer() throws Exception {
        if (server == null) {
            server = LocalServer.start();
        }
        System.setProperty("asouti.server", server.url());
    }

    /**
     * A new app process for the next test: the activities and subscribers of this one leave the
     * app's static singletons (the next Application installs a fresh default EventBus).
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
