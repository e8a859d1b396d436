/*
 * Hides a top view by sliding it up by its own height and a bottom view by sliding it down by its
 * own height, then slides both back on show. Starting offsets and heights are read on the first
 * hide or show call. The two slides run together for 350 ms. Only the bottom slide reports start
 * and end to the current listener, and while it runs any further hide or show is ignored.
 */
package com.peldanex.asouti.engine;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.peldanex.asouti.manager.net.LogManager;

public class ToolbarBottomAnimator {
    private View toolbar;
    private View bottomView;

    /**
     * Measured heights taken at the first call, which are the distances each view moves.
     */
    private int toolbarHeight;
    private int bottomViewHeight;

    private boolean isInited; //由于界面尚未挂载，不能这一步在构造方法里做
    private boolean isAnimOnGoing;
    /**
     * Offsets recorded once, so every animation runs between these fixed values and not the views'
     * current positions.
     */
    private float toolbarInitY;
    private float bottomInitY;
    private ObjectAnimator toolbarAnimatorHide;
    private ObjectAnimator bottomAnimatorHide;
    private ObjectAnimator toolbarAnimatorShow;
    private ObjectAnimator bottomAnimatorShow;
    /**
     * Replaced by each accepted hide or show call. Null is allowed.
     */
    private AnimatorEndListener listener;

    public ToolbarBottomAnimator(View toolbar, View bottomView) {
        this.toolbar = toolbar;
        this.bottomView = bottomView;
    }

    private void init() {
        toolbarInitY = toolbar.getTranslationY();
        bottomInitY = bottomView.getTranslationY();
        LogManager.e("toolbarInitY = " + toolbarInitY + "---bottomInitY" + bottomInitY);
        toolbarHeight = toolbar.getMeasuredHeight();
        bottomViewHeight = bottomView.getMeasuredHeight();
        initAnimator();
        isInited = true;
    }

    private void initAnimator() {
        // One listener serves both bottom animators, so isAnimOnGoing and the callbacks follow
        // whichever bottom slide is running.
        AnimationStateRelay relay = new AnimationStateRelay();
        // hide
        toolbarAnimatorHide = ObjectAnimator.ofFloat(toolbar, "translationY", toolbarInitY, toolbarInitY - toolbarHeight);
        toolbarAnimatorHide.setDuration(350);

        bottomAnimatorHide = ObjectAnimator.ofFloat(bottomView, "translationY", bottomInitY, bottomInitY + bottomViewHeight);
        bottomAnimatorHide.setDuration(350);
        bottomAnimatorHide.addListener(relay);
        // show
        toolbarAnimatorShow = ObjectAnimator.ofFloat(toolbar, "translationY", toolbarInitY - toolbarHeight, toolbarInitY);
        toolbarAnimatorShow.setDuration(350);

        bottomAnimatorShow = ObjectAnimator.ofFloat(bottomView, "translationY", bottomViewHeight + bottomInitY, bottomInitY);
        bottomAnimatorShow.setDuration(350);
        bottomAnimatorShow.addListener(relay);
    }

    public void hide(AnimatorEndListener listener) {
        // Ignored while a slide is running, so the listener stays tied to the animation that is in
        // progress.
        if (isAnimOnGoing) return;
        if (!isInited) {
            init();
        }
        this.listener = listener;
        toolbarAnimatorHide.start();
        bottomAnimatorHide.start();
    }

    /**
     * Show's ranges begin at the hidden offsets. Calling it while the views are visible first
     * moves them to the hidden position, then slides them back.
     */
    public void show(AnimatorEndListener listener) {
        if (isAnimOnGoing) return;
        if (!isInited) {
            init();
        }
        this.listener = listener;
        toolbarAnimatorShow.start();
        bottomAnimatorShow.start();
    }

    /**
     * Sets and clears the busy flag around the bottom slide and forwards start and end to the
     * current listener.
     */
    private class AnimationStateRelay implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
            isAnimOnGoing = true;
            if (listener != null) {
                listener.start();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isAnimOnGoing = false;
            if (listener != null) {
                listener.end();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    public interface AnimatorEndListener {
        void start();

        void end();
    }
}
