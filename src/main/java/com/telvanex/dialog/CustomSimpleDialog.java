/*
 * Builds and shows AlertDialog popups with one or two buttons and sends button taps to callbacks.
 * Each int overload turns a string resource id into text with UIUtils.getString and calls the next
 * overload with the arguments in the same order. The single-button chain ends in the four-argument
 * String method, and the short two-button chain ends in the three-String one. Where a tap is
 * reported, the confirming button passes the id given to the show call to onDialogButtonOk. Some
 * two-button forms also send the other button to a DialogCancelCallback.
 */
package com.telvanex.dialog;

import android.content.Context;
import android.view.View;

import com.telvanex.R;
import com.telvanex.utils.UIUtils;

public class CustomSimpleDialog {
    /**
     * Every AlertDialog this class builds is created with this context.
     */
    private Context context;
    /**
     * May be null; every click handler checks it before calling onDialogButtonOk.
     */
    private DialogCallback dialogCallback;

    /**
     * No callback is set, so button clicks report only to a callback that a call passes itself.
     */
    public CustomSimpleDialog(Context context){
        this(context,null);
    }

    public CustomSimpleDialog(Context context,DialogCallback dialogCallback){
        this.context=context;
        this.dialogCallback=dialogCallback;
    }

    /**
     * Only the title id is resolved here before delegating. The int overloads below resolve one id
     * per step: (int,int,int) goes to (int,int,String), then (int,String,String), then the
     * all-String method.
     */
    public void getSimpleSingleBtn(int title,String msg,String content,Object id){
        getSimpleSingleBtn(UIUtils.getString(title),msg ,content,id);
    }

    public void getSimpleSingleBtn(String title,int msg,String content,Object id){
        getSimpleSingleBtn(title,UIUtils.getString(msg),content,id);
    }

    public void getSimpleSingleBtn(int title,int msg,String content,Object id){
        getSimpleSingleBtn(title,UIUtils.getString(msg),content,id);
    }

    public void getSimpleSingleBtn(int title,int msg,int content,Object id){
        getSimpleSingleBtn(title,msg,UIUtils.getString(content),id);
    }

    public void getSimpleSingleBtn(String title,String msg,int content,Object id){
        getSimpleSingleBtn(title,msg,UIUtils.getString(content),id);
    }

    public void getSimpleSingleBtn(String title,int msg,int content,Object id){
        getSimpleSingleBtn(title,UIUtils.getString(msg),content,id);
    }

    public void getSimpleSingleBtn(String title, String msg) {
        // The button label comes from R.string.btn_confirm_text and the listener is empty, so a
        // tap never reaches dialogCallback.
        new AlertDialog(context).builder().setTitle(title).setMsg(msg)
                .setNegativeButton(UIUtils.getString(R.string.btn_confirm_text),new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     *单按钮dialog
     */
    public void getSimpleSingleBtn(String title, String msg, String content, final Object id) {
        // msg becomes the button's label and content becomes the body text. The only button is set
        // as the negative button, yet a tap still reports onDialogButtonOk.
        new AlertDialog(context).builder().setTitle(title).setMsg(content)
                .setNegativeButton(msg,new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if(dialogCallback!=null){
                            dialogCallback.onDialogButtonOk(id);
                        }
                    }
                }).show();
    }

