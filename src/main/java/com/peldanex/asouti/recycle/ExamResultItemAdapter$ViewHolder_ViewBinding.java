/*
 * Fills the result holder's index text view from the item view and clears it on unbind. The lookup
 * fails if the id is missing or has the wrong type, and a second unbind throws.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class ExamResultItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamResultItemAdapter.ViewHolder target;

  public ExamResultItemAdapter$ViewHolder_ViewBinding(ExamResultItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamResultItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index = null;
  }
}
