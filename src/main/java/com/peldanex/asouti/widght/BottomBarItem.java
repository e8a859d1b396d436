/*
 * Vertical tab view that builds its own icon and label children from styled XML attributes and
 * swaps their drawable and text colour on selection. An unread count set from outside is painted
 * after the children in dispatchDraw, as a red rounded badge centred on the icon's right edge near
 * its top.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldanex.asouti.R;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One tab of BottomBarLayout: an icon and a label from its XML attributes, in their normal or
 * selected look; an unread count is drawn as a red badge at the top right of the icon.
 */
public class BottomBarItem extends LinearLayout {
    private int unread;
    private Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ImageView icon;
    private TextView label;
    /**
     * Either drawable is null when its attribute is missing, which leaves the icon empty in that
     * state.
     */
    private Drawable iconNormal, iconSelected;
    private int textColorNormal, textColorSelected;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(0xffe53935);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        iconNormal = ta.getDrawable(R.styleable.BottomBarItem_iconNormal);
        iconSelected = ta.getDrawable(R.styleable.BottomBarItem_iconSelected);
        // Without these attributes, the normal text is grey and the selected text black.
        textColorNormal = ta.getColor(R.styleable.BottomBarItem_textColorNormal, Color.GRAY);
        textColorSelected = ta.getColor(R.styleable.BottomBarItem_textColorSelected, Color.BLACK);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        addView(icon);
        label = new TextView(context);
        label.setText(ta.getString(R.styleable.BottomBarItem_itemText));
        // The attribute is read in pixels, and without it the label is 12sp converted to pixels.
        // The size is applied as px so it is not scaled a second time.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.BottomBarItem_itemTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        addView(label);
        ta.recycle();
        // Every item starts unselected; BottomBarLayout then selects its first item.
        setStatus(false);
    }

    public void setStatus(boolean selected) {
        setSelected(selected);
        icon.setImageDrawable(selected ? iconSelected : iconNormal);
        label.setTextColor(selected ? textColorSelected : textColorNormal);
    }

    /**
     * 0 or less hides the badge; more than 99 shows "99+".
     */
    public void setUnreadNum(int num) {
        unread = num;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (unread <= 0 || getChildCount() == 0) {
            return;
        }
        // Child 0 is the icon, added first in the constructor.
        View icon = getChildAt(0);
        String text = unread > 99 ? "99+" : String.valueOf(unread);
        float radius = textPaint.getTextSize() * 0.8f;
        // The half width is never below the radius, so one digit gives a circle and longer text
        // stretches it into a pill. With text size T the radius is 0.8T and the half width is
        // max(0.8T, textWidth/2 + 0.4T).
        float half = Math.max(radius, textPaint.measureText(text) / 2 + radius / 2);
        float cx = icon.getRight();
        // The centre sits on the icon's right edge, half a radius below its top, so the badge
        // overlaps the icon's corner.
        float cy = icon.getTop() + radius / 2;
        canvas.drawRoundRect(cx - half, cy - radius, cx + half, cy + radius, radius, radius, badgePaint);
        // Subtracting the midpoint of ascent and descent centres the text vertically on cy.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
