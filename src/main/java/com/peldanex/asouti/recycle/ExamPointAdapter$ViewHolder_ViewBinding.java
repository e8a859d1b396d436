/*
 * ButterKnife binding for ExamPointAdapter.ViewHolder, setting name, total and combine from the
 * item view and nulling them on unbind. A missing id or wrong view type fails during binding with
 * the field name in the message.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class ExamPointAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamPointAdapter.ViewHolder target;

  public ExamPointAdapter$ViewHolder_ViewBinding(ExamPointAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.combine = Utils.findRequiredViewAsType(source, R.id.complex_combine, "field 'combine'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamPointAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.total = null;
    target.combine = null;
  }
}
