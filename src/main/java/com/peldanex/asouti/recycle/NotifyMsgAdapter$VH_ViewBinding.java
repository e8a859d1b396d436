/*
 * Fills the notification row holder's four view fields from the row view by id and, on unbind,
 * nulls them so the holder drops its references to the row's views.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class NotifyMsgAdapter$VH_ViewBinding implements Unbinder {

    private NotifyMsgAdapter.VH target;

    /**
     * Each lookup fails at once if the layout lacks the id or holds a different view class, so a
     * bad layout breaks here rather than later in setContent.
     */
    public NotifyMsgAdapter$VH_ViewBinding(NotifyMsgAdapter.VH target, View source) {
        this.target = target;

        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
        target.rbDelete = Utils.findRequiredViewAsType(source, R.id.rb_delete_check, "field 'rbDelete'", RadioButton.class);
        target.newMsg = Utils.findRequiredView(source, R.id.new_msg, "field 'newMsg'");
    }

    @Override
    public void unbind() {
        NotifyMsgAdapter.VH target = this.target;
        // unbind may run only once: target is nulled by the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.time = null;
        target.des = null;
        target.rbDelete = null;
        target.newMsg = null;
    }
}
