package com.peldanex.asouti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.imooc.lib_update.update.UpdateService;
import com.peldanex.asouti.main.HomeActivity;
import com.peldanex.asouti.wxapi.AppRegister;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J2 (update check at start, back twice to exit) and J33 (network state, WeChat registration). */
public class StartupJobsTest extends AppTest {

    @Test
    public void newerVersionIsOfferedAndDownloadedFromTheServer() throws Exception {
        server.setVersion(9, "2.0.7");
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> true);

            Application app = RuntimeEnvironment.getApplication();
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
            File apk = new File(started.getStringExtra("filepath"));
            apk.delete();
            Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
            waitFor(() -> apk.length() > 0);
        } finally {
            server.setVersion(8, "2.0.6");
        }
    }

    @Test
    public void sameVersionSaysNothing() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Thread.sleep(500);
        waitFor(() -> true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backOnceHintsTwiceLeaves() {
        HomeActivity home = open(HomeActivity.class, null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void networkChangesReachAppConfig() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        AppConfig.getAppConfig().isNetworkAvilable = true;
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> true);
        assertFalse(AppConfig.getAppConfig().isNetworkAvilable);
        assertEquals("NoConnection", AppConfig.getAppConfig().netType);

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> true);
        assertEquals("WIFI", AppConfig.getAppConfig().netType);
        assertTrue(AppConfig.getAppConfig().isNetworkAvilable);
    }

    @Test
    public void weChatRefreshReachesAppRegister() {
        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        assertTrue(shadowOf(app).hasReceiverForIntent(refresh)
                || !app.getPackageManager().queryBroadcastReceivers(refresh.setPackage(app.getPackageName()), 0).isEmpty());
        new AppRegister().onReceive(app, refresh);
    }
}
