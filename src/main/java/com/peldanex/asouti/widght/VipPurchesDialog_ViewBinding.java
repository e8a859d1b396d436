/*
 * Fills the dialog's three TextView fields by id from its window's decor view and clears them on
 * unbind. findRequiredViewAsType throws if an id is missing or the view is not a TextView.
 */
package com.peldanex.asouti.widght;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class VipPurchesDialog_ViewBinding implements Unbinder {
  private VipPurchesDialog target;

  public VipPurchesDialog_ViewBinding(VipPurchesDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipPurchesDialog_ViewBinding(VipPurchesDialog target, View source) {
    this.target = target;

    target.imgCamera = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'imgCamera'", TextView.class);
    target.imgGallary = Utils.findRequiredViewAsType(source, R.id.img_gallary, "field 'imgGallary'", TextView.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", TextView.class);
  }

  @Override
  public void unbind() {
    VipPurchesDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCamera = null;
    target.imgGallary = null;
    target.cancle = null;
  }
}
