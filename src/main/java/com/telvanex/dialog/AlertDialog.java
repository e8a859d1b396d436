/*
 * Builds a modal dialog with an optional image, title and message and up to two buttons, through
 * chained calls. The constructor only keeps the context and default display; builder() must come
 * next, because it inflates the layout and fills every view field the setters write to. Each
 * setter fills its view and raises a show flag, while every part stays hidden until show() runs
 * setLayout(), which turns the flags into visibility and button backgrounds. The flags are never
 * cleared, so a part once requested stays visible on later show() calls.
 */
package com.telvanex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvanex.R;
import com.telvanex.utils.StringUtil;

/**********************************************************************************************************
 * AlertDialog 是一个简易的可以自定义标题，内容，两个按钮显示的弹窗，使用方法:
 * AlertDialog dialog=new AlertDialog(getActivity()).builder() .setTitle("标题...............") .setMsg("内容..................") .setPositiveButton("确认", new
 * OnClickListener() {
 * 
 * @Override public void onClick(View v) { Toast.makeText(getActivity(), "点击了确认", Toast.LENGTH_SHORT).show(); } }) .setNegativeButton("取消", new OnClickListener() {
 * @Override public void onClick(View v) { Toast.makeText(getActivity(), "点击了取消", Toast.LENGTH_SHORT).show(); } }).show();
 **********************************************************************************************************/

@SuppressWarnings("deprecation")
public class AlertDialog {

    /**
     * Used to inflate the layout, create the Dialog and resolve color resources.
     */
    private Context context;

    private Dialog dialog;

    private LinearLayout lLayout_bg;

    private ImageView iv;

    private TextView txt_title;

    private TextView txt_msg;

    private Button btn_neg;

    private Button btn_pos;

    private ImageView img_line;

    /**
     * Its width sets the background panel's width in builder().
     */
    private Display display;

    /**
     * The flags are written only by the setters and read only in setLayout(), so calling a setter
     * decides visibility rather than changing the view directly.
     */
    private boolean showTitle = false;

    private boolean showIv = false;

    private boolean showMsg = false;

    private boolean showPosBtn = false;

    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must run before any setter, since the view fields stay null until here; every optional part
     * starts GONE so that setLayout() alone decides what appears.
     */
    public AlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_alertdialog, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = view.findViewById(R.id.lLayout_bg);

        iv = view.findViewById(R.id.iv);
        iv.setVisibility(View.GONE);
        txt_title = view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        txt_msg = view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        img_line = view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the view is attached, the background panel is sized to 85% of the display width
        // with wrapped height; a 1080 px wide display gives 918 px, and the int cast drops any
        // fraction.
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * A blank title falls back to a fixed default text instead of hiding the title, so setTitle
     * always leads to a visible title.
     */
    public AlertDialog setTitle(String title) {
        showTitle = true;
        if (StringUtil.isBlank(title)) {
            txt_title.setText("提示");
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    public AlertDialog setIv(int resource) {
        showIv = true;
        iv.setImageResource(resource);
        return this;
    }

    /**
     * As with the title, a blank message is replaced by a fixed text and the message view is still
     * shown.
     */
    public AlertDialog setMsg(String msg) {
        showMsg = true;
        if (StringUtil.isBlank(msg)) {
            txt_msg.setText("标题");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    /**
     * 设置字体颜色 color输入R.color.XXX/0
     */
    public AlertDialog setMsgColor(int color) {
        // Setting only a color also marks the message as shown, so it appears with whatever text
        // the layout holds.
        showMsg = true;
        // 0 selects black; any other value is treated as a color resource id and resolved through
        // getColor, not as a raw ARGB value.
        if (color == 0) {
            txt_msg.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            txt_msg.setTextColor(context.getResources().getColor(color));
        }
        return this;
    }

    /**
     * Unlike the other setters this acts on the Dialog at once rather than in setLayout().
     */
    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * The wrapper calls the given listener first and dismisses afterwards, so the listener runs
     * while the dialog is still showing; the listener is called without a null check, so it must
     * be non-null.
     */
    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        if (StringUtil.isBlank(text)) {
            btn_pos.setText("确定");
        } else {
            btn_pos.setText(text);
        }
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Passes an empty label so the default positive text is used.
     */
    public AlertDialog setPositiveButton(final View.OnClickListener listener) {
        return setPositiveButton("", listener);
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        if (StringUtil.isBlank(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog setNegativeButton(final View.OnClickListener listener) {
        return setNegativeButton("", listener);
    }

    /**
     * Runs only from show(); the branches for the two buttons cover all four flag combinations, so
     * exactly one of them applies.
     */
    private void setLayout() {
        // With neither title nor message set, the title shows a placeholder text so the dialog
        // body is not empty.
        if (!showTitle && !showMsg) {
            txt_title.setText("内容");
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showIv) {
            iv.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        // With no buttons requested, a single positive button is shown whose only action is to
        // dismiss, so the dialog can still be closed.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("确定");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // Two buttons get left and right backgrounds plus the dividing line between them.
        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
            img_line.setVisibility(View.VISIBLE);
        }

        // A lone button gets the single-button background and no dividing line.
        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    public AlertDialog dismissListener(DialogInterface.OnDismissListener l) {
        dialog.setOnDismissListener(l);
        return this;
    }

    /**
     * setLayout() has to run before dialog.show() so the visibility matches the setters called so
     * far.
     */
    public void show() {
        setLayout();
        dialog.show();
    }
}
