/*
 * Binds the activity's annotated view fields by looking each id up under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root, so
 * the activity's content must already be set. unbind may be called only once, since it nulls its
 * target and a second call throws.
 */
package com.peldanex.asouti.main.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class SearchHistoryActivity_ViewBinding implements Unbinder {
    private SearchHistoryActivity target;

    @UiThread
    public SearchHistoryActivity_ViewBinding(SearchHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchHistoryActivity_ViewBinding(SearchHistoryActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.clearAll = Utils.findRequiredViewAsType(source, R.id.clear_all, "field 'clearAll'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.recycleHistory = Utils.findRequiredViewAsType(source, R.id.recycle_history, "field 'recycleHistory'", RecyclerView.class);
        target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", LinearLayout.class);
        target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'dataLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SearchHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.clearAll = null;
        target.toolbar = null;
        target.recycleHistory = null;
        target.rlNodata = null;
        target.dataLayout = null;
    }
}
