/*
 * Binds BaseActivity's five header fields to views found in a source view, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, so the layout must be
 * set before it runs. Each lookup is optional and leaves its field null when the id is missing.
 * unbind nulls the fields and the target reference, so a second call throws IllegalStateException.
 */
package com.peldanex.asouti;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    public BaseActivity_ViewBinding(BaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;

        target.common_head = Utils.findOptionalViewAsType(source, R.id.common_head, "field 'common_head'", RelativeLayout.class);
        target.iv_left = Utils.findOptionalViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
        target.tv_title = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_right = Utils.findOptionalViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        target.iv_right = Utils.findOptionalViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);

    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.common_head = null;
        target.iv_left = null;
        target.tv_title = null;
        target.tv_right = null;
        target.iv_right = null;

    }
}
