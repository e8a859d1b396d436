/*
 * Binds the four views of an UpdatePriceAdapter.VH row by id in the constructor, failing with a
 * message naming the field if a view is missing or has another type; unbind clears them again.
 */
package com.peldanex.asouti.main.login.charge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class UpdatePriceAdapter$VH_ViewBinding implements Unbinder {
  private UpdatePriceAdapter.VH target;

  public UpdatePriceAdapter$VH_ViewBinding(UpdatePriceAdapter.VH target, View source) {
    this.target = target;

    target.vipType = Utils.findRequiredViewAsType(source, R.id.vip_type, "field 'vipType'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UpdatePriceAdapter.VH target = this.target;
    // unbind may run only once, because target is cleared first and a second call then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipType = null;
    target.price = null;
    target.ivCheck = null;
    target.layout = null;
  }
}
