/*
 * Connects the fragment's three annotated view fields to views in its layout and clears them
 * again. The constructor looks up title, toolbar and second_class in the given root view by id and
 * type; findRequiredViewAsType fails if a view is missing or of another type. unbind nulls those
 * fields, which is why onSuccess checks secondClass for null. A second unbind call throws
 * IllegalStateException.
 */
package com.peldanex.asouti.main.login.exam;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class TikuSecondClassFragment_ViewBinding implements Unbinder {
    private TikuSecondClassFragment target;

    @UiThread
    public TikuSecondClassFragment_ViewBinding(TikuSecondClassFragment target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.secondClass = Utils.findRequiredViewAsType(source, R.id.second_class, "field 'secondClass'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TikuSecondClassFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.toolbar = null;
        target.secondClass = null;
    }
}
