/*
 * Connects ZixunDetailActivity's annotated fields and click handler to the views of its layout,
 * then releases them. The constructor looks up each required view by id, casts the typed ones, and
 * gives tvShow, iv_left and tvOther debouncing listeners that all call onViewClicked. Those three
 * views are kept in fields so unbind can detach their listeners. unbind works once after
 * construction; a second call throws.
 */
package com.peldanex.asouti;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ZixunDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ZixunDetailActivity target;

    private View tvShowView;
    private View ivLeftView;
    private View tvOtherView;

    public ZixunDetailActivity_ViewBinding(ZixunDetailActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ZixunDetailActivity_ViewBinding(final ZixunDetailActivity target, View source) {
        // The base binding attaches the parent class's views first.
        super(target, source);

        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.llAnswer = Utils.findRequiredViewAsType(source, R.id.llAnswer, "field 'llAnswer'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvHeadTitle'", TextView.class);
        target.tvBestAnswer = Utils.findRequiredViewAsType(source, R.id.tvBestAnswer, "field 'tvBestAnswer'", TextView.class);
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
        View view;
        // A missing id throws, and the description string names the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.tvShow, "field 'tvShow' and method 'onViewClicked'");
        target.tvShow = Utils.castView(view, R.id.tvShow, "field 'tvShow'", Button.class);
        // Held only so unbind can remove the listener.
        tvShowView = view;
        // A debouncing listener ignores a second click arriving in quick succession, so one tap
        // triggers one toggle and request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        // iv_left and tvOther have no field in the activity; only their click listener is bound.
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
        ZixunDetailActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.tvContent = null;
        target.llAnswer = null;
        target.tvTitle = null;
        target.tvHeadTitle = null;
        target.tvBestAnswer = null;
        target.tvAnswer = null;
        target.tvShow = null;
        target.view = null;

        tvShowView.setOnClickListener(null);
        tvShowView = null;
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvOtherView.setOnClickListener(null);
        tvOtherView = null;

        // The base class clears its own bindings after this class's fields and listeners are
        // cleared.
        super.unbind();
    }
}
