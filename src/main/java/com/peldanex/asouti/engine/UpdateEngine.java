/*
 * Checks a remote endpoint for a newer app build and drives the update flow. start() fetches
 * version info off the main thread, then on the main thread compares it with the installed version
 * code and picks one outcome: forced update, already up to date, optional update, or a local build
 * newer than the server's. Results go to an optional UpdateListener. When needInteract is set,
 * dialogs offer a download through UpdateService or an install of a package already stored. All UI
 * and service calls use mContext, which comes from the top activity at construction or from
 * setContext, and the entry points return early while it is null.
 */
package com.peldanex.asouti.engine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.imooc.lib_update.update.UpdateService;
import com.peldanex.asouti.AppConfig;
import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.resp.AppVersionResp;
import com.peldanex.asouti.dao.GreenDaoManager;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.manager.net.AppManager;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.util.ServerAddress;
import com.peldanex.asouti.util.Utils;
import com.peldanex.asouti.widght.BaseDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.http.GET;

public class UpdateEngine {
    /**
     * Passed to UpdateService as the "filepath" extra for both visible and silent downloads;
     * nothing else here reads it.
     */
    private String filePath;
    private boolean needInteract;
    private Observable<AppVersionResp> observable;
    /**
     * Host activity for dialogs, services and install intents; it stays null when no live top
     * activity was found, and then start and the dialog methods do nothing.
     */
    private Activity mContext;
    private UpdateListener listener;
    /**
     * Subscription handle saved in onSubscribe so the request can be released once it errors or
     * completes.
     */
    private Disposable dis;
    /**
     * Value of AppVersionResp.getType() that marks a release as mandatory; it also makes the
     * normal update dialog non-cancelable.
     */
    public static final int TYPE_FORCE = 1;

    public UpdateEngine(boolean needInteract, String filePath) {
        this.needInteract = needInteract;
        // Only an activity that is neither destroyed nor finishing is used, and for an embedded
        // child activity its parent is taken instead.
        Activity topActivity = AppManager.getInstance().getTop();
        if (null != topActivity && !topActivity.isDestroyed() && !topActivity.isFinishing()) {
            if (topActivity.getParent() != null) {
                mContext = topActivity.getParent();
            } else {
                mContext = topActivity;
            }
        }
        this.filePath = filePath;
    }

    /**
     * Same parent-over-child rule as the constructor, but without the destroyed or finishing
     * checks; a null argument leaves the current context unchanged.
     */
    public void setContext(Activity activity) {
        if (null != activity) {
            if (activity.getParent() != null) {
                mContext = activity.getParent();
            } else {
                mContext = activity;
            }
        }

    }

    public void setNeedInteract(boolean needInteract) {
        this.needInteract = needInteract;
    }

    /**
     * Builds a fresh Retrofit client on every call. The request runs on the IO scheduler and the
     * result is handled on the main thread, so the listener and the dialogs can touch UI. Without
     * a context nothing is requested and no listener method fires.
     */
    public void start() {
        if (null == mContext) {
            return;
        }
        observable = new Retrofit.Builder()
                .baseUrl(NativeClass.get(mContext, 7))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .client(new OkHttpClient.Builder().addInterceptor(ServerAddress.interceptor()).build())
                .build().create(ApiService.class).getUpdateInfo();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppVersionResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        dis = d;
                    }

