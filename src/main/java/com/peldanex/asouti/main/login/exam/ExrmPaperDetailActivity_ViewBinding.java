/*
 * Connects ExrmPaperDetailActivity's annotated view fields to its layout and routes clicks on the
 * start button to onViewClicked. The one-argument constructor binds against the activity's decor
 * view, and the two-argument one does the actual lookups. It also keeps the button so that unbind
 * can detach the listener it installed. unbind nulls every field and may be called only once.
 */
package com.peldanex.asouti.main.login.exam;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class ExrmPaperDetailActivity_ViewBinding implements Unbinder {
    private ExrmPaperDetailActivity target;

    /**
     * Kept only so that unbind can remove the click listener set on this view.
     */
    private View btnDoPaperView;

    public ExrmPaperDetailActivity_ViewBinding(ExrmPaperDetailActivity activity) {
        // Searches the whole window's decor view, so the activity's content must already be set
        // when this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    public ExrmPaperDetailActivity_ViewBinding(final ExrmPaperDetailActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.paperTitle = Utils.findRequiredViewAsType(source, R.id.paper_title, "field 'paperTitle'", TextView.class);
        target.rbStar = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rbStar'", RatingBar.class);
        target.paperAllScore = Utils.findRequiredViewAsType(source, R.id.paper_all_score, "field 'paperAllScore'", TextView.class);
        target.paperDoTime = Utils.findRequiredViewAsType(source, R.id.paper_do_time, "field 'paperDoTime'", TextView.class);
        target.paperPriceTimes = Utils.findRequiredViewAsType(source, R.id.paper_price_times, "field 'paperPriceTimes'", TextView.class);
        target.paperType = Utils.findRequiredViewAsType(source, R.id.paper_type, "field 'paperType'", TextView.class);
        target.paperHasAnswer = Utils.findRequiredViewAsType(source, R.id.paper_has_answer, "field 'paperHasAnswer'", TextView.class);
        // The button is first found untyped, so one view serves both the field cast and the
        // listener; the description names both the field and the method for the missing-view
        // error.
        view = Utils.findRequiredView(source, R.id.btn_do_paper, "field 'btnDoPaper' and method 'onViewClicked'");
        target.btnDoPaper = Utils.castView(view, R.id.btn_do_paper, "field 'btnDoPaper'", Button.class);
        btnDoPaperView = view;
        // DebouncingOnClickListener ignores repeat clicks until its re-enable post runs, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.paperInfo = Utils.findRequiredViewAsType(source, R.id.paper_info, "field 'paperInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        ExrmPaperDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.toolbar = null;
        target.paperTitle = null;
        target.rbStar = null;
        target.paperAllScore = null;
        target.paperDoTime = null;
        target.paperPriceTimes = null;
        target.paperType = null;
        target.paperHasAnswer = null;
        target.btnDoPaper = null;
        target.paperInfo = null;

        // Removing the listener stops the anonymous class from reaching the activity through its
        // captured target after unbinding.
        btnDoPaperView.setOnClickListener(null);
        btnDoPaperView = null;
    }
}
