/*
 * Horizontal tab strip bound to a ViewPager. setViewPager listens to the pager and builds one
 * equal-width TextView tab for each adapter page; a tap moves the pager, and page selection
 * recolours the tab texts. Scroll callbacks store the current page and offset, which onDraw uses
 * to slide the indicator, before drawing the optional underline and dividers in one shared line
 * colour.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peldanex.asouti.R;

/**
 * Tabs with the page titles of a ViewPager, sharing the width equally. An indicator under the
 * current tab follows the scrolling; a bottom underline and dividers between tabs can be turned
 * off.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The only child of the scroll view; with fillViewport it stretches to at least the strip's
     * width, so the weighted tabs fill it.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;
    private int tabCount;
    /**
     * Holds the page at the left of the current scroll, and currentPositionOffset holds the
     * fraction from 0 to 1 towards the next page; both come from onPageScrolled.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private boolean disallowUnderline;
    private boolean disallowDivider;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorColor;
    private int textColor;
    private int lineColor = 0x1a000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // A ViewGroup skips onDraw unless this flag is cleared, and the indicator is painted in
        // onDraw.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorColor = getResources().getColor(R.color.main);
        textColor = getResources().getColor(R.color.text_black);
        // Sizes are converted from dp once, at construction: a 2dp indicator, a 1dp underline and
        // a 12dp gap above and below each divider.
        indicatorHeight = dp(2);
        underlineHeight = dp(1);
        dividerPadding = dp(12);
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setDisAllowUnderline(boolean disallow) {
        disallowUnderline = disallow;
        invalidate();
    }

    public void setDisallowDivider(boolean disallow) {
        disallowDivider = disallow;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tabs are built only here and in explicit calls to notifyDataSetChanged, so the pager
        // needs its adapter before this call, and the strip must be rebuilt after the page titles
        // change.
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter; a pager without an adapter has no tabs.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Needs setViewPager first, because pager is null until then.
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the container.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // The colouring starts from the pager's current page, since no onPageSelected arrives for
        // it.
        currentPosition = pager.getCurrentItem();
        updateTabStyles(currentPosition);
    }

    private void updateTabStyles(int selected) {
        // Tab i is child i of the container, because notifyDataSetChanged adds the tabs in order.
        for (int i = 0; i < tabCount; i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? indicatorColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();

        // The indicator slides from the current tab towards the next by the scroll offset.
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // The edges blend linearly: at offset 0.25, with the current tab spanning 0..100 and the
        // next 100..200, left is 25 and right is 125. The last tab never blends, as it has no next
        // tab.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        paint.setColor(indicatorColor);
        // The indicator is drawn first, so the underline drawn next in the line colour covers its
        // bottom pixel.
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);

        paint.setColor(lineColor);
        if (!disallowUnderline) {
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        }
        if (!disallowDivider) {
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                // Draws a one-pixel-wide divider at the right edge of every tab but the last,
                // inset by dividerPadding at top and bottom.
                canvas.drawRect(tab.getRight(), dividerPadding, tab.getRight() + 1, height - dividerPadding, paint);
            }
        }
    }
}
