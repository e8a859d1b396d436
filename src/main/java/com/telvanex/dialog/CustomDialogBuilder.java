/*
 * Builds a configurable dialog over an inflated layout with a title row, subtitle, scrollable
 * message, icon, up to three buttons and three custom content slots. After construction, builder()
 * must be called first: it looks up all views, creates the Dialog, sizes the main panel to 85% of
 * the display width and installs the background click handling; setDefault() and every setter
 * depend on those fields. The isCancelable flag is shared by the cancel setters and the background
 * click listener, and dismiss() resets the buttons so a reused builder starts with none visible.
 * show() ends the chain.
 */
package com.telvanex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvanex.R;

public class CustomDialogBuilder
{
    private Context context;
    private Dialog dialog;
    /**
     * The content panel: made visible when the dialog shows, and given an empty click listener so
     * taps on it do not reach the background.
     */
    private LinearLayout mLinearLayoutView;

    /**
     * The outer panel; a click on it dismisses the dialog only while isCancelable is true.
     */
    private RelativeLayout mRelativeLayoutView;
    private LinearLayout mLinearLayoutTopView;
    private LinearLayout mLinearLayoutMsgView;
    private TextView mMessage;
    private FrameLayout mFrameLayoutCustomView;
    private FrameLayout mFrameLayoutCustomViewNotPadding;
    private FrameLayout new_mFrameLayoutCustomView;
    private ScrollView scrollView;

    private ImageView mIcon;
    private View mDialogView;
    private TextView mTitle;
    private TextView tv_titleSon;
    private View mDivider;
    private Display display;

    private RelativeLayout title_template;
    private Button mButton1;
    private Button mButton2;
    private Button mButton3;

    /**
     * Parsed with Color.parseColor in setDefault(); the message color carries an alpha byte in
     * front of the RGB part.
     */
    private final String defTextColor = "#DF1A14";
    private final String defDividerColor = "#DF1A14";
    private final String defMsgColor = "#ff666666";
    private final String defTitle = "提示";
    /**
     * Written by both isCancelable() and isCancelableOnTouchOutside(), so the last of the two
     * calls decides whether a background click dismisses.
     */
    private boolean isCancelable = false; // 是否可以外部点击事件取消
    /**
     * Divider lines whose visibility is changed by the button setters and by dismiss().
     */
    private View line_vertical;
    private View line_seperator;

    public CustomDialogBuilder(Context context)
    {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

    }

    /**
     * Needs builder() first, since it writes to the looked-up views and the Dialog; it sets colors
     * and title text but then hides the title row, so showTitle() is needed to display it.
     */
    public CustomDialogBuilder setDefault()
    {
        mTitle.setTextColor(Color.parseColor(defTextColor));

        mDivider.setBackgroundColor(Color.parseColor(defDividerColor));

        mMessage.setTextColor(Color.parseColor(defMsgColor));

        mTitle.setText(defTitle);
        isCancelableOnTouchOutside(false);
        hideTitle(); // 默认隐藏标题
        return this;
    }

