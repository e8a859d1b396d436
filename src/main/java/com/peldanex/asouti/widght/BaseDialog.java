/*
 * Builds and shows a themed alert dialog from one inflated layout. The Builder collects texts,
 * colours, listeners and the cancel flag, and create() applies them to the views, showing the
 * subtitle, icon and close mark only when they were given and hiding any button without text. Each
 * button click calls its listener with the dialog and its BUTTON_ constant, then dismisses the
 * dialog. The dialog keeps its message view so callers can change the text after it is shown.
 */
package com.peldanex.asouti.widght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldanex.asouti.R;

/**
 * Alert with a title, an optional subtitle and icon, a message and up to two buttons (negative on
 * the left, positive on the right). A button runs its listener, then closes the dialog.
 */
public class BaseDialog extends Dialog {

    /**
     * Set only by Builder.create, so it is null on a dialog made with the constructor directly.
     */
    private TextView msg;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The message view, so a shown dialog's text can be changed.
     */
    public TextView getMsg() {
        return msg;
    }

    public static class Builder {
        private Context context;
        private int theme;
        private String title;
        private String subTitle;
        private String message;
        private int icon;
        private int msgColor;
        private int btnTextColor;
        /**
         * True by default, so both the back key and an outside touch cancel the dialog unless
         * setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnDismissListener dismissListener;
        private View.OnClickListener exitListener;

        public Builder(Context context) {
            this(context, R.style.ShareDialogStyle);
        }

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setMsgColor(int color) {
            this.msgColor = color;
            return this;
        }

        public Builder setBtnTextColor(int color) {
            this.btnTextColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * Shows a close mark in the corner that runs the listener instead of a button.
         */
        public Builder setExitListener(View.OnClickListener listener) {
            this.exitListener = listener;
            return this;
        }

        public BaseDialog create() {
            // The Builder's fields are read at this moment, so setters called later do not change
            // a dialog already created; each call to create() makes a new dialog.
            final BaseDialog dialog = new BaseDialog(context, theme);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_base, null);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            // The one flag drives both back-key cancelling and outside-touch cancelling.
            dialog.setCanceledOnTouchOutside(cancelable);
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }

            ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
            TextView tvSubTitle = view.findViewById(R.id.dialog_sub_title);
            // An empty or null subtitle leaves the subtitle view at the visibility the layout
            // gives it.
            if (!TextUtils.isEmpty(subTitle)) {
                tvSubTitle.setText(subTitle);
                tvSubTitle.setVisibility(View.VISIBLE);
            }
            // 0 means no icon was set, since the field becomes non-zero only through setIcon.
            if (icon != 0) {
                ImageView ivIcon = view.findViewById(R.id.dialog_icon);
                ivIcon.setImageResource(icon);
                ivIcon.setVisibility(View.VISIBLE);
            }
            // The close mark runs only the given listener and does not dismiss the dialog itself,
            // so the listener has to do that if it is wanted.
            if (exitListener != null) {
                View exit = view.findViewById(R.id.dialog_exit);
                exit.setVisibility(View.VISIBLE);
                exit.setOnClickListener(exitListener);
            }
            // Stored on the dialog before any text is set, so getMsg works as soon as the dialog
            // is returned.
            dialog.msg = view.findViewById(R.id.dialog_msg);
            dialog.msg.setText(message);
            // Colour 0 counts as unset, so fully transparent black cannot be chosen here; the same
            // holds for btnTextColor.
            if (msgColor != 0) {
                dialog.msg.setTextColor(msgColor);
            }
            // Each call captures its own BUTTON_ constant, which is handed back to that button's
            // listener as which.
            setButton(dialog, (Button) view.findViewById(R.id.dialog_negative), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            setButton(dialog, (Button) view.findViewById(R.id.dialog_positive), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);

            // 80% of the screen width.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is cast down from the float: a 1080 px wide display gives a window 864 px
            // wide.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            return dialog;
        }

        /**
         * Either hides the button or sets its text, colour and click action; listener and which
         * are captured as finals for the click handler.
         */
        private void setButton(final BaseDialog dialog, Button button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // A button without text is not shown.
            if (TextUtils.isEmpty(text)) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            if (btnTextColor != 0) {
                button.setTextColor(btnTextColor);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs first, so a dismiss listener sees what it set.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // The dismiss runs on every click, even without a listener, so a dismiss
                    // listener set on the Builder also fires.
                    dialog.dismiss();
                }
            });
        }

        /**
         * Creates and shows the dialog in one step and returns it, so a caller can still reach
         * getMsg.
         */
        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
