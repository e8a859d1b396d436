/*
 * Hosts the app's main screen: four fragments in a ViewPager driven by a bottom tab bar, with the
 * selected position kept in currentItem for back-key and event handling. Setup runs in iniView,
 * which binds views before initview fills the fragment list and initListener attaches the adapter.
 * Text recognized from a photo comes back through onActivityResult and is broadcast on EventBus as
 * a CODE_9004 event. A CODE_9010 event sends the user from the question bank to the first tab. The
 * rest implements BaseActivity hooks for a progress dialog, request signing, device identity,
 * toasts and image loading.
 */
package com.peldanex.asouti.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvanex.bean.CommonEventbusBean;
import com.telvanex.utils.LogUtils;
import com.telvanex.utils.SpUtil;
import com.telvanex.utils.StatusBarUtil;
import com.imooc.lib_network.okhttp.listener.DisposeDataListener;
import com.imooc.lib_update.app.UpdateHelper;
import com.peldanex.asouti.BaseActivity;
import com.peldanex.asouti.R;
import com.peldanex.asouti.RecognizeService;
import com.peldanex.asouti.api.RequestCenter;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.constant.SpConfig;
import com.peldanex.asouti.engine.img.DefaultImageLoader;
import com.peldanex.asouti.main.login.TikuFragment;
import com.peldanex.asouti.main.pagesmodule.FragmentZixun;
import com.peldanex.asouti.main.personmodule.PersonalFragment;
import com.peldanex.asouti.main.searchmodule.SearchFragment;
import com.peldanex.asouti.manager.net.AppManager;
import com.peldanex.asouti.manager.net.LogManager;
import com.peldanex.asouti.util.AESEncrypt;
import com.peldanex.asouti.util.DeviceHelper;
import com.peldanex.asouti.util.FileUtil;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.PhoneUtils;
import com.peldanex.asouti.util.Utils;
import com.peldanex.asouti.widght.BottomBarItem;
import com.peldanex.asouti.widght.BottomBarLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements DisposeDataListener {

    /**
     * Set in iniView and onResume; showProgress may replace it with the parent activity when this
     * one is embedded.
     */
    public Activity mContext;

    /**
     * Set only at the end of onDestroy; showProgress and hideProgress consult the Activity method
     * isDestroyed() rather than this field.
     */
    public boolean isDestroyed;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    public DefaultImageLoader il;
    /**
     * Created lazily by showProgress and reused; onStop drops it only when it is not showing.
     */
    private Dialog proDialog;
    @BindView(R.id.bbl)
    BottomBarLayout mBottomBarLayout;

    private TextView tvText;
    public BaseApplication application;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private static final String TAG = "HomeActivity";
    /**
     * Index of the selected tab, updated by the bottom bar listener and by onEventMainThread; 3 is
     * the question bank page.
     */
    private int currentItem = 0;
    @BindView(R.id.home_main_tab_tv1)
    TextView homeMainTabTv1;
    @BindView(R.id.home_main_tab_tv2)
    TextView homeMainTabTv2;
    /**
     * Request code compared in onActivityResult to pick the accurate text-recognition result.
     */
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;

    @Override
    public void iniView() {
        StatusBarUtil.setStatusBarColor(HomeActivity.this, R.color.transparent);
        StatusBarUtil.StatusBarLightMode(HomeActivity.this);

        Log.d(TAG, "iniView: " + AESEncrypt.de("abc.demo.example", AESEncrypt.en("abc.demo.example", "要加密的内容")) + getExternalCacheDir());
        application = BaseApplication.getAppContext();
        // allowTransparentStatus returns false in this class, so the translucent flag is not added
        // here whatever the API level.
        transparentStatusbar(isTransparentSupport() && allowTransparentStatus());
        doSomethingBeforeSetContentView();
        mContext = this;
        // Binding must come before initview and initListener, which use mVpContent and
        // mBottomBarLayout.
        ButterKnife.bind(this);
        // Registered with AppManager here and popped from it in finish.
        AppManager.getInstance().put(this);
        initview();

        initListener();
        SpUtil.getBoolean(this, "open", false);
    }

    private void initview() {
        checkUpdate();
        int versionCode = Utils.getVersionCode(HomeActivity.this);
        DeviceHelper.setContext(HomeActivity.this);
        Utils.setVersionName(Utils.getVersionName(HomeActivity.this));
        Fragment fragmentSearch = new SearchFragment();
        Fragment fragmentTiku = new TikuFragment();
        Fragment fragmentZixun = new FragmentZixun();
        Fragment fragmentPerson = new PersonalFragment();

        // List order fixes the page positions: 0 search, 1 zixun, 2 person, 3 tiku. MyAdapter reads
        // this list, so it must be filled before initListener sets the adapter.
        mFragmentList.add(fragmentSearch);
        mFragmentList.add(fragmentZixun);
        mFragmentList.add(fragmentPerson);
        mFragmentList.add(fragmentTiku);
    }

    private void initListener() {
        mVpContent.setAdapter(new MyAdapter(this.getSupportFragmentManager()));
        // With four pages, a limit of 3 keeps every page alive instead of recreating them on
        // swipe.
        mVpContent.setOffscreenPageLimit(3);
        mBottomBarLayout.setViewPager(mVpContent);
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int position) {
                currentItem = position;
                LogUtils.d(position + "的点点滴滴");
                // Every selection clears the unread badges of the first three items, whatever item
                // was chosen.
                mBottomBarLayout.setUnread(0, 0);
                mBottomBarLayout.setUnread(1, 0);
                mBottomBarLayout.setUnread(2, 0);
            }
        });
    }


    @Override
    public void onSuccess(Object responseObj) {
        Log.d(TAG, "onSuccess: " + responseObj.toString());
    }

    @Override
    public void onFailure(Object reasonObj) {
        Log.d(TAG, "onFailure: ");
    }

    @Override
    public boolean allowTransitionAnim() {
        return false;
    }

    @Override
    public boolean allowTransparentStatus() {
        return false;
    }

    @Override
    public int colorfulStatuesBar() {
        return 0;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
    }

    /**
     * Only acts while the question bank page is showing: a CODE_9010 event then moves both
     * currentItem and the bar back to page 0, and any other code or page is ignored.
     */
    @Subscribe
    public void onEventMainThread(CommonEventbusBean bean) {
        int code = bean.getCode();

        if (currentItem == 3) {
            if (code == SpConfig.CODE_9010) {
                currentItem = 0;
                mBottomBarLayout.setCurrentItem(0);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on page 3 is handed to TikuFragment as the tiku_frag_stack_back event while
        // needBack is true. Otherwise it calls dblclickExit, clears the cached preference values
        // and returns false so the key is not marked as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In the question bank, back first returns through its levels.
            if (currentItem == 3 && ((TikuFragment) mFragmentList.get(3)).needBack()) {
                rxPost("tiku_frag_stack_back", "");
                return true;
            }
            BaseApplication.getApplication().dblclickExit();
            //退出后销毁各项数据
            SpUtil.putList(this, "hot", null);
            SpUtil.putString(this, "kefu", "");
            SpUtil.putString(this, "yinsi", "");
            SpUtil.putString(this, "about", "");
            SpUtil.putString(this, "title", "");
            return false;
        }
        return super.onKeyDown(keyCode, event);


    }

    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1, then closes it; the
     * whole body is held in one array.
     */
    public byte[] readInputStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        inputStream.close();
        return bos.toByteArray();
    }

    /**
     * Performs a blocking GET with a 5000 ms connect timeout and decodes the body as UTF-8. Any
     * exception, such as a malformed URL or a failed connection, is printed and an empty string is
     * returned, the same value an empty body gives. Android rejects network I/O on the main
     * thread, so this must be called from a worker thread.
     */
    public String getHtml(String path) {//从服务器端获取数据
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);

            InputStream inputStream = conn.getInputStream();//获取一个输入流，向服务器读取数据
            byte[] result = readInputStream(inputStream);
            return new String(result, "utf-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Serves the same fragment instances held in mFragmentList by position instead of creating new
     * ones, and its count is the list size, four after initview.
     */
    class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 识别成功回调，通用文字识别（高精度版）
        Log.d("通用文字识别---", "" + requestCode);
        // Only a successful result for request 107 is handled; the image is read from FileUtil's
        // save file, so the capture must have been written there.
        if (requestCode == REQUEST_CODE_ACCURATE_BASIC && resultCode == Activity.RESULT_OK) {
            RecognizeService.recAccurateBasic(HomeActivity.this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            // A missing or empty words_result array (a photo without text) is
                            // caught; only the first entry's text is posted as CODE_9004.
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(result);
                                JSONArray jsonArray = (JSONArray) jsonObject.get("words_result");
                                JSONObject object = (JSONObject) jsonArray.get(0);
                                String s = (String) object.get("words");
                                EventBus.getDefault().post(new CommonEventbusBean(SpConfig.CODE_9004, s));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reported whether or not the parse above succeeded, since it sits
                            // outside the try.
                            ImgGraphAddRecog();
                            Log.d("通用文字识别---", result);
                        }
                    });
        }
    }

    /**
     * Reports a recognition to the server through RequestCenter; both callbacks are empty, so the
     * outcome is not used.
     */
    private void ImgGraphAddRecog() {
        RequestCenter.ImgGraphAddRecogReq(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {

            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Collects whichever of the four permissions are not yet granted and requests only those, with
     * request code 123; when all are granted no request is made.
     */
    private void  initPermission(){
        String permissions[] = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm :permissions){
            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(perm)) {
                toApplyList.add(perm);
                //进入到这里代表没有权限.

            }
        }
        // Sized to the list so toArray fills this array rather than allocating another.
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()){
            requestPermissions(toApplyList.toArray(tmpList), 123);
        }

    }

    private void checkUpdate() {    //检查更新

        // Initializes UpdateHelper with this activity and only then asks it to check for an
        // update.
        UpdateHelper
                .init(HomeActivity.this)
        ;
        UpdateHelper.checkUpdate(HomeActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores mContext after showProgress may have pointed it at a parent activity.
        mContext = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus first so no event arrives at a destroyed activity.
        EventBus.getDefault().unregister(this);
        // A progress dialog still showing would leak the window.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
        super.onDestroy();
        isDestroyed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the reference means the next showProgress builds a fresh dialog after the
        // activity returns. One still showing is kept, so hideProgress can close it.
        if (proDialog != null && !proDialog.isShowing()) {
            proDialog = null;
        }
    }

    @Override
    public void finish() {
        // Removes this activity from AppManager before the normal finish.
        AppManager.getInstance().pop();
        super.finish();
    }

    @Override
    public void showProgress() {
        showProgress("请稍后...", true);
    }

    @Override
    public void showProgress(boolean cancelable) {
        showProgress("请稍后...", cancelable);
    }

    @Override
    public void showProgress(String message) {
        showProgress(message, true);
    }

    @Override
    public void showProgress(String message, final boolean cancelable) {
        // Does nothing once the activity is finishing or destroyed, since a dialog cannot be shown
        // on a dead window.
        if (!isDestroyed() && !isFinishing()) {
            if (proDialog == null) {
                // An embedded activity builds its dialog on the parent's context, and mContext
                // keeps that parent until onResume.
                if (getParent() != null)
                    mContext = getParent();
                proDialog = new Dialog(mContext, R.style.DialogNoDimenPure);
                View view = View.inflate(mContext, R.layout.progress_bar, null);
                view.setVisibility(View.VISIBLE);
                proDialog.setCanceledOnTouchOutside(false);
                proDialog.setContentView(view);
                proDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }

                });

            }
            // A dialog already showing is dismissed and shown again, so repeated calls leave one
            // visible dialog.
            if (proDialog.isShowing())
                proDialog.dismiss();
            proDialog.show();
        }
    }


    @Override
    public void hideProgress() {
        // Only a showing dialog is dismissed; it stays cached for the next showProgress.
        if (!isDestroyed() && !isFinishing()) {
            if (null != proDialog && proDialog.isShowing())
                proDialog.dismiss();
        }
    }

    @Override
    public String getParamSign(String... params) {

        // Concatenates the parameters in order, appends the value from NativeClass.get(this, 10)
        // and returns its MD5. For ("a", "b") the hashed text is "ab" followed by that value. A
        // null array returns null, while an empty one hashes the appended value alone.
        if (params != null) {
            int length = params.length;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                builder.append(params[i]);
            }
            LogManager.e("加密前的串为：" + builder.toString());
            return NativeClass.md5(this, builder.toString() + NativeClass.get(this, 10));
        }
        return null;
    }

    @Override
    public String getDeviceToken() {
        // Hashes the phone's unique number with NativeClass.md5 and appends the fixed suffix _xxx;
        // it reads mContext, which iniView must have set.
        String phoneUniqueNum = PhoneUtils.getPhoneUniqueNum(mContext);
        return NativeClass.md5(this, phoneUniqueNum) + "_xxx";
    }


    @Override
    public String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    @TargetApi(21)
    private void setStatuesBarColor(@ColorInt int color) {
        // Zero means no color was given, and setStatusBarColor needs API 21.
        if (color != 0 && Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(color);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void transitionAnimation(boolean enable) {
        if (enable) {
            // Android only accepts requestFeature before setContentView, so this must run before
            // the layout is set.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
    }

    @Override
    public boolean isTransparentSupport() {

        // FLAG_TRANSLUCENT_STATUS used by transparentStatusbar exists from KitKat on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    private boolean isTransitionAnimationSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @SuppressLint("NewApi")
    @Override
    public void transparentStatusbar(boolean isTransparent) {
        if (isTransparent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @Override
    public void rxPost(String eventName, Object data) {
        // Named events travel wrapped in EvenBusBean; onKeyDown uses this form for
        // tiku_frag_stack_back.
        EventBus.getDefault().post(new EvenBusBean(eventName, data));
    }


    @Override
    public void rxPost(Object data) {
        EventBus.getDefault().post(data);
    }

    @Override
    public void toast(String msg) {
        PhoneUtils.toast(this, msg);
    }


    @Override
    public void toast(String msg, int time) {
        PhoneUtils.toast(this, msg, time);
    }


    @Override
    public void displayImg(String url, ImageView img) {
        // The loader is built on first use with the application context rather than this activity;
        // the one-argument form always asks for caching.
        if (il == null)
            il = new DefaultImageLoader(getApplicationContext());
        il.showImg(url, img, true);
    }

    @Override
    public void displayImg(String url, ImageView img, boolean createCache) {
        if (il == null)
            il = new DefaultImageLoader(getApplicationContext());
        il.showImg(url, img, createCache);
    }
}
