/*
 * Gives fragments shared setup. onAttach caches the host activity, the application, its login user
 * and the OkHttpManager singleton. onCreateView inflates getContentView(), binds the views and
 * registers for EventBus, and onDestroyView undoes those view-bound steps. Between the two,
 * addSubscribe collects Rx subscriptions that are cleared along with the view, and one lazily
 * built progress dialog is reused. The toast, event-posting, signing and device helpers all use
 * the cached activity.
 */
package com.peldanex.asouti.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.manager.net.LogManager;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.PhoneUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Inflates getContentView(), binds it with ButterKnife and receives EventBus events while the view
 * exists. user is read again on every resume, so a login or logout elsewhere shows.
 */
public abstract class BaseFragment extends Fragment {

    public Activity mContext;
    public BaseApplication application;
    public User user;
    public OkHttpManager okHttpManager;
    private CompositeDisposable mCompositeDisposable;
    private Unbinder unbinder;
    private Dialog proDialog;

    public abstract int getContentView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
        application = BaseApplication.getAppContext();
        // The user is read here and again on each resume, so it can lag a login change only while
        // the fragment is not resumed.
        user = application.getLoginUser();
        okHttpManager = OkHttpManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration follows the view rather than the fragment, so a fragment on the back stack
        // gets no events while its view is destroyed.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        user = application.getLoginUser();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // clear disposes the subscriptions but keeps the container usable, so addSubscribe works
        // again once the view is recreated.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        // A shown dialog is dismissed before the views are unbound.
        hideProgress();
        // Clears the ButterKnife-bound fields so that the destroyed views are no longer held.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * A ViewPager page shown or hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the flag to isVisiable for subclasses to override; a ViewPager can set the hint
        // before the view exists.
        isVisiable(isVisibleToUser);
    }

    public void isVisiable(boolean visiable) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
    }

    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            // Created on first use and null until then, which is why onDestroyView checks it.
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void rxPost(String tag, Object data) {
        EventBus.getDefault().post(new EvenBusBean(tag, data));
    }

    public void toast(String msg) {
        PhoneUtils.toast(mContext, msg);
    }

    public void toast(String msg, int imageRes) {
        PhoneUtils.toast(mContext, msg, imageRes);
    }

    public void showProgress() {
        showProgress(true);
    }

    public void showProgress(boolean cancelable) {
        // No dialog is built for a missing or finishing activity.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        // Built once and reused; only the cancelable flag changes between calls.
        if (proDialog == null) {
            proDialog = new Dialog(mContext, R.style.DialogNoDimenPure);
            proDialog.setContentView(View.inflate(mContext, R.layout.progress_bar, null));
            proDialog.setCanceledOnTouchOutside(false);
        }
        proDialog.setCancelable(cancelable);
        // An already shown dialog is not shown again, so repeated calls still leave a single
        // dialog.
        if (!proDialog.isShowing()) {
            proDialog.show();
        }
    }

    public void hideProgress() {
        // Does nothing when no dialog was built or it is already hidden.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }

    /**
     * Same as the root BaseActivity: md5 of the joined params plus the salt of NativeClass.get(10).
     */
    public String getParamSign(String... params) {
        StringBuilder paramStr = new StringBuilder();
        // Params are joined with no separator, so ("ab", "c") and ("a", "bc") give the same
        // signature. For example, getParamSign("12", "34") hashes "1234" followed by the salt.
        for (String param : params) {
            paramStr.append(param);
        }
        // Logs the joined string before the salt is added.
        LogManager.e("加密前的串为：" + paramStr.toString());
        return NativeClass.md5(mContext, paramStr.toString() + NativeClass.get(mContext, 10));
    }

    public String getDeviceToken() {
        // The md5 of the phone's unique number, followed by a fixed suffix.
        return NativeClass.md5(mContext, PhoneUtils.getPhoneUniqueNum(mContext)) + "_xxx";
    }

    public String getDeviceModel() {
        return android.os.Build.MODEL;
    }
}
