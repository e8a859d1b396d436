/*
 * For each child, getItemOffsets splits the column gap between its left and right sides using its
 * span index and the span count, and adds a top gap to every row but the first. onDraw then paints
 * those offset areas in the paint colour. setDividerStyle has to be called before layout for any
 * gap to appear, because both gaps start at 0.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Gaps between the cells of a grid or staggered grid: horizontal gaps between columns (shared
 * evenly, none at the outer edges) and vertical gaps between rows, filled with a colour.
 */
public class GridStaggerDivider extends RecyclerView.ItemDecoration {
    private Context mContext;
    private int horizontalSpace;
    private int verticalSpace;
    private Paint paint = new Paint();

    public GridStaggerDivider(Context context) {
        mContext = context;
    }

    /**
     * Same gap between columns and between rows.
     */
    public void setDividerStyle(int space, int color) {
        setDividerStyle(space, space, color);
    }

    /**
     * @param horizontal gap between columns, in pixels
     * @param vertical   gap between rows, in pixels
     * @param color      gap colour (0 leaves it transparent)
     */
    public void setDividerStyle(int horizontal, int vertical, int color) {
        horizontalSpace = horizontal;
        verticalSpace = vertical;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any other layout manager, a plain linear one for example, counts as one column at span
        // 0, so it gets no side gaps and a top gap only from the second item on.
        int spanCount = 1;
        int spanIndex = 0;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) lm).getSpanCount();
            spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        int position = parent.getChildAdapterPosition(view);
        // Column i gets i/n of the gap on its left and the rest of its share on its right, so all
        // cells keep the same width.
        int left = spanIndex * horizontalSpace / spanCount;
        // With 30 px and 3 columns: column 0 gets left 0 and right 20, column 1 gets 10 and 10,
        // column 2 gets 20 and 0. Every cell loses 20 px, and each pair of neighbours adds up to
        // 30 (20+10 and 10+20).
        int right = horizontalSpace - (spanIndex + 1) * horizontalSpace / spanCount;
        // Only the first spanCount adapter positions count as the top row, which matches the
        // layout when every item takes one span. A view with no adapter position (-1) gets no top
        // gap.
        int top = position >= spanCount ? verticalSpace : 0;
        // Bottom is always 0: the row gap sits only above rows, so nothing is left below the last
        // row.
        outRect.set(left, top, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Colour 0 is fully transparent, so drawing is skipped; the offsets still leave the gaps
        // empty.
        if (paint.getColor() == 0) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // These are the insets the layout manager recorded from getItemOffsets, so the painted
            // strips match each child's own offsets.
            int l = lm.getLeftDecorationWidth(child);
            int t = lm.getTopDecorationHeight(child);
            int r = lm.getRightDecorationWidth(child);
            // Three strips per child: a top band across its full decorated width, then the left
            // and right bands beside it. Nothing is drawn below, matching the zero bottom offset.
            c.drawRect(child.getLeft() - l, child.getTop() - t, child.getRight() + r, child.getTop(), paint);
            c.drawRect(child.getLeft() - l, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + r, child.getBottom(), paint);
        }
    }
}
