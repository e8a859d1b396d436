/*
 * Shows a dialog that cannot be cancelled when the session is no longer valid. It offers to quit
 * or to log in again. Either button first wipes the stored login, then quits the app or opens the
 * login screen. Dismissing the dialog clears MultiDeviceLoginReceiver.isOnShowing so that a later
 * dialog can be shown.
 */
package com.peldanex.asouti.engine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.peldanex.asouti.R;
import com.peldanex.asouti.dao.GreenDaoManager;
import com.peldanex.asouti.main.HomeActivity;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.main.login.RegistLoginActivity;
import com.peldanex.asouti.manager.net.AppManager;
import com.peldanex.asouti.receiver.MultiDeviceLoginReceiver;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.BaseDialog;

/**
 * Description : 重新登录弹框构造者
 */
public class ReloginHelper {
    private Context mContext;
    private BaseApplication application;

    public ReloginHelper(Context context) {
        mContext = context;
        application = BaseApplication.getAppContext();
    }

    /**
     * The clear argument is not read. Because setCancelable is false, the dialog closes only
     * through its two buttons.
     */
    public void multiDeviceLoginOccurred(boolean clear) {
        new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                .setTitle("异常登录")
                .setMessage("您的账号在其他设备上登录或者当前的登录状态已经失效，需要重新登录！")
                .setCancelable(false)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearAll();
                        AppManager.getInstance().termilate();
                    }
                })
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearAll();
                        mContext.startActivity(new Intent(mContext, RegistLoginActivity.class));
                        // Opens the login screen and finishes the current activity, except when
                        // that activity is HomeActivity or the context is not an Activity.
                        if (mContext instanceof Activity) {
                            Activity activity = (Activity) mContext;
                            if (!(activity instanceof HomeActivity)) {
                                activity.finish();
                            }
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        MultiDeviceLoginReceiver.isOnShowing = false;
                    }
                })
                .show();
    }

    /**
     * Reads the stored user id, and when it is 0 nothing is stored so nothing happens. Otherwise
     * it deletes that StorageUser row from the "sxb_db_normal" database, resets the three login
     * preferences and sets the application's user to null.
     */
    private void clearAll() {
        long userID = (Long) PreferenceUtils.get("sxb_u2", 0);
        if (userID != 0l) {
            GreenDaoManager.getInstance(mContext, "sxb_db_normal").getDaoSession()
                    .getStorageUserDao().deleteByKey(userID);
            PreferenceUtils.put("sxb_u3", false);
            PreferenceUtils.put("sxb_u1", "");
            PreferenceUtils.put("sxb_u2", 0);
            application.updateUser(null);
        }
    }
}
