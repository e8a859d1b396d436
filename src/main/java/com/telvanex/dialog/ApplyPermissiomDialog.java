/*
 * Wraps an Android Dialog that shows a permission prompt with a title and apply and cancel
 * buttons, configured through chained calls. The constructor keeps the context, builder() inflates
 * the layout and creates the Dialog, and each setter then changes those views or the dialog before
 * show() and dismiss().
 */
package com.telvanex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telvanex.R;
import com.telvanex.utils.StringUtil;

public class ApplyPermissiomDialog {

    private Context context;
    private Dialog dialog;

    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_apply;
    private Button btn_cancel;
    private Display display;

    public ApplyPermissiomDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must run before any setter, show() or dismiss(), because they all use the views and dialog
     * first assigned here.
     */
    public ApplyPermissiomDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_apply_permissiom, null);

        // 获取自定义Dialog布局中的控件
        txt_title = view.findViewById(R.id.txt_title);
        txt_msg = view.findViewById(R.id.txt_msg);
        btn_apply = view.findViewById(R.id.btn_apply);
        btn_cancel = view.findViewById(R.id.btn_cancel);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }


    /**
     * Replaces any earlier listener on the button. Nothing here closes the dialog on click, so the
     * listener must call dismiss() if it should close.
     */
    public ApplyPermissiomDialog setCancelButton(View.OnClickListener onClickListener) {
        btn_cancel.setOnClickListener(onClickListener);
        return this;
    }

    public ApplyPermissiomDialog setConfirmButton(View.OnClickListener onClickListener) {
        btn_apply.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 设置标题
     */
    public ApplyPermissiomDialog setTitle(String title) {
        // A null, empty or blank title falls back to the fixed default text instead of leaving the
        // title empty.
        if (StringUtil.isBlank(title)) {
            txt_title.setText("提示");
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    /**
     * 设置点击外部的时候是否取消
     */
    public ApplyPermissiomDialog isCancelableOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 设置点击返回键的时候是否取消
     */
    public ApplyPermissiomDialog isCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * 关闭
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 显示
     */
    public void show() {
        dialog.show();
    }
}
