/*
 * Binds the title TextView of a search-result row to its holder's field and clears it again on
 * unbind, throwing on a second unbind because target is already null.
 */
package com.peldanex.asouti.main.login.exam;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class SearchExamFragment$ResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchExamFragment.ResultAdapter.ViewHolder target;

  public SearchExamFragment$ResultAdapter$ViewHolder_ViewBinding(
      SearchExamFragment.ResultAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no view with this id or it is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchExamFragment.ResultAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
