/*
 * Binds ShijuanDetailActivity's views and click handlers by resource id, on top of the base
 * binding. The constructor assigns each view field on the target and routes clicks on tvShow,
 * iv_left and tvOther to target.onViewClicked. unbind reverses this by clearing the fields and
 * listeners, and it can run only once.
 */
package com.peldanex.asouti;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShijuanDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShijuanDetailActivity target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View tvShowView;
    private View ivLeftView;
    private View tvOtherView;

    public ShijuanDetailActivity_ViewBinding(ShijuanDetailActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ShijuanDetailActivity_ViewBinding(final ShijuanDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and
        // the quoted string names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvBestAnswer = Utils.findRequiredViewAsType(source, R.id.tvBestAnswer, "field 'tvBestAnswer'", TextView.class);
        target.llAnswer = Utils.findRequiredViewAsType(source, R.id.llAnswer, "field 'llAnswer'", LinearLayout.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        // tvShow both fills a field and gets a click listener, so it is looked up once as a plain
        // View and cast afterwards.
        view = Utils.findRequiredView(source, R.id.tvShow, "field 'tvShow' and method 'onViewClicked'");
        target.tvShow = Utils.castView(view, R.id.tvShow, "field 'tvShow'", TextView.class);
        tvShowView = view;
        // All three listeners call the same onViewClicked, which has to tell the views apart by
        // the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
        // The header title is found under R.id.tv_title, a different id from R.id.tvTitle used
        // above.
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvHeadTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOther, "method 'onViewClicked'");
        tvOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ShijuanDetailActivity target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.tvBestAnswer = null;
        target.llAnswer = null;
        target.view = null;
        target.tvShow = null;
        target.tvAnswer = null;
        target.tvHeadTitle = null;

        // Clearing the listeners means the views no longer reach the activity through them.
        tvShowView.setOnClickListener(null);
        tvShowView = null;
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvOtherView.setOnClickListener(null);
        tvOtherView = null;

        // The base binding is released last, after this class's own fields and listeners.
        super.unbind();
    }
}
