/*
 * ButterKnife binding that fills the dialog's three text views and clears them on unbind. The
 * one-argument constructor searches the dialog window's decor view, so it only finds the views
 * once the content view is set.
 */
package com.peldanex.asouti.widght;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class ImageChooseDialog_ViewBinding implements Unbinder {
  private ImageChooseDialog target;

  public ImageChooseDialog_ViewBinding(ImageChooseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageChooseDialog_ViewBinding(ImageChooseDialog target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not a TextView.
    target.imgCamera = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'imgCamera'", TextView.class);
    target.imgGallary = Utils.findRequiredViewAsType(source, R.id.img_gallary, "field 'imgGallary'", TextView.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageChooseDialog target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCamera = null;
    target.imgGallary = null;
    target.cancle = null;
  }
}
