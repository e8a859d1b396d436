/*
 * Bottom-anchored dialog offering camera or gallery, sized to 90% of the screen width. onCreate
 * inflates the layout, binds the three views with ButterKnife and routes all of them to one click
 * handler. That handler always dismisses first and then tells the optional listener which choice
 * was made; cancel only dismisses.
 */
package com.peldanex.asouti.widght;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldanex.asouti.R;

/**
 * 功能：头像选择
 */

public class ImageChooseDialog extends Dialog {
    @BindView(R.id.img_camera)
    TextView imgCamera;
    @BindView(R.id.img_gallary)
    TextView imgGallary;
    @BindView(R.id.cancle)
    TextView cancle;
    /**
     * Kept to read display metrics when sizing the window in onCreate.
     */
    private Context mContext;
    private Click click;
    private OnClickiListener clickListener;

    public ImageChooseDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public ImageChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_img_dialog);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        click = new Click();
        imgCamera.setOnClickListener(click);
        imgGallary.setOnClickListener(click);
        cancle.setOnClickListener(click);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.PopDown2UpWindowAnim);

        // 获得窗口对象的布局参数
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // E.g. a 1080-pixel-wide display gives a 972-pixel-wide dialog.
        lp.width = (int) (width * 0.9f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * May be set before or after the dialog is shown, since the handler reads the listener at
     * click time.
     */
    public void setOnClickiListener(OnClickiListener listener) {
        this.clickListener = listener;
    }

    private class Click implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Dismisses for every button before the switch, which is how cancel closes the dialog
            // without a case of its own.
            ImageChooseDialog.this.dismiss();
            switch (v.getId()) {
                case R.id.img_camera:
                    if (clickListener != null) {
                        clickListener.onCameraClick();
                    }
                    break;
                case R.id.img_gallary:
                    if (clickListener != null) {
                        clickListener.onGallaryClick();
                    }
                    break;
            }
        }
    }


    public interface OnClickiListener {
        void onCameraClick();

        void onGallaryClick();
    }
}
