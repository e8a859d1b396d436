/*
 * Assigns SearchPapersFragment's recyclePapers and emptyRl from the inflated view by id, failing
 * if either view is missing or of another type, and sets both back to null on unbind.
 */
package com.peldanex.asouti.main.login.exam;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.EmptyRelativeLayout;

public class SearchPapersFragment_ViewBinding implements Unbinder {
  private SearchPapersFragment target;

  public SearchPapersFragment_ViewBinding(SearchPapersFragment target, View source) {
    this.target = target;

    target.recyclePapers = Utils.findRequiredViewAsType(source, R.id.recycle_papers, "field 'recyclePapers'", RecyclerView.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", EmptyRelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchPapersFragment target = this.target;
    // Clearing twice throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclePapers = null;
    target.emptyRl = null;
  }
}
