/*
 * Checks for a newer app version and offers it to the user. checkUpdate sends a GET to
 * Constants.CHECK_UPDATE, then parses the reply on OkHttp's worker thread and compares its code
 * with the installed versionCode. When the code is higher, it posts a dialog to the main thread.
 * Confirming the dialog starts UpdateService with the download URL and a file path in the cache
 * directory. init sets mContext beforehand; if it was never called, the activity's application
 * context is used instead.
 */
package com.imooc.lib_update.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.imooc.lib_update.update.UpdateService;
import com.imooc.lib_update.update.constant.Constants;
import com.peldanex.asouti.util.ServerAddress;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Update check. Constants.CHECK_UPDATE answers
 * {"code":9,"name":"2.0.7","details":"更新说明","url":"http://.../app.apk"}: code is the newest
 * version code. A code above the app's own is offered in a dialog; otherwise nothing is shown.
 */
public class UpdateHelper {

    private static final String TAG = "UpdateHelper";
    private static final OkHttpClient mClient = new OkHttpClient.Builder()
            .addInterceptor(ServerAddress.interceptor())
            .build();
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * init stores the application context rather than the context it was given, so this static
     * field never holds an Activity.
     */
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void checkUpdate(final Activity activity) {
        Request request = new Request.Builder().url(Constants.CHECK_UPDATE).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed check is only logged, and the user sees nothing.
                Log.d(TAG, "check update failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final JSONObject info;
                try {
                    // Any read or parse error is logged and ends the check without a dialog.
                    info = JSON.parseObject(response.body().string());
                } catch (Exception e) {
                    Log.d(TAG, "check update failed: " + e);
                    return;
                } finally {
                    response.close();
                }
                // getIntValue gives 0 when "code" is missing, so such a reply never beats an
                // installed version. For example, code 9 against installed 8 shows the dialog,
                // while 9 against 9 does not.
                if (info != null && info.getIntValue("code") > getVersionCode(activity)) {
                    // The dialog has to be built on the main thread, but this callback runs on
                    // OkHttp's worker thread.
                    mHandler.post(() -> showUpdateDialog(activity, info));
                }
            }
        });
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any positive server code is offered.
            return 0;
        }
    }

    private static void showUpdateDialog(final Activity activity, final JSONObject info) {
        // The activity may have started finishing while the check was in flight; in that case no
        // dialog is shown.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.getString("name"))
                .setMessage(info.getString("details"))
                .setNegativeButton("暂不更新", null)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    Context context = mContext != null ? mContext : activity.getApplicationContext();
                    Intent intent = new Intent(context, UpdateService.class);
                    intent.putExtra("download_url", info.getString("url"));
                    // Every download writes to the same cache file, update.apk, so a later update
                    // replaces the earlier file.
                    intent.putExtra("filepath", new File(context.getCacheDir(), "update.apk").getPath());
                    intent.putExtra("showProgress", true);
                    context.startService(intent);
                })
                .show();
    }
}
