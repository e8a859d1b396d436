/*
 * Shows one image full-screen in a dialog. The caller sets a URL with setImgUrl, and show() loads
 * it through Glide into a PhotoView inflated in onCreate. Tapping the image dismisses the dialog.
 * The URL is read only in show(), so it must be set before show() is called.
 */
package com.peldanex.asouti.widght;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.peldanex.asouti.R;

import uk.co.senab.photoview.PhotoView;

public class PreviewDialog extends Dialog {
    private Context mContext;
    private String imgUrl;
    private Click clickListener;

    PhotoView photoView;

    public PreviewDialog(Context context) {
        super(context);
        mContext = context;
    }

    public PreviewDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, so its root layout params are ignored and the
        // window size is set explicitly below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_preview, null);
        setContentView(view);
        photoView = view.findViewById(R.id.zim);
        clickListener = new Click();
        photoView.setOnClickListener(clickListener);
        Window w = getWindow();
        w.setWindowAnimations(R.style.AlphaInOutAnim);
        WindowManager.LayoutParams lp = w.getAttributes();
        // Setting MATCH_PARENT on both width and height stretches the dialog window across the
        // whole screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
    }

    private class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            PreviewDialog.this.dismiss();
        }
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public void show() {
        // On the first display, super.show() runs onCreate, so photoView already exists when Glide
        // loads into it on the next line.
        super.show();
        //用PhotoView来装载
        Glide.with(mContext).load(imgUrl).into(photoView);
    }
}
