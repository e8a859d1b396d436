/*
 * Shows HTML text whose images are loaded by ImgGetter, a helper owned by this view. The helper is
 * given the view's width and recycled when the view is detached. Calling setHtmlFromString, or any
 * size change, re-parses the stored HTML. Unless blocked, each image range becomes a clickable
 * span that reports its image source to the listener. The listener and the block flag are read
 * only during parsing, so both must be set before the content or size changes.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.engine.TextImgMixer.ImgGetter;

/**
 * 可以显示图片的textview；
 */
public class WordImgChaosTextView extends AppCompatTextView implements ViewTreeObserver.OnGlobalLayoutListener {
    String str;
    SpannableStringBuilder ssb;
    ImageSpan[] imgSpans;
    String[] imgUrls;
    int width;
    ImgGetter imgGetter;
    private boolean needBloackImgClickEvent;
    private OnImgClickListener lis;

    public WordImgChaosTextView(Context context) {
        this(context, null);
    }

    public WordImgChaosTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordImgChaosTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imgGetter = new ImgGetter(this, getContext());
    }

    //blockImgClick后，图片将不能点击，影响链接;
    public void blockImgclick(boolean blockClick){
        // Only affects content built after this call, because existing spans are left as they are.
        this.needBloackImgClickEvent = blockClick;
    }

    public void setHtmlFromString(String content){
        str = content;
        setContent();
    }

    private void setImgClick(SpannableStringBuilder builder) {
        if (lis != null) {
            // Finds the images that ImgGetter produced. If there are none, the array is empty and
            // nothing is wrapped.
            imgSpans = builder.getSpans(0, builder.length(), ImageSpan.class);
            if (imgSpans != null) {
                imgUrls = new String[imgSpans.length];
                for (int i = 0; i < imgSpans.length; i++) {
                    imgUrls[i] = imgSpans[i].getSource();
                }
                for (int i = 0; i < imgSpans.length; i++) {
                    int start = builder.getSpanStart(imgSpans[i]);
                    int end = builder.getSpanEnd(imgSpans[i]);
                    final int finalI = i;
                    // The clickable span covers exactly the image's range. At click time it reads
                    // the current imgUrls field using the index captured here.
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            lis.clicked(imgUrls[finalI]);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    public void setOnImgClickListener(OnImgClickListener lis) {
        this.lis = lis;
    }

    /**
     * Releases the image helper before the detach completes.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (imgGetter != null) {
            imgGetter.recycle();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Gives the helper the new width and then rebuilds the text, so that images can be laid
        // out for that width.
        width = w;
        if (imgGetter != null) {
            imgGetter.setContainerWidth(w);
        }
        setContent();
    }

    /**
     * Removes itself after the first layout pass and does nothing else. Sizing is handled in
     * onSizeChanged.
     */
    @Override
    public void onGlobalLayout() {
        // put it in the onsizeChange.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }


    private void setContent() {
        // Does nothing when there is no HTML yet, for example on the first size change before any
        // content is set.
        if (imgGetter == null || TextUtils.isEmpty(str)) {
            return;
        }
        // The raw string is shown briefly before parsing. Html.fromHtml passes each img tag to
        // imgGetter.
        setText(str);
        ssb = (SpannableStringBuilder) Html.fromHtml(str, imgGetter, null);
        if (!needBloackImgClickEvent) {
            setImgClick(ssb);
        }
        setText(ssb);
        if (!needBloackImgClickEvent) {
            // LinkMovementMethod is what sends touches to the clickable spans. Without it, image
            // clicks would not arrive.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Applies the text colour resource again after each rebuild.
        setTextColor(getResources().getColor(R.color.text_black));
    }

    public interface OnImgClickListener {
        public void clicked(String url);
    }

}
