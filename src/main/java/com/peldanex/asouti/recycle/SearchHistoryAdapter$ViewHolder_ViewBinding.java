/*
 * Fills the search history holder's title, question content and time fields from the row view by
 * id, and nulls them on unbind so the holder lets go of the row's views.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.WordImgChaosTextView;

public class SearchHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {

    private SearchHistoryAdapter.ViewHolder target;

    public SearchHistoryAdapter$ViewHolder_ViewBinding(SearchHistoryAdapter.ViewHolder target, View source) {
        this.target = target;

        target.historyTitle = Utils.findRequiredViewAsType(source, R.id.history_title, "field 'historyTitle'", TextView.class);
        // The view at this id must be the custom rich text view, not a plain TextView, or this
        // lookup fails.
        target.askContent = Utils.findRequiredViewAsType(source, R.id.ask_content, "field 'askContent'", WordImgChaosTextView.class);
        target.searchTime = Utils.findRequiredViewAsType(source, R.id.search_time, "field 'searchTime'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchHistoryAdapter.ViewHolder target = this.target;
        // Unbinding twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.historyTitle = null;
        target.askContent = null;
        target.searchTime = null;
    }
}
