/*
 * Lets HTML text in a TextView show remote images. getDrawable hands back an empty placeholder at
 * once, and Glide loads the bitmap in the background. The load callback then puts the real
 * drawable inside the placeholder and sets the text again so the span is measured at its new size.
 * setContainerWidth only affects bitmaps that arrive after it is called. Every started load is
 * kept in the getter until recycle() cancels them.
 */
package com.peldanex.asouti.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixes images into HTML text.
 */
public class TextImgMixer {

    /**
     * Html.ImageGetter that hands Html an empty drawable for each &lt;img&gt; and fills it when
     * Glide has loaded the picture, narrowed to the container width if wider; the TextView is
     * then laid out again.
     */
    public static class ImgGetter implements Html.ImageGetter {
        private TextView textView;
        private Context context;
        private int containerWidth;
        /**
         * Every target handed to Glide; the list only grows, once per image tag parsed, until
         * recycle() cancels the loads and empties it.
         */
        private List<CustomTarget<Bitmap>> targets = new ArrayList<>();

        public ImgGetter(TextView textView, Context context) {
            this.textView = textView;
            // Loads outlive no screen: recycle() clears them when the view leaves its window.
            this.context = context.getApplicationContext();
        }

        public void setContainerWidth(int width) {
            containerWidth = width;
        }

        @Override
        public Drawable getDrawable(String source) {
            // Returned at once with empty bounds, so the image takes no space in the text until
            // its bitmap arrives.
            final UrlDrawable urlDrawable = new UrlDrawable();
            CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // Only scales down, keeping the aspect ratio. With containerWidth 300, a
                    // 600x400 bitmap becomes 300x200. A 200x100 bitmap, or any bitmap while the
                    // width is still 0, keeps its own size. The height is cut to a whole number by
                    // integer division.
                    if (containerWidth > 0 && w > containerWidth) {
                        // Uses the old w, so this must run before w is replaced; swapping the two
                        // lines would always give h unchanged.
                        h = h * containerWidth / w;
                        w = containerWidth;
                    }
                    drawable.setBounds(0, 0, w, h);
                    // Both the inner drawable and the placeholder get the same bounds: the text
                    // layout reads the placeholder's bounds, while draw() paints the inner
                    // drawable.
                    urlDrawable.drawable = drawable;
                    urlDrawable.setBounds(0, 0, w, h);
                    // Setting the same text again makes the spans measure the new size.
                    textView.setText(textView.getText());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // Dropping the reference makes draw() paint nothing once Glide has released
                    // the bitmap, instead of drawing one it no longer holds.
                    urlDrawable.drawable = null;
                }
            };
            targets.add(target);
            // Loaded through the application context, so no activity ends the request; only
            // recycle() stops it.
            Glide.with(context).asBitmap().load(source).into(target);
            return urlDrawable;
        }

        /**
         * Clearing a target makes Glide call its onLoadCleared, so placeholders already handed out
         * go blank; the getter can still be used for new text afterwards.
         */
        public void recycle() {
            for (CustomTarget<Bitmap> target : targets) {
                Glide.with(context).clear(target);
            }
            targets.clear();
        }
    }

    /**
     * Placeholder that draws the loaded picture once it is there.
     */
    static class UrlDrawable extends BitmapDrawable {
        /**
         * Null until the load succeeds and again after it is cleared; draw() tests it on every
         * frame.
         */
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
