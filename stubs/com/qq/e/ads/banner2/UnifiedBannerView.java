// Stand-in for the Tencent ad SDK's com.qq.e.ads.banner2.UnifiedBannerView (the SDK and its ad
// service are not served): a plain banner reading "广告" that reports onADReceive to its listener
// on loadAD().
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        TextView label = new TextView(activity);
        label.setText("广告");
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Reports onADReceive at once, on the caller's thread; the SDK answers later, after fetching
     * an ad.
     */
    public void loadAD() {
        listener.onADReceive();
    }

    public void destroy() {
        removeAllViews();
    }

    /**
     * No download app behind this banner.
     */
    public String getApkInfoUrl() {
        return null;
    }
}
