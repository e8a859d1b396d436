/*
 * Bottom-anchored dialog with camera, gallery and cancel entries. A tap on any of them closes it,
 * and camera or gallery taps are passed on to the registered OnClickiListener. onCreate sets the
 * layout, binds the three TextViews, attaches one shared click handler, then sizes and animates
 * the window.
 */
package com.peldanex.asouti.widght;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldanex.asouti.R;

public class VipPurchesDialog extends Dialog {
    private Context mContext;
    private Click clickHandler;
    private OnClickiListener listener;
    @BindView(R.id.img_camera)
    TextView imgCamera;
    @BindView(R.id.img_gallary)
    TextView imgGallary;
    @BindView(R.id.cancle)
    TextView cancle;

    public VipPurchesDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public VipPurchesDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_img_dialog);
        // Binding must follow setContentView and come before the listener setup, because the
        // fields stay null until bound.
        ButterKnife.bind(this);
        clickHandler = new Click();
        imgCamera.setOnClickListener(clickHandler);
        imgGallary.setOnClickListener(clickHandler);
        cancle.setOnClickListener(clickHandler);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopDown2UpWindowAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Width is 90% of the screen, e.g. 972 px on a 1080 px display; height wraps the content.
        lp.width = (int) (displayMetrics.widthPixels * 0.9f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * 点击相机 或者是相册或者是取消
     */
    private class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dismisses before dispatch, so cancel needs no case of its own and callbacks run with
            // the dialog already closing.
            dismiss();
            switch (v.getId()) {
                case R.id.img_camera:
                    // With no listener set, taps only close the dialog.
                    if (listener != null) {
                        listener.onCameraClick();
                    }
                    break;
                case R.id.img_gallary:
                    if (listener != null) {
                        listener.onGallaryClick();
                    }
                    break;
            }
        }
    }

    public void setOnClickiListener(OnClickiListener listener) {
        this.listener = listener;
    }

    public interface OnClickiListener {
        public void onCameraClick();

        public void onGallaryClick();
    }
}
