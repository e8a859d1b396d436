/*
 * Abstract base screen for the app's activities. onCreate styles the status and navigation bars,
 * locks portrait, registers the screen with two stack managers, sets the layout from getLayoutId,
 * binds the optional header views and EventBus, reads the logged-in user, and calls iniView before
 * the status bar hooks run. Subclasses change the look by overriding allowTransitionAnim,
 * allowTransparentStatus and colorfulStatuesBar, and fill the header through the setTitle
 * overloads. Picked photos come back through onActivityResult into setPhotoImage, which writes a
 * compressed copy into the cache folder. One progress dialog is shared by showProgress,
 * hideProgress, onStop and onDestroy.
 */
package com.peldanex.asouti;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvanex.manager.ActivityStackManager;
import com.telvanex.statusview.Sofia;
import com.telvanex.utils.BitmapCompressor;
import com.telvanex.utils.StatusBarUtil;
import com.telvanex.utils.UIUtils;
import com.telvanex.widght.CircleTransform;
import com.telvanex.widght.PicassoImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.engine.img.DefaultImageLoader;
import com.peldanex.asouti.manager.net.AppManager;
import com.peldanex.asouti.manager.net.LogManager;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.PhoneUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so that taps on the header back arrow iv_left reach onClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate and onResume. showProgress replaces it with the parent activity when
     * one exists and builds the dialog on that context.
     */
    public Activity mContext;
    /**
     * Layout resource passed to setContentView in onCreate, before the header views are bound.
     */
    protected abstract int getLayoutId();

    /**
     * Called once from onCreate after the layout is bound and application and user are set, so
     * subclasses can use the header fields and user here.
     */
    public abstract void iniView();

    /**
     * The header views are bound optionally, so a layout without them leaves these fields null.
     * Every header setter below checks for null first.
     */
    @BindView(R.id.common_head)
    RelativeLayout common_head;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private Unbinder mUnbinder;
    /**
     * The one progress dialog. showProgress creates it on demand, onStop clears it when it is
     * hidden, and onDestroy dismisses it when it is showing.
     */
    private Dialog proDialog;
    /**
     * Passed to setPhotoImage by onActivityResult. It is null until setIvPhoto is called.
     */
    private ImageView ivPhoto;
    private ArrayList<ImageItem> images;
    private ImagePicker imagePicker;

    private TextView tvText;
    public BaseApplication application;
    /**
     * Created on the first displayImg call and reused after that.
     */
    public DefaultImageLoader il;
    /**
     * Set true at the end of onDestroy. showProgress and hideProgress call the Activity method
     * isDestroyed(), not this field.
     */
    public boolean isDestroyed;

    public ImageView getIvPhoto() {
        return ivPhoto;
    }

    public void setIvPhoto(ImageView ivPhoto) {
        this.ivPhoto = ivPhoto;
    }

    /**
     * Logged-in user, read from BaseApplication in onCreate. Nothing in this class refreshes it
     * afterwards.
     */
    public User user;
    private int UMENG_REQUESTCODE = 1;


    @Subscribe
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar styling is wrapped so that a failure in either status bar helper is only logged
        // and does not stop onCreate.
        try {

            Sofia.with(this)
                    .statusBarDarkFont()
                    .statusBarBackground(R.color.white)
                    .navigationBarBackground(R.color.black);//修改底部导航颜色

            StatusBarUtil.setStatusBarColor(this, R.color.white);//改变状态栏颜色
            // setNavigationBarColor exists only from API 21, hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                this.getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //隐藏输入法
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); //弹出窗口，输入法不遮挡

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Registers the screen with ActivityStackManager. AppManager also receives it at the end
        // of onCreate, and finish pops it from there.
        ActivityStackManager.getInstance().addActivity(this);
        // Window features must be requested before the content view is set.
        transitionAnimation(isTransitionAnimationSupport()&&allowTransitionAnim());
        //BUTTER KNIFE
        setContentView(getLayoutId());
        // The Unbinder is kept so that onDestroy can clear the bound header fields.
        mUnbinder=ButterKnife.bind(this);
        //EVENTBUS
        EventBus.getDefault().register(this);

        // The back arrow is optional in layouts, so the listener is set only when the view was
        // found.
        if (null!=iv_left){
            iv_left.setOnClickListener(this);
        }

        // application and user are read before iniView so that subclasses can use them there.
        application= BaseApplication.getAppContext();
        user=application.getLoginUser();

        iniView();
        // Translucency is applied only on API 19+ when the subclass allows it. A colour is applied
        // only when colorfulStatuesBar returns a non-zero value.
        transparentStatusbar(isTransparentSupport()&&allowTransparentStatus());
        doSomethingBeforeSetContentView();
        setStatuesBarColor(colorfulStatuesBar());
        mContext = this;
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Butterknife
        ButterKnife.bind(this);
        // AppManager tracks the screen so that finish can pop it.
        AppManager.getInstance().put(this);

    }

    public void setTitle(String title){
        if(tv_title!=null){tv_title.setText(title);}

    }
    /**
     * Shows rightText in tv_right and hides the back arrow when showLeft is false. This overload
     * never makes the arrow visible again.
     */
    public void setTitle(boolean showLeft,String title,String rightText){
        if(tv_title!=null){tv_title.setText(title);}
        if(tv_right!=null){tv_right.setText(rightText);tv_right.setVisibility(View.VISIBLE);}
        if(!showLeft&&iv_left!=null){iv_left.setVisibility(View.GONE);}
    }
    /**
     * Same as the text overload, but shows righticon in iv_right instead of text.
     */
    public void setTitle(boolean showLeft,String title,int righticon){
        if(tv_title!=null){tv_title.setText(title);}
        if(iv_right!=null){iv_right.setImageResource(righticon);iv_right.setVisibility(View.VISIBLE);}
        if(!showLeft&&iv_left!=null){iv_left.setVisibility(View.GONE);}
    }
    /**
     * Replaces the back arrow's image and makes the arrow visible, even if it was hidden earlier.
     */
    public void setTitle(int lefticon,String title){
        if(tv_title!=null){tv_title.setText(title);}
        if(iv_left!=null){iv_left.setImageResource(lefticon);iv_left.setVisibility(View.VISIBLE);}
    }
    public void setTitleNoLeft(String title){
        if(tv_title!=null){tv_title.setText(title);}
        if(iv_left!=null){iv_left.setVisibility(View.GONE);}
    }
    /**
     * background and textcolor are colour resource ids resolved through getResources().getColor.
     * textcolor is applied to both the title and the right text.
     */
    public void setTitleBackground(int background,int leftres,int textcolor){
        if(common_head!=null){common_head.setBackgroundColor(getResources().getColor(background)) ;}
        if(iv_left!=null){iv_left.setImageResource(leftres);}
        if(tv_title!=null){tv_title.setTextColor(getResources().getColor(textcolor));}
        if(tv_right!=null){tv_right.setTextColor(getResources().getColor(textcolor));}

    }
    protected  void openActivity(Class <?> clazz) {
        openActivity(clazz, null);
    }
    /**
     * The request code goes to startActivityForResult, so the result arrives in onActivityResult.
     * There, codes 1001 and 1002 are handled by setPhotoImage.
     */
    protected  void openActivity(Class <?> clazz, int requestCode) {
        openActivity(clazz, null, requestCode);
    }

    public void openActivity(Class <?> clazz, Bundle bundle) {
        Intent im = new Intent(this, clazz);
        // Extras are copied only when a bundle is given, so a null bundle starts the screen
        // without extras.
        if (bundle != null) {
            im.putExtras(bundle);
        }
        startActivity(im);
    }

    public void openActivity(Class <?> clazz, Bundle bundle, int requestCode) {
        Intent im = new Intent(this, clazz);
        if (bundle != null) {
            im.putExtras(bundle);
        }
        startActivityForResult(im, requestCode);
    }

    /**
     * Whatever code is passed is sent back to the caller.
     */
    public void finishActivity(int resultCode, Intent it) {
        // setResult must run before finish for the caller to receive resultCode and it.
        setResult(resultCode, it);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back arrow: the keyboard is closed with the arrow's window token before finishing,
            // so it is not left open over the previous screen.
            case R.id.iv_left:
                {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
            }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed to setPhotoImage. Codes other than
        // 1001 and 1002 just return null, and the returned file is not used here.
        setPhotoImage(requestCode, data, getIvPhoto());
    }

    /**
     * Saves the first picked image to a file.
     *
     * @return file, or null if nothing was picked
     */
    public File  setPhotoImage(int requestCode, Intent data, ImageView imageview) {
        // Stays null for other request codes, for a null Intent and for an empty selection.
        File imgFile = null;
        switch (requestCode) {
            case 1001:
                if (requestCode == 1001 && data != null) {
                    // Only images.get(0) is used, even if several images were picked.
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images.size() > 0) {
                        // The compressed copy goes to the cache folder, so the user's photo is
                        // left as it is. Here the returned file replaces imgFile.
                        imgFile = new File(getCacheDir(), new File(images.get(0).path).getName());
                        imgFile = BitmapCompressor.inputstreamtofile(BitmapCompressor.decodeInputStreamFromImagePath(images.get(0).path), imgFile);
                    }
                }
                break;
            case 1002:
                if (requestCode == 1002 && data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images.size() > 0) {
                        // Example: a pick at /storage/DCIM/a.jpg is written to
                        // getCacheDir()/a.jpg. A later pick of a file with the same name
                        // overwrites that cache file.
                        imgFile = new File(getCacheDir(), new File(images.get(0).path).getName());
                        // The return value is not kept, so the caller gets the cache File built
                        // above.
                        BitmapCompressor.inputstreamtofile(BitmapCompressor.decodeInputStreamFromImagePath(images.get(0).path), imgFile);//压缩
                    }
                }
                break;
        }


        return imgFile;

    }

    /**
     * Saves the first picked image to a file and shows it in the given view.
     *
     * @return file, or null if nothing was picked
     */
    public File setPhotoImage(int requestCode, Intent data, ImageView imageview, int transform) {
        File imgFile = null;
        switch (requestCode) {
            case 1001:
                if (requestCode == 1001 && data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images.size() > 0) {
                        // The compressed copy is written first and Picasso then loads that cache
                        // file, so the view shows the compressed image, not the original.
                        imgFile = new File(getCacheDir(), new File(images.get(0).path).getName());
                         BitmapCompressor.inputstreamtofile(BitmapCompressor.decodeInputStreamFromImagePath(images.get(0).path), imgFile);
                        // Only 1 gives a round image.
                        if (transform == 1) {
                            // Picasso's memory cache is bypassed because the cache file at this path
                            // was just rewritten, and a cached bitmap would show the old image.
                            Picasso.with(UIUtils.getContext()).load(imgFile).transform(new CircleTransform()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageview);

                        } else {
                            // fit() scales the image to the view's measured size. The transform
                            // branch above does not call fit().
                            Picasso.with(UIUtils.getContext()).load(imgFile).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).fit().into(imageview);

                        }
                    }
                }
                break;
            case 1002:
                if (requestCode == 1002 && data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images.size() > 0) {
                        // Same steps as the 1001 branch.
                        imgFile = new File(getCacheDir(), new File(images.get(0).path).getName());
                        BitmapCompressor.inputstreamtofile(BitmapCompressor.decodeInputStreamFromImagePath(images.get(0).path), imgFile);//压缩
                        if (transform == 1) {
                            Picasso.with(UIUtils.getContext()).load(imgFile).transform(new CircleTransform()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageview);

                        } else {
                            Picasso.with(UIUtils.getContext()).load(imgFile).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).fit().into(imageview);

                        }
                    }
                }
                break;
        }

        return imgFile;
    }
    /**
     * Configures the instance from ImagePicker.getInstance() only on the first call. Later calls
     * find imagePicker set and change nothing.
     */
    private void initImagePicker() {
        if (imagePicker == null) {
            imagePicker = ImagePicker.getInstance();
            imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
            imagePicker.setShowCamera(false);                      //显示拍照按钮
            imagePicker.setCrop(false);                            //允许裁剪（单选才有效）
            imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
            imagePicker.setSelectLimit(1);                        //选中数量限制
            imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
            imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
            imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
            imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
            imagePicker.setOutPutY(1000); //保存文件的高度。单位像素
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset to this because showProgress may have switched it to the parent activity.
        mContext = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the reference makes the next showProgress build a fresh dialog. One still
        // showing is kept, so hideProgress can close it when its request ends.
        if (proDialog != null && !proDialog.isShowing()) {
            proDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * @param params 需要加密的参数
     */
    public String getParamSign(String... params) {
        String newparam = null;
        if (params != null) {
            int length = params.length;
            StringBuilder paramStr = new StringBuilder();
            for (int i = 0; i < length; i++) {
                paramStr.append(params[i]);
            }
            LogManager.e("加密前的串为：" + paramStr.toString());
            newparam = NativeClass.md5(this, paramStr.toString() + NativeClass.get(this, 10));
        }
        return newparam;
    }

    /**
     * Passes the phone number from PhoneUtils.getPhoneUniqueNum through NativeClass.md5 and
     * appends a fixed suffix. It reads mContext, which is set only once onCreate has run.
     */
    public String getDeviceToken() {
        return NativeClass.md5(this, PhoneUtils.getPhoneUniqueNum(mContext)) + "_xxx";
    }


    public String getDeviceModel() {
        return android.os.Build.MODEL;
    }


    /**
     * 0 means keep the theme's colour. Any other value is used directly as an ARGB colour, not a
     * resource id, and only on API 21+ where setStatusBarColor exists.
     */
    private void setStatuesBarColor(int color) {
        if (color != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(color);
        }


    }

    private void transitionAnimation(boolean b) {
        if (b) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
    }

    public boolean isTransparentSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    private boolean isTransitionAnimationSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * allowTransitionAnim, allowTransparentStatus and colorfulStatuesBar are all off by default. A
     * subclass overrides them to opt in, and onCreate combines the two booleans with the API
     * checks.
     */
    public boolean allowTransitionAnim() {
        return false;
    }

    public boolean allowTransparentStatus() {
        return false;
    }

    public int colorfulStatuesBar() {
        return 0;
    }

    /**
     * FLAG_TRANSLUCENT_STATUS lets the layout draw under the status bar. onCreate passes true only
     * on API 19+ when allowTransparentStatus returns true.
     */
    public void transparentStatusbar(boolean allow) {
        if (allow) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * Empty hook that onCreate calls after iniView and transparentStatusbar.
     */
    public void doSomethingBeforeSetContentView() {
    }

    //1.主线程标记
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
    }
    //2.在工程中post，需在子类重写onMessageEvent方法（不仅仅是String类型）
    public void  rxPost(String type,Object object){
        // Wraps type and payload in an EvenBusBean, so only subscribers taking that bean type
        // receive it. The one-argument overload posts the object itself, which is matched by its
        // own class.
        EvenBusBean bean=new EvenBusBean(type,object);
        EventBus.getDefault().post(bean);
    }
    //2.在工程中post，需在子类重写onMessageEvent方法（不仅仅是String类型）
    public void  rxPost(Object object){
        EventBus.getDefault().post(object);
    }

    @Override
    protected void onDestroy() {

        // Unregistering first stops events from reaching a screen that is being torn down.
        EventBus.getDefault().unregister(this);// 解除注册
        // A progress dialog still showing would leak the window.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
        super.onDestroy();
        // Clears the bound header fields. A second unbind on the same Unbinder throws
        // IllegalStateException.
        mUnbinder.unbind();
        isDestroyed=true;
    }

    @Override
    public void finish() {
        // Runs on every finish, including the back arrow and finishActivity, so AppManager is
        // popped each time.
        AppManager.getInstance().pop();

        super.finish();

    }

    public void showProgress() {
        // The default message is 请稍后... ("please wait").
        showProgress("请稍后...", true);
    }


    public void showProgress(boolean cancel) {
        showProgress("请稍后...", cancel);
    }

    public void showProgress(String message) {
        showProgress(message, true);
    }

    /**
     * Display the progress dialog
     *
     * @param message Progress dialog display text
     */
    public void showProgress(String message, boolean cancel) {
        // Skipped when the activity is destroyed or finishing, because showing a dialog on a
        // window that is gone throws.
        if (!isDestroyed() && !isFinishing()) {
            if (null == proDialog) {
                if (getParent() != null) {
                    mContext = this.getParent();
                }
                // Built once and reused until onStop clears a hidden one. The cancel argument is
                // not applied to it.
                proDialog = new Dialog(mContext, R.style.DialogNoDimenPure);

                View view = View.inflate(mContext, R.layout.progress_bar, null);
                view.setVisibility(View.VISIBLE);
                proDialog.setCanceledOnTouchOutside(false);

                proDialog.setContentView(view);
                proDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(final DialogInterface dialog) {
                    }

                });
            }
            // A dialog that is already showing is dismissed and shown again, so repeated calls
            // leave a single dialog on screen.
            if (proDialog.isShowing()) {
                proDialog.dismiss();
            }
            proDialog.show();
        }
    }

    /**
     * Hide the progress dialog.
     */
    public void hideProgress() {
        // Does nothing once the activity is finishing or destroyed. onDestroy dismisses a showing
        // dialog itself.
        if (!isDestroyed() && !isFinishing()) {
            if (null != proDialog && proDialog.isShowing()) {
                proDialog.dismiss();
            }
        }
    }

    public void toast(String message) {
        PhoneUtils.toast(this, message);
    }

    public void toast(String message, int lenth) {
        PhoneUtils.toast(this, message, lenth);
    }

    /**
     * 使用DefaultImageLoader显示网络图片
     */
    public void displayImg(String imagePath, ImageView target) {
        //第一次调用或者loader为null，才会被创建
        if (il == null) {
            il = new DefaultImageLoader(getApplicationContext());

        }
        // Passes true as the circle flag, so this gives the same result as displayImg(imagePath,
        // target, true).
        il.showImg(imagePath, target, true);
    }

    //扩展方法，灵活设置加载图片的方式
    public void displayImg(String imagePath, ImageView target, boolean isCircle) {
        //第一次调用或者loader为null，才会被创建
        if (il == null) {
            il = new DefaultImageLoader(getApplicationContext());

        }
        il.showImg(imagePath, target, isCircle);
    }
    /*扩展EditTest，使点击空白区键盘消失
          * */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so each tap hides the keyboard at most once. The event is
        // always passed on to super so that views still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {
                UIUtils.hideSoftInput(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
