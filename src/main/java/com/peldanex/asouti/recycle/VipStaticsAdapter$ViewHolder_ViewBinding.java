/*
 * Looks up the num TextView by id in a VipStaticsAdapter.ViewHolder item view and stores it in the
 * holder. unbind nulls the field and then the target, so a second call throws
 * IllegalStateException.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class VipStaticsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VipStaticsAdapter.ViewHolder target;

  public VipStaticsAdapter$ViewHolder_ViewBinding(VipStaticsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup requires a TextView with this id to be present in source.
    target.num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'num'", TextView.class);
  }

  @Override
  public void unbind() {
    VipStaticsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.num = null;
  }
}