                    @Override
                    public void onNext(AppVersionResp version) {
                        int currentCode = Utils.getVersionCode(mContext);
                        int newCode = version.getCode();
                        Integer lastedForeCode= version.getLastedForeCode();
                        int  lasterCode=lastedForeCode==null?0:lastedForeCode.intValue();
                        // The update is forced when the server has a higher code and either the
                        // release is typed forced or the installed code is below the minimum
                        // forced code. A null minimum counts as 0, so then only the type decides.
                        // Example: installed 5, latest 7, type not forced, minimum 6 gives 5 < 6,
                        // so the forced path runs; with a minimum of 4 it falls through to the
                        // optional-update branch.
                        if (currentCode < newCode
                                && (version.getType() == TYPE_FORCE  //强制更新
                                || currentCode < lasterCode)) {            //当前版本小于最低强制更新(或最新中有最低强制更新
                            //强制更新
                            PreferenceUtils.put("forceValue", new Gson().toJson(version));
                            if(null!=listener){
                                listener.needForceUpdate();
                            }
                            if (needInteract) {                    //需要产生交互
                                popForceUpdate(version);
                            }
                        } else if (currentCode == newCode) {
                            if(null!=listener){
                                listener.isLastedVersion();
                            }
                        } else if (currentCode < newCode) {
                            //提示有更新
                            //考虑本地可能已经存在的情况
                            if(null!=listener){
                                listener.hasNewVersion();
                            }
                            // When a package for exactly this code is already stored,
                            // doInstallIfExist shows the install dialog itself; otherwise the
                            // download dialog is offered. In the stored case on a WIFI connection,
                            // a background download is also started.
                            boolean exist = doInstallIfExist(newCode);
                            if (!exist) {
                                next(version, null);
                            } else {
                                if (("WIFI").equals(AppConfig.getAppConfig().netType)) {
                                    silentDownload(version);
                                }
                            }
                        } else {
                            //本地版本比当前版本高，一般不会出现
                            if(null!=listener){
                            listener.currentHigher();}
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are not passed to the listener, so a failed request fires no
                        // listener method; the subscription is only released.
                        if (null != dis && !dis.isDisposed()) {
                            dis.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (null != dis && !dis.isDisposed()) {
                            dis.dispose();
                        }
                    }
                });
    }

    /**
     * Shows a non-cancelable dialog whose only choices are to download now or to exit through
     * AppManager. Passing null reuses the version saved under "forceValue", and if nothing
     * readable is saved no dialog appears.
     */
    public void popForceUpdate(AppVersionResp response) {
        if (null == mContext) {
            return;
        }
        // The one-element array lets the click listener see the value that the fallback below may
        // replace, because anonymous classes can only capture effectively final locals.
        AppVersionResp[] resp = {response};
        if (resp[0] == null) {
            resp[0] = getRecord();
        }
        if (resp[0] == null) {
            return;
        }
        new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                .setTitle("升级提示")
                .setSubTitle(resp[0].getName())
                .setCancelable(false)
                .setMessage(resp[0].getDetails())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Toast.makeText(mContext, "已开始下载", Toast.LENGTH_SHORT).show();
                        visibleDownload(resp[0]);
                    }
                })
                .setExitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManager.getInstance().termilate();
                    }
                })
                .show();
    }

    /**
     * Returns null for a missing or empty entry and for JSON that Gson cannot parse, so callers
     * only need a null check.
     */
    private AppVersionResp getRecord() {
        String json = (String) PreferenceUtils.get("forceValue", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(json, AppVersionResp.class);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Starts UpdateService with showProgress set to true; silentDownload sends the same extras
     * without that flag.
     */
    private void visibleDownload(AppVersionResp resp) {
        if (null == mContext) {
            return;
        }

        Intent intent = new Intent(mContext, UpdateService.class);
        intent.putExtra("download_url", resp.getUrl());
        intent.putExtra("filepath", filePath);
        intent.putExtra("version", resp);
        intent.putExtra("showProgress", true);
        mContext.startService(intent);
    }

    private void silentDownload(AppVersionResp resp) {
        if (null == mContext) {
            return;
        }
        Intent intent = new Intent(mContext, UpdateService.class);
        intent.putExtra("download_url", resp.getUrl());
        intent.putExtra("filepath", filePath);
        intent.putExtra("version", resp);
        mContext.startService(intent);
    }

    /**
     * Looks up the version row whose id is stored under "sxb_version_id", where -1 means none. If
     * that row's code differs from newCode, the stale table is cleared and false is returned. If
     * the code matches and the store path points to an existing file, the install dialog is
     * offered and true is returned. A missing row, or a matching row with an empty path, also
     * gives false.
     */
    private boolean doInstallIfExist(int newCode) {
        long id = (Long) PreferenceUtils.get("sxb_version_id", -1L);
        if (id != -1) {
            AppVersionResp appVersionResp = GreenDaoManager.getInstance(mContext, "sxb_db_normal").getDaoSession()
                    .getAppVersionRespDao().load(id);
            if (null != appVersionResp) {
                int code = appVersionResp.getCode();
                if (code != newCode) {
                    clearVersionDb(id);
                    return false;
                } else {
                    String path = appVersionResp.getStorePath();
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            next(appVersionResp, file);
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Deletes every row of the version table, not only the one with this id, and resets the stored
     * id to -1 so the next lookup skips the database.
     */
    private void clearVersionDb(long id) {
        if (id == -1) {
            return;
        }
        if (null == mContext) {
            return;
        }
        GreenDaoManager.getInstance(mContext, "sxb_db_normal").getDaoSession().getAppVersionRespDao().deleteAll();
        PreferenceUtils.put("sxb_version_id", -1L);
    }

    /**
     * Without needInteract nothing is shown, and the listener calls made earlier are the only
     * result.
     */
    private void next(AppVersionResp resp, File file) {
        if (needInteract) {
            popNormalUpdate(resp, file);
        }
    }


    /**
     * A null apkFile means no package is stored yet, so the positive button starts a visible
     * download; otherwise it launches the installer for that file. The negative button does
     * nothing of its own, and a release typed forced makes the dialog non-cancelable.
     */
    public void popNormalUpdate(AppVersionResp response, File apkFile) {
        if (null == mContext) {
            return;
        }
        AppVersionResp[] resp = {response};
        if (resp[0] == null) {
            resp[0] = getRecord();
        }
        if (resp[0] == null) {
            return;
        }
        new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                .setTitle("升级提示")
                .setSubTitle(resp[0].getName())
                .setCancelable(resp[0].getType() == TYPE_FORCE ? false : true)
                .setMessage(resp[0].getDetails())
                .setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null == apkFile) {
                            visibleDownload(resp[0]);
                        } else {
                            install(apkFile);
                        }
                    }
                })
                .show();
    }

    /**
     * Needs a non-null mContext; it is reached only from a dialog that was built after that check.
     */
    private void install(File apkFile) {
        mContext.startActivity(configIntent(apkFile));
    }

    private Intent configIntent(File apkFile) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(mContext, BaseApplication.getFileProviderName(), apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * Retrofit interface; its relative path is resolved against the base URL set in start.
     */
    private interface ApiService {
        @GET("ask/AndroidUpdate.htm")
        Observable<AppVersionResp> getUpdateInfo();
    }

    public void setUpdateListener(UpdateListener listener){
        this.listener=listener;
    }

    /**
     * Concrete class with empty methods, so callers override only the outcomes they need; start
     * calls them on the main thread.
     */
    public static class UpdateListener {
        public void needForceUpdate() {}
        public void isLastedVersion() {}
        public void currentHigher() {}
        public void hasNewVersion() {}
    }
}
