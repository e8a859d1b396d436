/*
 * Fills the answer card holder's single index text view from the item view and clears it on
 * unbind. The lookup fails if the id is missing or is not a TextView. A second unbind throws.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class ExamRealCardItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamRealCardItemAdapter.ViewHolder target;

  public ExamRealCardItemAdapter$ViewHolder_ViewBinding(ExamRealCardItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamRealCardItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index = null;
  }
}
