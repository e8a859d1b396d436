package com.peldanex.asouti.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView with clickable links that consumes a touch only when it hit a link, so a tap elsewhere
 * still reaches the list row around it. The movement method sets linkHit.
 */
public class TextViewFixTouchConsume extends AppCompatTextView {

    public boolean linkHit;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        super.onTouchEvent(event);
        return linkHit;
    }

    /**
     * The package's LocalLinkMovementMethod, reachable as TextViewFixTouchConsume.LocalLinkMovementMethod.
     */
    public static class LocalLinkMovementMethod extends com.peldanex.asouti.widght.LocalLinkMovementMethod {
        static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new LocalLinkMovementMethod();
            return sInstance;
        }
    }
}
