/*
 * Tab bar that gathers its BottomBarItem children when inflation finishes and keeps one of them
 * selected. With a ViewPager attached, a tap only moves the pager and the selection follows its
 * page-change callback; without one, a tap selects directly. Each selection switches the looks of
 * the old and new items and informs the listener.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar whose BottomBarItem children are declared in XML; the first starts selected. A
 * tab tap turns the linked ViewPager, and a page change selects the tab and tells the listener.
 */
public class BottomBarLayout extends LinearLayout {
    private List<BottomBarItem> items = new ArrayList<>();
    private ViewPager viewPager;
    private OnItemSelectedListener listener;
    /**
     * Index into items of the selected tab. It starts at 0 to match the first item selected in
     * onFinishInflate.
     */
    private int currentItem;

    public BottomBarLayout(Context context) {
        super(context);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                // Positions count only BottomBarItem children, so other child views do not shift
                // tab indexes: with a divider view at child 1, the next item is still position 1.
                final int position = items.size();
                items.add((BottomBarItem) child);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(position);
                    }
                });
            }
        }
        if (items.size() > 0) {
            items.get(0).setStatus(true);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * With a ViewPager the page turns and its change selects the tab; without one the tab is
     * selected directly.
     */
    public void setCurrentItem(int position) {
        if (viewPager != null) {
            // false jumps to the page without a smooth scroll.
            viewPager.setCurrentItem(position, false);
        } else {
            select(position);
        }
    }

    private void select(int position) {
        // Out-of-range positions are ignored, including any position on an empty bar, which also
        // keeps items.get(currentItem) valid.
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.get(currentItem).setStatus(false);
        currentItem = position;
        items.get(position).setStatus(true);
        if (listener != null) {
            // The listener also hears a tab that was already selected when it is selected again
            // directly.
            listener.onItemSelected(items.get(position), position);
        }
    }

    public void setUnread(int position, int count) {
        // There is no bounds check, so position must be a valid item index.
        items.get(position).setUnreadNum(count);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int position);
    }
}
