/*
 * Fills the subject type row holder's description text and check image from the row view, and
 * clears both on unbind. A missing id or wrong view type fails at once, and unbinding twice
 * throws.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class FastExamClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FastExamClassAdapter.ViewHolder target;

  public FastExamClassAdapter$ViewHolder_ViewBinding(FastExamClassAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'des'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    FastExamClassAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.des = null;
    target.iv = null;
  }
}
