/*
 * A ViewPager that reports drags past either end to a listener. It records the x of the first
 * touch event of each gesture and compares it with the x at ACTION_UP. A move of more than 50 px
 * to the right on page 0 calls onFirstPageFlipBack. A move of more than 50 px to the left on the
 * last page calls onLastPageFlipForward. Every event is still passed on to ViewPager's own
 * handling.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.peldanex.asouti.manager.net.LogManager;

public class ShadowPager extends ViewPager {

    private int x;
    private boolean isSetted;
    private FlipListener listener;

    public ShadowPager(Context context) {
        super(context);
    }

    public ShadowPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setOnFlipListener(FlipListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The start x comes from the first event seen after the previous ACTION_UP or ACTION_CANCEL.
        if(!isSetted) {
            x = (int) ev.getX();
            isSetted = true;
        }
        switch (ev.getActionMasked()) {

            case MotionEvent.ACTION_UP:
                //判断滑动范围
                int currentItem = getCurrentItem();
                LogManager.e("当前滑动差：x = " + x + "---newX = "+ ev.getX() + "-- delta = "+ (x - ev.getX()));
                //当当前位置是0，且从左向右滑动时，回退
                if((0 == currentItem) && (x - ev.getX() < -50)) {

                    if(listener != null) {
                        listener.onFirstPageFlipBack();
                    }
                }
                //当当前位置是尾部页，且向左滑动时，前进
                if(currentItem == getAdapter().getCount()-1 && (x - ev.getX() > 50)) {
                    if(listener != null) {
                        listener.onLastPageFlipForward();
                    }
                }
                // Resetting the flag makes the next gesture record a fresh start x.
                isSetted = false;

                break;
            case MotionEvent.ACTION_CANCEL:
                isSetted = false;
                break;
        }


        return super.onTouchEvent(ev);
    }

    public interface FlipListener {
        void onFirstPageFlipBack();
        void onLastPageFlipForward();
    }
}
