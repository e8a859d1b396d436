/*
 * Downloads a file in the background as an IntentService, which handles queued intents one at a
 * time on its own worker thread. onHandleIntent reads the extras, optionally posts a progress
 * notification, and calls download to stream the body into the target file. It then switches the
 * notification to a done or failed state. download updates that same notification as bytes arrive.
 */
package com.imooc.lib_update.update;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.peldanex.asouti.util.ServerAddress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the update: extras download_url (what to fetch), filepath (the file written),
 * showProgress (show the progress as a notification), version (the update info, unused here).
 */
public class UpdateService extends IntentService {

    private static final String CHANNEL_ID = "update";
    /**
     * One id is used for every stage, so progress and the final state replace a single
     * notification instead of stacking.
     */
    private static final int NOTIFY_ID = 1;
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .addInterceptor(ServerAddress.interceptor())
            .build();

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("download_url");
        String filePath = intent.getStringExtra("filepath");
        boolean showProgress = intent.getBooleanExtra("showProgress", false);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // This stays null when progress is not shown, and both download and the final update test
        // it before touching notifications.
        NotificationCompat.Builder builder = null;
        if (showProgress) {
            // Notification channels exist only from Android O, so older versions skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists does not duplicate it, so this can run on
                // every intent.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "更新",
                        NotificationManager.IMPORTANCE_LOW));
            }
            builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("正在下载新版本")
                    .setProgress(100, 0, false);
            manager.notify(NOTIFY_ID, builder.build());
        }
        boolean ok = download(url, new File(filePath), manager, builder);
        if (builder != null) {
            builder.setContentTitle(ok ? "下载完成" : "下载失败")
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setProgress(0, 0, false);
            manager.notify(NOTIFY_ID, builder.build());
        }
    }

    private boolean download(String url, File file, NotificationManager manager, NotificationCompat.Builder builder) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // Missing directories are created first so that FileOutputStream can open the file; if
            // that fails, FileOutputStream throws below and download returns false.
            parent.mkdirs();
        }
        // try-with-resources closes the response on every return path. The blocking execute call
        // runs on the IntentService worker thread.
        try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            // contentLength is -1 when the server sends no length, so the percent then stays 0 and
            // the bar never moves.
            long total = body.contentLength();
            long done = 0;
            int shown = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // For example, 4 MB done of 8 MB gives 50. The product done * 100 is computed
                    // in long, so large files do not overflow int.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // The notification is updated only when the whole percent rises, which caps
                    // updates at about 100 per download instead of one per 8 KB read.
                    if (builder != null && percent > shown) {
                        shown = percent;
                        manager.notify(NOTIFY_ID, builder.setProgress(100, percent, false).build());
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
