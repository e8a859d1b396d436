/*
 * Base screen for the login screens: onCreate sets up window features, inflates the subclass
 * layout from getContentView, binds views and registers the screen with EventBus and AppManager.
 * onDestroy undoes the EventBus registration and the Rx subscriptions. Subclasses steer setup by
 * overriding the hooks (allowTransparentStatus, allowTransitionAnim, colorfulStatuesBar,
 * doSomethingBeforeSetContentView), which onCreate reads before the layout is set. The class also
 * owns one progress Dialog: showProgress creates it lazily and reuses it across calls, and
 * hideProgress or onDestroy dismisses it. The login user is cached in user and read again on every
 * resume.
 */
package com.peldanex.asouti.main.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.peldanex.asouti.R;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.manager.net.AppManager;
import com.peldanex.asouti.util.PhoneUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first addSubscribe call and null until then, which unSubscribe tolerates.
     */
    protected CompositeDisposable mCompositeDisposable;
    public BaseApplication application;
    private TextView tvText;
    /**
     * Normally this activity; showProgress may switch it to the parent activity, and onResume sets
     * it back.
     */
    public Activity mContext;
    private Dialog proDialog;
    public User user;
    /**
     * Set only at the very end of onDestroy, after the super call has run.
     */
    public boolean isDestroyed;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application=BaseApplication.getAppContext();
        user=application.getLoginUser();
        // Both window calls run before setContentView because Window.requestFeature throws once
        // content has been set; each is gated on the API level and on the subclass opt-in.
        transparentStatusbar(isTransparentSupport() && allowTransparentStatus());
        transitionAnimation(isTransitionAnimationSupport() && allowTransitionAnim());
        doSomethingBeforeSetContentView();
        setStatuesBarColor(colorfulStatuesBar());
        super.setContentView(getContentView());
        mContext = this;
        EventBus.getDefault().register(this);
        // Views must already be inflated, so binding follows setContentView.
        ButterKnife.bind(this);
        // Pairs with AppManager.pop in finish, as in the root BaseActivity.
        AppManager.getInstance().put(this);
    }
    //注册事件
    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }
    //解除事件
    protected void unSubscribe() {
        if (mCompositeDisposable != null) {
            // clear disposes every held subscription but leaves the container usable, so
            // addSubscribe can keep adding to it afterwards.
            mCompositeDisposable.clear();
        }
    }

    public void doSomethingBeforeSetContentView(){
    }

    public boolean allowTransparentStatus() {
        return false;
    }

    public int colorfulStatuesBar() {
        // 0 means no colour: setStatuesBarColor then leaves the status bar as it is.
        return 0;
    }

    public boolean allowTransitionAnim() {
        return false;
    }
    public abstract int getContentView();


    @Override
    protected void onResume() {
        super.onResume();
        mContext = this;
        // A screen may have opened the login screen, so the user is read again on return.
        user = application.getLoginUser();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dialog still showing is kept, so hideProgress can close it when its request ends.
        if (proDialog != null && !proDialog.isShowing()) {
            proDialog = null;
        }
    }

    public String getDeviceModel(){
        return android.os.Build.MODEL;
    }

    private void setStatuesBarColor(int colorful) {
        // setStatusBarColor exists only from Lollipop (API 21), and a zero colour means the bar is
        // not changed.
        if (colorful != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(colorful);
        }
    }

    private void transitionAnimation(boolean allowTransition) {
        if (allowTransition) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
    }

    public boolean isTransparentSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    private boolean isTransitionAnimationSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void transparentStatusbar(boolean enable) {
        if (enable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     * Wraps the data with a tag in EvenBusBean so subscribers can filter by tag, as
     * FindPwdActivity.rxRecevedSmsCode does for "sms_code".
     */
    public void rxPost(String tag, Object data) {
        EventBus.getDefault().post(new EvenBusBean(tag, data));
    }

    public void rxPost(Object data) {
        EventBus.getDefault().post(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from arriving while the screen is torn down.
        EventBus.getDefault().unregister(this);
        unSubscribe();
        // A progress dialog still showing would leak the window.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
        super.onDestroy();
        isDestroyed = true;
    }



    @Override
    public void finish() {
        AppManager.getInstance().pop();
        super.finish();
    }

    public void hideProgress() {
        // Once the screen is finishing or destroyed nothing is dismissed here; onDestroy closes a
        // dialog that is still showing.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (proDialog != null) {
            if (proDialog.isShowing())
                proDialog.dismiss();
        }
    }



    public void toast(String msg) {
        PhoneUtils.toast(this, msg);
    }

    public void toast(String msg, int imageRes) {
        PhoneUtils.toast(this, msg, imageRes);
    }

    public void showProgress() {
        showProgress("请稍后...",true);
    }

    public void showProgress(boolean cancleable) {
        showProgress("请稍后...",cancleable);
    }

    public void showProgress(String msg) {
        showProgress(msg,true);
    }
   //show pop progress
    public void showProgress(String msg,boolean cancleable) {

        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The dialog is built once and reused; onStop drops a hidden one, so the next call builds
        // a fresh dialog.
        if (proDialog == null) {
            // An activity embedded in a parent shows the dialog on the parent's window, so
            // mContext is switched to the parent until onResume resets it.
            if (getParent() != null) {
                mContext = getParent();
            }
            proDialog = new Dialog(mContext, R.style.DialogNoDimenPure);
            @SuppressLint("InflateParams")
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

        // A showing dialog is dismissed and shown again rather than stacked, so one hideProgress
        // closes it however many showProgress calls came first.
        if (proDialog.isShowing()) {
            proDialog.dismiss();
        }
        proDialog.show();
    }



}