    /**
     * Inflates the layout and wires all view fields; every other method except the constructor
     * assumes this has run.
     */
    public CustomDialogBuilder builder()
    {
        // 获取Dialog布局
        mDialogView = LayoutInflater.from(context).inflate(R.layout.layout_fancy_dialog, null);

        // 获取自定义Dialog布局中的控件
        mLinearLayoutView = mDialogView.findViewById(R.id.parentPanel);
        mRelativeLayoutView = mDialogView.findViewById(R.id.main);
        mLinearLayoutTopView = mDialogView.findViewById(R.id.topPanel);
        mLinearLayoutMsgView = mDialogView.findViewById(R.id.contentPanel);
        mFrameLayoutCustomView = mDialogView.findViewById(R.id.customPanel);
        new_mFrameLayoutCustomView = mDialogView.findViewById(R.id.new_customPanel);
        mFrameLayoutCustomViewNotPadding = mDialogView.findViewById(R.id.customPanel_notPadding);

        mTitle = mDialogView.findViewById(R.id.alertTitle);
        tv_titleSon = mDialogView.findViewById(R.id.tv_titleSon);
        scrollView = mDialogView.findViewById(R.id.scrollView);
        mMessage = mDialogView.findViewById(R.id.message);

        title_template = mDialogView.findViewById(R.id.title_template);
        mIcon = mDialogView.findViewById(R.id.icon);
        line_vertical = mDialogView.findViewById(R.id.line_vertical);
        line_seperator = mDialogView.findViewById(R.id.line_seperator);
        mDivider = mDialogView.findViewById(R.id.titleDivider);
        mButton1 = mDialogView.findViewById(R.id.button1);
        mButton2 = mDialogView.findViewById(R.id.button2);
        mButton3 = mDialogView.findViewById(R.id.button3);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(mDialogView);

        // 调整dialog背景大小
        mRelativeLayoutView.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        // The content panel is made visible only once the dialog reports it is showing.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog)
            {
                mLinearLayoutView.setVisibility(View.VISIBLE);
            }
        });

        // 点击背景取消Dialog
        mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // The flag is read at click time, so cancel settings changed after builder() still
                // take effect.
                if (isCancelable)
                {
                    dismiss();
                }
            }
        });
        // 拦截内容区域的点击，避免触发背景的取消
        mLinearLayoutView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
            }
        });

        return this;
    }

    /**
     * Set the Dialog background
     * 
     * @param resid
     *            background resource
     */
    public CustomDialogBuilder setDialogBackground(int resid)
    {
        mLinearLayoutView.setBackgroundResource(resid);
        return this;
    }

    /**
     * Set the Dialog title background
     * 
     * @param resid
     *            background resource
     */
    public CustomDialogBuilder setTitleBackground(int resid)
    {
        mLinearLayoutTopView.setBackgroundResource(resid);
        return this;
    }

    /**
     * Set the Dialog title from String
     */
    public CustomDialogBuilder setTitle(String title)
    {
        // A null title hides the whole top panel, while any non-null string, even an empty one,
        // shows it; this does not undo hideTitle(), which hides title_template and the divider
        // separately.
        toggleView(mLinearLayoutTopView, title);
        mTitle.setText(title);
        return this;
    }

    /**
     * 设置副标题
     */
    public CustomDialogBuilder setTitleSon(String title)
    {
        // The same null rule applies to the subtitle view itself.
        toggleView(tv_titleSon, title);
        tv_titleSon.setText(title);
        return this;
    }

    public CustomDialogBuilder setTitleSon(CharSequence title)
    {
        toggleView(tv_titleSon, title);
        tv_titleSon.setText(title);
        return this;
    }

    public CustomDialogBuilder setTitleColor(String color)
    {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // name without a leading '#' that it does not know.
        mTitle.setTextColor(Color.parseColor(color));
        return this;
    }

    public CustomDialogBuilder setTitleColor(int color)
    {
        mTitle.setTextColor(color);
        return this;
    }

    public CustomDialogBuilder setTitleSize(int size)
    {
        // TextView.setTextSize with a single argument treats the value as scaled pixels (sp).
        mTitle.setTextSize(size);
        return this;
    }

    public CustomDialogBuilder setDividerColor(String color)
    {
        mDivider.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    /**
     * Unlike setDividerColor(String) and setTitleColor(int), the int here is a background resource
     * id, not a color value.
     */
    public CustomDialogBuilder setDividerColor(int id)
    {
        mDivider.setBackgroundResource(id);
        return this;
    }

    public CustomDialogBuilder setMessage(int textResId)
    {
        // The boxed int is never null, so the content panel is always made visible here; only the
        // message and its scroll view hide when the id is 0.
        toggleView(mLinearLayoutMsgView, textResId);
        if (textResId == 0)
        {
            mMessage.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
        else
        {
            scrollView.setVisibility(View.VISIBLE);
            mMessage.setVisibility(View.VISIBLE);
            mMessage.setText(textResId);
        }

        return this;
    }

    public CustomDialogBuilder setMessage(CharSequence text)
    {
        // A null or empty text hides the message and its scroll view; the content panel stays
        // visible for an empty text because toggleView only hides on null.
        toggleView(mLinearLayoutMsgView, text);
        if (text == null || text.equals("") || text.length() == 0)
        {
            scrollView.setVisibility(View.GONE);
            mMessage.setVisibility(View.GONE);
        }
        else
        {
            scrollView.setVisibility(View.VISIBLE);
            mMessage.setVisibility(View.VISIBLE);
            mMessage.setText(text);
        }

        return this;
    }

    public CustomDialogBuilder setMessageColor(String color)
    {
        mMessage.setTextColor(Color.parseColor(color));
        return this;
    }

    public CustomDialogBuilder setMessageColor(int color)
    {
        mMessage.setTextColor(color);
        return this;
    }

    public CustomDialogBuilder setMessageSize(int size)
    {
        mMessage.setTextSize(size);
        return this;
    }

    /**
     * Unlike the Drawable overload, this leaves the icon's visibility unchanged.
     */
    public CustomDialogBuilder setIcon(int resId)
    {

        mIcon.setImageResource(resId);
        return this;
    }

    public CustomDialogBuilder setIcon(Drawable icon)
    {
        mIcon.setImageDrawable(icon);
        mIcon.setVisibility(View.VISIBLE);

        return this;
    }

    /**
     * Applies the same background to all three buttons; the per-button setters below override one
     * at a time.
     */
    public CustomDialogBuilder setButtonDrawable(int drawableid)
    {
        mButton1.setBackgroundResource(drawableid);
        mButton2.setBackgroundResource(drawableid);
        mButton3.setBackgroundResource(drawableid);
        return this;
    }

    public CustomDialogBuilder setButton1Drawable(int drawableid)
    {
        mButton1.setBackgroundResource(drawableid);
        return this;
    }

    public CustomDialogBuilder setButton2Drawable(int drawableid)
    {
        mButton2.setBackgroundResource(drawableid);
        return this;
    }

    public CustomDialogBuilder setButton3Drawable(int drawableid)
    {
        mButton3.setBackgroundResource(drawableid);
        return this;
    }

    public CustomDialogBuilder setButtonSize(int size)
    {
        mButton1.setTextSize(size);
        mButton2.setTextSize(size);
        mButton3.setTextSize(size);
        return this;
    }

    /**
     * Shows the first button only; unlike the resource-id overload it leaves both divider lines as
     * they are.
     */
    public CustomDialogBuilder setCancelButton(CharSequence buttonText, View.OnClickListener onClickListener)
    {
        mButton1.setVisibility(View.VISIBLE);
        mButton1.setText(buttonText);
        mButton1.setOnClickListener(onClickListener);

        return this;
    }

    public CustomDialogBuilder setCancelButton(int BtnTextId, View.OnClickListener onClickListener)
    {
        mButton1.setVisibility(View.VISIBLE);

        // Both lines become visible together with the first button.
        line_vertical.setVisibility(View.VISIBLE);
        line_seperator.setVisibility(View.VISIBLE);
        mButton1.setText(BtnTextId);
        mButton1.setOnClickListener(onClickListener);

        return this;
    }

    /**
     * The listener is attached as given and does not dismiss, so closing after a press is up to
     * the caller, e.g. by calling dismiss().
     */
    public CustomDialogBuilder setOkButton(CharSequence buttonText, View.OnClickListener onClickListener)
    {
        mButton2.setVisibility(View.VISIBLE);
        line_vertical.setVisibility(View.VISIBLE);
        line_seperator.setVisibility(View.VISIBLE);
        mButton2.setText(buttonText);
        mButton2.setOnClickListener(onClickListener);

        return this;
    }

    public CustomDialogBuilder setOkButton(int BtnTextId, View.OnClickListener onClickListener)
    {
        mButton2.setVisibility(View.VISIBLE);
        line_vertical.setVisibility(View.VISIBLE);
        line_seperator.setVisibility(View.VISIBLE);
        mButton2.setText(BtnTextId);
        mButton2.setOnClickListener(onClickListener);

        return this;
    }

    /**
     * Shows the separator but hides the vertical line; calling setOkButton or the resource-id
     * setCancelButton afterwards shows the vertical line again, so call order decides the final
     * layout.
     */
    public CustomDialogBuilder setConfirmButton(CharSequence buttonText, View.OnClickListener onClickListener)
    {
        mButton3.setVisibility(View.VISIBLE);
        line_seperator.setVisibility(View.VISIBLE);
        line_vertical.setVisibility(View.GONE);
        mButton3.setText(buttonText);
        mButton3.setOnClickListener(onClickListener);

        return this;
    }

    public CustomDialogBuilder setConfirmButton(int BtnTextId, View.OnClickListener onClickListener)
    {
        mButton3.setVisibility(View.VISIBLE);
        line_vertical.setVisibility(View.GONE);
        line_seperator.setVisibility(View.VISIBLE);
        mButton3.setText(BtnTextId);
        mButton3.setOnClickListener(onClickListener);

        return this;
    }

    /**
     * Inflates the layout with the passed context and replaces any earlier child, so the slot
     * holds at most one custom view.
     */
    public CustomDialogBuilder setCustomView(int layoutResId, Context context)
    {
        View customView = View.inflate(context, layoutResId, null);
        if (mFrameLayoutCustomView.getChildCount() > 0)
            mFrameLayoutCustomView.removeAllViews();
        mFrameLayoutCustomView.addView(customView);

        return this;
    }

    public CustomDialogBuilder setCustomView(View customView, Context context)
    {
        if (mFrameLayoutCustomView.getChildCount() > 0)
            mFrameLayoutCustomView.removeAllViews();

        mFrameLayoutCustomView.addView(customView);

        return this;
    }

    /**
     * Same replace-then-add rule, applied to the second custom slot.
     */
    public CustomDialogBuilder setNewCustomView(int layoutResId, Context context)
    {
        View customView = View.inflate(context, layoutResId, null);
        if (new_mFrameLayoutCustomView.getChildCount() > 0)
            new_mFrameLayoutCustomView.removeAllViews();
        new_mFrameLayoutCustomView.addView(customView);

        return this;
    }

    public CustomDialogBuilder setNewCustomView(View customView, Context context)
    {
        if (new_mFrameLayoutCustomView.getChildCount() > 0)
            new_mFrameLayoutCustomView.removeAllViews();

        new_mFrameLayoutCustomView.addView(customView);

        return this;
    }

    /**
     * Hides the second custom slot before filling the no-padding slot, so the two are not shown
     * together.
     */
    public CustomDialogBuilder setNotPaddingCustomView(int layoutResId, Context context)
    {
        new_mFrameLayoutCustomView.setVisibility(View.GONE);
        View customView = View.inflate(context, layoutResId, null);
        if (mFrameLayoutCustomViewNotPadding.getChildCount() > 0)
            mFrameLayoutCustomViewNotPadding.removeAllViews();
        mFrameLayoutCustomViewNotPadding.addView(customView);

        return this;
    }

    public CustomDialogBuilder setNotPaddingCustomView(View customView, Context context)
    {
        new_mFrameLayoutCustomView.setVisibility(View.GONE);
        // Only this overload also makes the content panel background transparent; the layout-id
        // overload keeps it.
        mLinearLayoutView.setBackgroundResource(R.color.transparent);
        if (mFrameLayoutCustomViewNotPadding.getChildCount() > 0)
            mFrameLayoutCustomViewNotPadding.removeAllViews();

        mFrameLayoutCustomViewNotPadding.addView(customView);

        return this;
    }

    /**
     * Sets both the shared flag for background clicks and the Dialog's own outside-touch cancel.
     */
    public CustomDialogBuilder isCancelableOnTouchOutside(boolean isCancelable)
    {
        this.isCancelable = isCancelable;
        dialog.setCanceledOnTouchOutside(isCancelable);

        return this;
    }

    /**
     * Dialog.setCancelable governs the back key; this also writes the shared flag, so it changes
     * background-click dismissal too.
     */
    public CustomDialogBuilder isCancelable(boolean isCancelable)
    {
        this.isCancelable = isCancelable;
        dialog.setCancelable(isCancelable);

        return this;
    }

    /**
     * Only null hides the view; an empty string or a 0 id still counts as present and shows it.
     */
    private void toggleView(View view, Object obj)
    {
        if (obj == null)
        {
            view.setVisibility(View.GONE);
        }
        else
        {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After closing, the three buttons and the vertical line are hidden so any reuse must set
     * buttons again; the separator line keeps its state.
     */
    public void dismiss()
    {
        dialog.dismiss();
        mButton1.setVisibility(View.GONE);
        mButton2.setVisibility(View.GONE);
        mButton3.setVisibility(View.GONE);
        line_vertical.setVisibility(View.GONE);
    }

    /**
     * The Dialog keeps one dismiss listener, so a later call replaces the earlier one.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener)
    {
        dialog.setOnDismissListener(dismissListener);
    }

    /**
     * 隐藏标题栏
     */
    public CustomDialogBuilder hideTitle()
    {
        title_template.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);

        return this;
    }

    public CustomDialogBuilder showTitle()
    {
        title_template.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.VISIBLE);

        return this;
    }

    /**
     * If the dialog does not report showing right after show(), the method calls itself again and
     * repeats until isShowing() returns true.
     */
    public void show()
    {
        dialog.show();
        // 未成功显示时重试
        if (!dialog.isShowing())
        {
            show();
        }
    }

}
