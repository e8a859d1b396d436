/*
 * Tests the jobs HomeActivity and the shared screen base run around start-up, against the local
 * server. These are the update offer and its download, the update engine's version comparison,
 * photo compression, and a progress dialog that outlives a stop. They also cover the back-twice
 * exit, connectivity broadcasts that update the AppConfig singleton, and the WeChat refresh
 * receiver. The server's offered version is shared state. Tests that raise it put back 8/"2.0.6"
 * in finally, which is the value sameVersionSaysNothing needs to see no dialog.
 */
package com.peldanex.asouti;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.Window;

import com.imooc.lib_update.update.UpdateService;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.peldanex.asouti.engine.UpdateEngine;
import com.peldanex.asouti.main.HomeActivity;
import com.peldanex.asouti.main.login.PersonalLoginActivity;
import com.peldanex.asouti.main.personmodule.AboutusActivity;
import com.peldanex.asouti.wxapi.AppRegister;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The update check at start, back twice to exit, the network state and the WeChat registration. */
public class StartupJobsTest extends AppTest {

    @Test
    public void newerVersionIsOfferedAndDownloadedFromTheServer() throws Exception {
        // The offer is raised above the default that sameVersionSaysNothing treats as current, so
        // starting HomeActivity should bring up the update dialog.
        server.setVersion(9, "2.0.7");
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
            // The check answers after setup returns, so the dialog is waited for, not expected at
            // once.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> true);

            Application app = RuntimeEnvironment.getApplication();
            // Robolectric records started services instead of running them; this pops the intent
            // that the dialog's positive button sent.
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
            File apk = new File(started.getStringExtra("filepath"));
            // Removes any file left by an earlier run, so a non-zero length afterwards proves this
            // download wrote it.
            apk.delete();
            // The service is built from the recorded intent and given onStartCommand by hand
            // (flags 0, startId 1), because nothing else would run it.
            Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
            waitFor(() -> apk.length() > 0);
        } finally {
            server.setVersion(8, "2.0.6");
        }
    }

    @Test
    public void sameVersionSaysNothing() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The absence of a dialog cannot be waited for, so the test sleeps to give the background
        // check time to answer before asserting null.
        Thread.sleep(500);
        waitFor(() -> true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** UpdateEngine's check asks the server and compares its offer with the installed version. */
    @Test
    public void updateEngineComparesWithTheInstalledVersion() {
        HomeActivity home = open(HomeActivity.class, null);
        // Raises the installed versionCode to 9 through the shadow package manager. The server's
        // offer of 9 is then not newer, so the listener must say "latest", not "new".
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionCode = 9;
        // A one-element array lets the listener lambdas record which callback fired.
        String[] said = new String[1];
        UpdateEngine engine = new UpdateEngine(false, null);
        engine.setUpdateListener(new UpdateEngine.UpdateListener() {
            @Override public void isLastedVersion() { said[0] = "latest"; }
            @Override public void hasNewVersion() { said[0] = "new"; }
        });
        server.setVersion(9, "2.0.7");
        try {
            engine.start();
            waitFor(() -> said[0] != null);
            assertEquals("latest", said[0]);
        } finally {
            server.setVersion(8, "2.0.6");
        }
    }

    /** The screens' base: a gallery pick is compressed into a copy; title bar; progress over a stop. */
    @Test
    public void screenBaseKeepsThePickedPhotoTitleAndProgress() throws Exception {
        // Writes a real 40x30 PNG and keeps its bytes. Comparing them afterwards proves that
        // setPhotoImage compressed into a separate copy and left the pick untouched.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] original = Files.readAllBytes(photo.toPath());
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        // Shapes the intent like ImagePicker's result, with one ImageItem in an ArrayList, as the
        // extra needs a Serializable list.
        Intent picked = new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(item)));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        drainStarted();
        // The returned copy must be non-empty, and no activity may have been started by handling
        // the pick.
        File copy = home.setPhotoImage(1001, picked, null);
        assertArrayEquals(original, Files.readAllBytes(photo.toPath()));
        assertTrue(copy.length() > 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        home.setTitle(false, "搜题", ""); // its layout has no back arrow
        // The same progress check runs on three different screens, so it covers the shared base
        // rather than one subclass.
        progressOutlastsAStop(controller, home::showProgress, home::hideProgress);
        ActivityController<AboutusActivity> about = Robolectric.buildActivity(AboutusActivity.class).setup();
        progressOutlastsAStop(about, about.get()::showProgress, about.get()::hideProgress);
        ActivityController<PersonalLoginActivity> login = Robolectric.buildActivity(PersonalLoginActivity.class).setup();
        progressOutlastsAStop(login, login.get()::showProgress, login.get()::hideProgress);
        // a screen asking for transitions gets them
        assertTrue(open(Animated.class, new Intent()).getWindow().hasFeature(Window.FEATURE_CONTENT_TRANSITIONS));
    }

    /** A request's progress shown when the screen is left is closed when it ends after the return. */
    static void progressOutlastsAStop(ActivityController<?> screen, Runnable show, Runnable hide) {
        // The dialog is captured before the lifecycle round trip. The hide that follows must close
        // this same instance, not just one made again on restart.
        show.run();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Stands for leaving the screen and coming back while a request is still running.
        screen.pause().stop().restart().start().resume();
        hide.run();
        assertFalse(progress.isShowing());
    }

    /**
     * Public and static so Robolectric can instantiate it as an activity.
     */
    public static class Animated extends AboutusActivity {
        @Override
        public boolean allowTransitionAnim() {
            return true;
        }
    }

    @Test
    public void backOnceHintsTwiceLeaves() {
        HomeActivity home = open(HomeActivity.class, null);
        // The same ACTION_DOWN event is sent twice in a row. The second press comes straight after
        // the first, so it falls inside any window the first press opens.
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
        // Set to true first, so the later false can only come from the broadcast.
        AppConfig.getAppConfig().isNetworkAvilable = true;
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> true);
        assertFalse(AppConfig.getAppConfig().isNetworkAvilable);
        assertEquals("NoConnection", AppConfig.getAppConfig().netType);

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so it is set by reflection to give the "WIFI" that
        // netType is expected to carry.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        // Marks the active network as VALIDATED, the capability under which the test expects
        // isNetworkAvilable to turn true.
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
        // Passes whether the receiver was registered at runtime, which the shadow sees, or
        // declared in the manifest, which is found by querying with the package set to the app's
        // own.
        assertTrue(shadowOf(app).hasReceiverForIntent(refresh)
                || !app.getPackageManager().queryBroadcastReceivers(refresh.setPackage(app.getPackageName()), 0).isEmpty());
        // Calls onReceive directly; the test only needs it to complete without throwing.
        new AppRegister().onReceive(app, refresh);
    }
}
