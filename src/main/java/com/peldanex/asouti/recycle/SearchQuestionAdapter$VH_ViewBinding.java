/*
 * Looks up the title and des TextViews by id in a SearchQuestionAdapter.VH item view and stores
 * them in the holder. unbind nulls both fields and then the target, so a second unbind call throws
 * IllegalStateException.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class SearchQuestionAdapter$VH_ViewBinding implements Unbinder {
  private SearchQuestionAdapter.VH target;

  public SearchQuestionAdapter$VH_ViewBinding(SearchQuestionAdapter.VH target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type to be present in source.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchQuestionAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.des = null;
  }
}
