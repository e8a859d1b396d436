/*
 * Movement method that fires a ClickableSpan on touch-up, selects the span's text on touch-down,
 * and returns true only when a link is under the touch, so the text view can tell a link tap from
 * other touches. Misses and all other actions still go to the platform Touch handling for
 * scrolling. When the widget is a TextViewFixTouchConsume, a hit also sets its linkHit flag.
 */
package com.peldanex.asouti.widght;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LocalLinkMovementMethod extends LinkMovementMethod {

    /**
     * Created on the first getInstance call and shared after that.
     */
    static LocalLinkMovementMethod sInstance;

    public static LocalLinkMovementMethod getInstance () {
        if (sInstance == null)
            sInstance = new LocalLinkMovementMethod();

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            // Converts the touch point into layout coordinates by removing padding and adding
            // scroll; for example x 50 with left padding 10 and scroll 0 gives 40.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y );
            int off = layout.getOffsetForHorizontal(line, x);
            // These are the spans covering the character under the touch; only the first one found
            // is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if(action == MotionEvent.ACTION_UP) {
                    // 响应事件
                    link[0].onClick(widget);
                }else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }

                // 记录事件被消费了
                if (widget instanceof TextViewFixTouchConsume) {
                    ((TextViewFixTouchConsume) widget).linkHit = true;
                }
                return true;
            } else {
                // On a miss the selection is cleared and Touch still handles the event, but
                // returning false means the touch is not claimed as a link.
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }
        }
        // Moves and cancels go straight to Touch, which does the scrolling.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
