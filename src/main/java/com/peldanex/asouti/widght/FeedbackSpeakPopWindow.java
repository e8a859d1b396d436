/*
 * Non-focusable 150-pixel-high popup holding a voice-record button, placed at a vertical offset
 * the caller gives. Touch events on the button go to an optional listener set after construction,
 * and its return value decides whether the event is consumed.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.peldanex.asouti.R;

/**
 * 功能：语音弹窗
 */

public class FeedbackSpeakPopWindow {

    private Context mContext;
    private PopupWindow pop;
    private View anchorView;
    private LinearLayout button;
    private onTouchLisenter touchListener;

    public FeedbackSpeakPopWindow(Context context, View anchorView) {
        mContext = context;
        this.anchorView = anchorView;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_feedbak_speak_window, null);
        button = view.findViewById(R.id.ll_voice_record);
        // Raw pixels, not dp; getPopHeight reports this value.
        int popHeight = 150;
        pop = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT,
                popHeight);
        pop.setAnimationStyle(R.style.FeedbackSpeakAnim);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not focusable, so key input and focus stay with the window underneath.
        pop.setFocusable(false);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchListener != null) {
                    return touchListener.onTouch(v, event);
                }
                // With no listener set, the event is not consumed.
                return false;
            }
        });
    }

    public void show(int gravity) {
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
            // The argument is the y offset from the window's top, with x fixed at 0, e.g.
            // show(900) puts the popup's top 900 px down.
            pop.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, gravity);
        }
    }

    public int getPopHeight() {
        if (pop != null) {
            // pop is set in the constructor, so this returns the height given there.
            return pop.getHeight();
        }
        return 0;
    }

    public void hide() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    public void setOnTouchLisenter(onTouchLisenter l) {
        this.touchListener = l;
    }

    public interface onTouchLisenter {
        boolean onTouch(View v, MotionEvent event);
    }
}
