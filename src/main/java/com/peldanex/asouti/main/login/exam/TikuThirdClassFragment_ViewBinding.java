/*
 * Connects the fragment's four annotated view fields (title, toolbar, the third_class list and the
 * save button) to views found by id and type in the given root, and clears them on unbind.
 * findRequiredViewAsType fails when a view is absent or of another type. After unbind, thirdClass
 * is null, which onSuccess handles by looking the list up again through getView. Calling unbind
 * twice throws IllegalStateException.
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

public class TikuThirdClassFragment_ViewBinding implements Unbinder {
    private TikuThirdClassFragment target;

    @UiThread
    public TikuThirdClassFragment_ViewBinding(TikuThirdClassFragment target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.thirdClass = Utils.findRequiredViewAsType(source, R.id.third_class, "field 'thirdClass'", RecyclerView.class);
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TikuThirdClassFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.toolbar = null;
        target.thirdClass = null;
        target.save = null;
    }
}
