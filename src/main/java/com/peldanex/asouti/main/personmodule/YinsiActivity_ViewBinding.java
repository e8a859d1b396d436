/*
 * Binds YinsiActivity's back button for ButterKnife. The constructor finds the required iv_left
 * view and attaches a debounced listener that calls onViewClicked. unbind detaches that listener
 * and clears the references before the base class unbinds.
 */
package com.peldanex.asouti.main.personmodule;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.BaseActivity_ViewBinding;
import com.peldanex.asouti.R;

public class YinsiActivity_ViewBinding extends BaseActivity_ViewBinding {
    private YinsiActivity target;

    private View ivLeft;

    @UiThread
    public YinsiActivity_ViewBinding(YinsiActivity target) {
        // Uses the window's decor view as the root, so iv_left is searched for in the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YinsiActivity_ViewBinding(final YinsiActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView uses the description string when iv_left is absent from the layout.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
        ivLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        ivLeft.setOnClickListener(null);
        ivLeft = null;

        super.unbind();
    }
}
