/*
 * Thin wrapper that keeps one Context for every Glide call; the two-argument showImg forwards with
 * isCircle false, and the stored Context decides which lifecycle the requests follow.
 */
package com.peldanex.asouti.engine.img;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads network images into ImageViews through Glide, optionally cropped to a circle.
 */
public class DefaultImageLoader {
    /**
     * Kept exactly as given rather than swapped for the application context, so loads stop when
     * the owner of this Context is destroyed.
     */
    private Context mContext;

    public DefaultImageLoader(Context context) {
        mContext = context;
    }

    public void showImg(String url, ImageView iv) {
        showImg(url, iv, false);
    }

    public void showImg(String url, ImageView iv, boolean isCircle) {
        if (isCircle) {
            Glide.with(mContext).load(url).apply(RequestOptions.circleCropTransform()).into(iv);
        } else {
            Glide.with(mContext).load(url).into(iv);
        }
    }
}
