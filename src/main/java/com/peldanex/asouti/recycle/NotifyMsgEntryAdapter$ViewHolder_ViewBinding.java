/*
 * Fills the notification entry holder's icon, title, content and count fields from the row view by
 * id, and nulls them again on unbind so the holder releases the row's views.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class NotifyMsgEntryAdapter$ViewHolder_ViewBinding implements Unbinder {

    private NotifyMsgEntryAdapter.ViewHolder target;

    /**
     * A missing id or a view of another class makes the lookup fail here, when the holder is
     * created.
     */
    public NotifyMsgEntryAdapter$ViewHolder_ViewBinding(NotifyMsgEntryAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.msgCount = Utils.findRequiredViewAsType(source, R.id.msg_count, "field 'msgCount'", TextView.class);
    }

    @Override
    public void unbind() {
        NotifyMsgEntryAdapter.ViewHolder target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mark = null;
        target.title = null;
        target.content = null;
        target.msgCount = null;
    }
}
