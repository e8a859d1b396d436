/*
 * ButterKnife binding that fills the holder's tvType from its row view and clears it again on
 * unbind.
 */
package com.peldanex.asouti.widght;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class ExamThirdClassWindow$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamThirdClassWindow.Adapter.ViewHolder target;

  public ExamThirdClassWindow$Adapter$ViewHolder_ViewBinding(ExamThirdClassWindow.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no tv_type TextView.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamThirdClassWindow.Adapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding unbinds only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
  }
}
