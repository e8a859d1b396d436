/*
 * Binds the fragment's container field to the FrameLayout found under the given root view and
 * clears it on unbind; a second unbind throws, because the first call nulls the target.
 */
package com.peldanex.asouti.main.login;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class TikuFragment_ViewBinding implements Unbinder {
    private TikuFragment target;

    @UiThread
    public TikuFragment_ViewBinding(TikuFragment target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        TikuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
