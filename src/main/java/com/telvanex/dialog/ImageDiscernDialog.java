/*
 * Shows a CustomDialogBuilder popup holding the dialog_image_discern layout, with share, save and
 * QR-code actions. The constructor builds the dialog and inflates the view, and it wires all three
 * views to this class's onClick. onClick calls the matching ImageDiscernCallback method and then
 * dismisses the dialog. getShowDialog hides the share and QR-code rows each time it runs, so
 * showDiscernQrcodeView(true) only takes effect when called after it.
 */
package com.telvanex.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvanex.R;
import com.telvanex.utils.UIUtils;

public class ImageDiscernDialog implements View.OnClickListener {

    private Context context;
    private View view;
    private LinearLayout ll_share;
    private TextView tv_save;
    private LinearLayout ll_discern_qrcode;
    private CustomDialogBuilder dialogBuilder;
    /**
     * onClick calls this without a null check, so the constructor argument must not be null.
     */
    private ImageDiscernCallback imageDiscernCallback;

    public ImageDiscernDialog(Context context, ImageDiscernCallback imageDiscernCallback){
        this.context=context;
        this.imageDiscernCallback=imageDiscernCallback;
        dialogBuilder=new CustomDialogBuilder(context).builder();
        dialogBuilder.setDialogBackground(R.drawable.radius_white_bg_1dp);
        initView();
    }

    private void initView() {
        view=UIUtils.inflate(context, R.layout.dialog_image_discern);
        ll_share=view.findViewById(R.id.ll_share);
        tv_save=view.findViewById(R.id.tv_save);
        ll_discern_qrcode=view.findViewById(R.id.ll_discern_qrcode);
        ll_share.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        ll_discern_qrcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_share) {
            imageDiscernCallback.onSendImage();
            // Dismissing after the callback means the callback runs while the dialog is still on
            // screen.
            dialogBuilder.dismiss();
        }else if (v.getId() == R.id.tv_save) {
            imageDiscernCallback.onSaveImage();
            dialogBuilder.dismiss();
        }else if (v.getId() ==R.id.ll_discern_qrcode) {
            imageDiscernCallback.onDiscernQrcode();
            dialogBuilder.dismiss();
        }
    }

    public void showDiscernQrcodeView(boolean isShow){
        if(isShow){
            ll_discern_qrcode.setVisibility(View.VISIBLE);
        }else{
            ll_discern_qrcode.setVisibility(View.GONE);
        }
    }

    public void getShowDialog() {
        ll_share.setVisibility(View.GONE);
        ll_discern_qrcode.setVisibility(View.GONE);
        // An empty message and setNewCustomView put the inflated view in the dialog, and a tap
        // outside it may close it.
        dialogBuilder
                .setDefault()
                .setMessage("")
                .setNewCustomView(view,context)
                .isCancelableOnTouchOutside(true)
                .show();
    }

    public interface ImageDiscernCallback {

        void onDiscernQrcode();

        void onSaveImage();

        void onSendImage();

    }
}
