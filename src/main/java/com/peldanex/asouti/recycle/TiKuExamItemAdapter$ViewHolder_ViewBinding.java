/*
 * Looks up the ivMark ImageView and tvDes TextView by id in a TiKuExamItemAdapter.ViewHolder item
 * view and stores them in the holder. unbind nulls both fields and then the target, so calling it
 * again afterwards throws IllegalStateException.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class TiKuExamItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TiKuExamItemAdapter.ViewHolder target;

  public TiKuExamItemAdapter$ViewHolder_ViewBinding(TiKuExamItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view with this id and type to be present in source.
    target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  public void unbind() {
    TiKuExamItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMark = null;
    target.tvDes = null;
  }
}
