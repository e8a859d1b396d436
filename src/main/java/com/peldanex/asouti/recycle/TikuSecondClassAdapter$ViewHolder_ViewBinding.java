/*
 * Looks up the des TextView and iv ImageView by id in a TikuSecondClassAdapter.ViewHolder item
 * view and stores them in the holder. unbind nulls both fields and then the target, so a second
 * call throws IllegalStateException.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class TikuSecondClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TikuSecondClassAdapter.ViewHolder target;

  public TikuSecondClassAdapter$ViewHolder_ViewBinding(TikuSecondClassAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view with this id and type to be present in source.
    target.des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'des'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    TikuSecondClassAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.des = null;
    target.iv = null;
  }
}
