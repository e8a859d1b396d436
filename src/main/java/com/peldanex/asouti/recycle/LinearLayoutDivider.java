/*
 * getItemOffsets reserves dividerSize pixels after every child, the last one included, and onDraw
 * fills that space with the paint colour for each visible child. The orientation passed in has to
 * match the list's LinearLayoutManager, because this class never reads the layout manager itself.
 * Without setDividerStyle the gap is 1 px.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap of a set size and colour after each item of a linear list: below it for a vertical list,
 * right of it for a horizontal one (orientation as LinearLayoutManager).
 */
public class LinearLayoutDivider extends RecyclerView.ItemDecoration {
    private Context mContext;
    private int orientation;
    private int dividerSize = 1;
    private Paint paint = new Paint();

    public LinearLayoutDivider(Context context, int orientation) {
        mContext = context;
        this.orientation = orientation;
    }

    /**
     * @param px    gap size in pixels
     * @param color gap colour (0 leaves it transparent)
     */
    public void setDividerStyle(int px, int color) {
        dividerSize = px;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than VERTICAL is treated as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A transparent colour (0) skips drawing, but the reserved space stays.
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // The strip starts at the child's bottom edge, where the offset begins, and spans
                // the list's inner width between its paddings rather than only the child's width.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerSize, paint);
            } else {
                int left = child.getRight();
                // Same idea across: it starts at the child's right edge and spans the list's
                // height inside its top and bottom padding.
                c.drawRect(left, parent.getPaddingTop(), left + dividerSize, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