    /**
     * 单按钮，按钮不能取消dialog
     */
    public void getSimpleSingleBtnCancelable(String title, String msg, String content, final Object id) {
        // Differs from getSimpleSingleBtn only by calling setCancelable(false) on the builder.
        new AlertDialog(context).builder().setTitle(title).setMsg(content)
                .setCancelable(false)
                .setNegativeButton(msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogCallback != null) {
                            dialogCallback.onDialogButtonOk(id);
                        }
                    }
                }).show();
    }

    /**
     * 基础提示
     */
    public void getSimpleTwoBtn(int title, String posi, String msg, Object id){
        getSimpleTwoBtn(UIUtils.getString(title), posi, msg, id);
    }

    public void getSimpleTwoBtn(int title, int posi, String msg, Object id){
        getSimpleTwoBtn(title,UIUtils.getString(posi), msg, id);
    }

    public void getSimpleTwoBtn(int title, int posi, int msg, Object id){
        getSimpleTwoBtn(title,posi, UIUtils.getString(msg), id);
    }

    public void getSimpleTwoBtn(int title, String posi, int msg, Object id){
        getSimpleTwoBtn(title,posi, UIUtils.getString(msg), id);
    }

    public void getSimpleTwoBtn(String title, String posi, int msg, Object id){
        getSimpleTwoBtn(title,posi, UIUtils.getString(msg), id);
    }

    public void getSimpleTwoBtn(String title, int posi, int msg, Object id){
        getSimpleTwoBtn(title,UIUtils.getString(posi), msg, id);
    }

    public void getSimpleTwoBtn(String title, String posi, final String msg, final Object id){
        // Only the positive button reaches dialogCallback. The negative button is added with a
        // listener alone, and that listener is empty.
        new AlertDialog(context).builder().setTitle(title).setMsg(msg)
                .setPositiveButton(posi, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(dialogCallback!=null){
                            dialogCallback.onDialogButtonOk(id);
                        }
                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * Here the negative button gets its own label, neg, and reports to dialogCancelCallback. That
     * callback is not null-checked, so it must be non-null whenever that button can be tapped.
     */
    public void getSimpleTwoBtn(final DialogCancelCallback dialogCancelCallback, String title, String neg, String posi, String msg, final Object id) {
        new AlertDialog(context).builder().setTitle(title).setMsg(msg)
                .setPositiveButton(posi, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(dialogCallback!=null){
                            dialogCallback.onDialogButtonOk(id);
                        }
                    }
                })
                .setNegativeButton(neg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCancelCallback.onDialogButtonCancel();
                    }
                }).show();

    }

    /**
     * The dialogCallback parameter shadows the field, so the field is reached as
     * CustomSimpleDialog.this.dialogCallback; the field is called first, then the parameter, each
     * when it is set.
     */
    public void getSimpleTwoBtn(final DialogCallback dialogCallback, final DialogCancelCallback dialogCancelCallback, String title, String neg, String posi, String msg, final Object id) {
        new AlertDialog(context).builder().setTitle(title).setMsg(msg)
                .setPositiveButton(posi, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CustomSimpleDialog.this.dialogCallback!=null){
                            CustomSimpleDialog.this.dialogCallback.onDialogButtonOk(id);
                        }
                        if(dialogCallback!=null){
                            dialogCallback.onDialogButtonOk(id);
                        }
                    }
                })
                .setNegativeButton(neg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCancelCallback.onDialogButtonCancel();
                    }
                }).show();

    }

    /**
     * Click routing is the same as in the overload above, with img passed to setIv before the
     * title and message are set.
     */
    public void getSimpleTwoBtn(final DialogCallback dialogCallback, final DialogCancelCallback dialogCancelCallback, String title, String neg, String posi, String msg, final Object id, int img) {
        new AlertDialog(context).builder()
                .setIv(img)
                .setTitle(title).setMsg(msg)
                .setPositiveButton(posi, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CustomSimpleDialog.this.dialogCallback!=null){
                            CustomSimpleDialog.this.dialogCallback.onDialogButtonOk(id);
                        }
                        if(dialogCallback!=null){
                            dialogCallback.onDialogButtonOk(id);
                        }
                    }
                })
                .setNegativeButton(neg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCancelCallback.onDialogButtonCancel();
                    }
                }).show();

    }

    /**
     * Adds setMsgColor(colorID) to the previous overload. The id argument now comes after colorID,
     * so the two overloads take their last arguments in a different order.
     */
    public void getSimpleTwoBtn(final DialogCallback dialogCallback, final DialogCancelCallback dialogCancelCallback, String title, String neg, String posi, String msg, int colorID, final Object id, int img) {
        new AlertDialog(context).builder()
                .setIv(img)
                .setTitle(title).setMsg(msg)
                .setMsgColor(colorID)
                .setPositiveButton(posi, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CustomSimpleDialog.this.dialogCallback!=null){
                            CustomSimpleDialog.this.dialogCallback.onDialogButtonOk(id);
                        }
                        if(dialogCallback!=null){
                            dialogCallback.onDialogButtonOk(id);
                        }
                    }
                })
                .setNegativeButton(neg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCancelCallback.onDialogButtonCancel();
                    }
                }).show();

    }

    /**
     * Receives the id passed to the method that showed the dialog, unchanged, so one
     * implementation can handle several dialogs by id.
     */
    public interface DialogCallback{
        void onDialogButtonOk(Object id);
    }

    /**
     * Takes no arguments, so the id never reaches the cancel path.
     */
    public interface DialogCancelCallback{
        void onDialogButtonCancel();
    }
}
