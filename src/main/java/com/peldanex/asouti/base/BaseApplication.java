/*
 * Sets up app-wide helpers in onCreate. It installs the default EventBus with its index, registers
 * itself for events, restores the saved login and starts watching connectivity. The static getters
 * return the single instance set in onCreate, so they return null before onCreate runs. User and
 * StorageUser are kept only in memory, and updateUser changes them without writing preferences.
 * onTerminate undoes the EventBus and receiver registrations.
 */
package com.peldanex.asouti.base;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telvanex.utils.UIUtils;
import com.peldanex.asouti.AppConfig;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.StorageUser;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.manager.net.AppManager;
import com.peldanex.asouti.receiver.NetStateChangeReceiver;
import com.peldanex.asouti.util.DeviceHelper;
import com.peldanex.asouti.util.PhoneUtils;
import com.peldanex.asouti.util.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.EventBusTestsIndex;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's one Application. Holds the logged-in user: the User of the login screens (restored at
 * start from the "sxb_userinfo" pref they write) and the StorageUser of the exam and charge
 * screens.
 */
public class BaseApplication extends Application {

    private static BaseApplication application;
    private User user;
    private StorageUser storageUser;
    private NetStateChangeReceiver netReceiver;
    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
     * only the hint.
     */
    private long lastBackTime;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        UIUtils.init(this);
        PreferenceUtils.init(this);
        DeviceHelper.setContext(this);
        try {
            // This has to run before the first EventBus.getDefault() call, because the default bus
            // can be installed only once.
            EventBus.builder().addIndex(new EventBusTestsIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // Already installed by an earlier Application instance of this process (tests).
        }
        // EventBus registration needs at least one @Subscribe method, which rxReceive provides.
        EventBus.getDefault().register(this);
        // This runs after PreferenceUtils.init above, which the preference lookup depends on.
        user = restoreUser();
        registerNetReceiver();
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(netReceiver);
        super.onTerminate();
    }

    public static BaseApplication getAppContext() {
        return application;
    }

    public static BaseApplication getApplication() {
        return application;
    }

    /**
     * FileProvider authority of the manifest: package name + ".fileprovider".
     */
    public static String getFileProviderName() {
        return application.getPackageName() + ".fileprovider";
    }

    /**
     * Only while "sxb_u3" marks a login; logouts clear it or remove "sxb_userinfo".
     */
    private User restoreUser() {
        String json = (String) PreferenceUtils.get("sxb_userinfo", "");
        // Both conditions must hold: the flag must be true and the JSON non-empty. For example, a
        // cleared flag with JSON still stored gives no user.
        if (!(Boolean) PreferenceUtils.get("sxb_u3", false) || TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, User.class);
    }

    public User getLoginUser() {
        return user;
    }

    /**
     * Null logs out: both user models are cleared.
     */
    public void updateUser(User user) {
        this.user = user;
        // A non-null user leaves storageUser unchanged; only a logout clears it.
        if (user == null) {
            storageUser = null;
        }
    }

    /**
     * The StorageUser of the exam and charge screens. Typed Object so that updateUser(null) stays
     * the logout above.
     */
    public void updateUser(Object storageUser) {
        // Anything that is not a StorageUser fails the cast. A null reaches this overload only
        // when cast to Object, and it then clears storageUser alone.
        this.storageUser = (StorageUser) storageUser;
    }

    /**
     * Not getUser(): ContextWrapper already has one (returning a UserHandle).
     */
    public StorageUser getStorageUser() {
        return storageUser;
    }

    /**
     * Back pressed twice within two seconds leaves the app; the first press only shows a hint.
     */
    public void dblclickExit() {
        long now = System.currentTimeMillis();
        // For example, a press at time T shows the hint. A second press 1500 ms later exits, while
        // one 2500 ms later shows the hint again and restarts the window.
        if (now - lastBackTime > 2000) {
            lastBackTime = now;
            PhoneUtils.toast(this, "再按一次退出程序");
        } else {
            AppManager.getInstance().termilate();
        }
    }

    /**
     * Empty handler that gives this class the subscriber method EventBus.register requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxReceive(EvenBusBean bean) {
    }

    /**
     * Keeps AppConfig's network state current.
     */
    private void registerNetReceiver() {
        netReceiver = new NetStateChangeReceiver();
        netReceiver.setNetChangeListener(new NetStateChangeReceiver.NetChangeListener() {
            @Override
            public void onChanged(String netType, boolean isAvailable) {
                // Both fields are written on every change, so AppConfig holds the values from the
                // latest broadcast.
                AppConfig.getAppConfig().netType = netType;
                AppConfig.getAppConfig().isNetworkAvilable = isAvailable;
            }
        });
        // Registered in code for CONNECTIVITY_ACTION and unregistered in onTerminate.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
