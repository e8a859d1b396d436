/*
 * Scroll view that reports a pull-down gesture. When a touch ends more than 100 pixels below where
 * it started while the content is already at the top, it calls OnOverListener.over(), and the base
 * class still handles every event for normal scrolling.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

public class OverScrollView extends ScrollView {
    public OverScrollView(Context context) {
        super(context);
    }

    public OverScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OverScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Y of the last touch-down, in view coordinates.
     */
    float y;

    boolean needOver;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                y = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
                float y1 = ev.getY();

                // 已经在最顶上，并且按下与抬起之间的下拉距离大于100
                if (!canScrollVertically(-1) && (y1 - y > 100)) {
                    needOver = true;
                }

                // needOver stays true while no listener is set, so a listener set later fires on
                // the next touch-up.
                if (null != overListener && needOver) {
                    needOver = false;
                    overListener.over();
                }

                break;
        }


        return super.onTouchEvent(ev);
    }

    OnOverListener overListener;

    public void setOnOverListener(OnOverListener listener) {
        this.overListener = listener;
    }

    public interface OnOverListener {
        void over();
    }
}
