package com.peldanex.asouti.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldanex.asouti.R;

/**
 * One tab of BottomBarLayout: an icon with an unread badge over its corner and a label below.
 * Icons, label and colours come from XML; the selected state swaps icon and text colour.
 */
public class BottomBarItem extends LinearLayout {
    private int iconNormal;
    private int iconSelected;
    private int textColorNormal;
    private int textColorSelected;
    private ImageView ivIcon;
    private TextView tvText;
    private TextView tvUnread;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        iconNormal = a.getResourceId(R.styleable.BottomBarItem_iconNormal, 0);
        iconSelected = a.getResourceId(R.styleable.BottomBarItem_iconSelected, iconNormal);
        String text = a.getString(R.styleable.BottomBarItem_itemText);
        textColorNormal = a.getColor(R.styleable.BottomBarItem_textColorNormal, 0xff989898);
        textColorSelected = a.getColor(R.styleable.BottomBarItem_textColorSelected, getResources().getColor(R.color.main));
        float textSize = a.getDimension(R.styleable.BottomBarItem_itemTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        a.recycle();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int dp4 = dp(4);

        FrameLayout iconBox = new FrameLayout(context);
        ivIcon = new ImageView(context);
        ivIcon.setImageResource(iconNormal);
        FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(dp(24), dp(24));
        iconLp.setMargins(dp4 * 2, dp4, dp4 * 2, 0);
        iconBox.addView(ivIcon, iconLp);

        tvUnread = new TextView(context);
        tvUnread.setTextColor(Color.WHITE);
        tvUnread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tvUnread.setGravity(Gravity.CENTER);
        tvUnread.setMinWidth(dp(16));
        tvUnread.setPadding(dp4, 0, dp4, 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(0xffff3b30);
        badge.setCornerRadius(dp(8));
        tvUnread.setBackgroundDrawable(badge);
        tvUnread.setVisibility(GONE);
        iconBox.addView(tvUnread, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.END));
        addView(iconBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvText = new TextView(context);
        tvText.setText(text);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvText.setTextColor(textColorNormal);
        addView(tvText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setStatus(boolean selected) {
        ivIcon.setImageResource(selected ? iconSelected : iconNormal);
        tvText.setTextColor(selected ? textColorSelected : textColorNormal);
    }

    /**
     * 0 or less hides the badge; more than 99 shows "99+".
     */
    public void setUnreadNum(int num) {
        if (num <= 0) {
            tvUnread.setVisibility(View.GONE);
            return;
        }
        tvUnread.setText(num > 99 ? "99+" : String.valueOf(num));
        tvUnread.setVisibility(View.VISIBLE);
    }
}
