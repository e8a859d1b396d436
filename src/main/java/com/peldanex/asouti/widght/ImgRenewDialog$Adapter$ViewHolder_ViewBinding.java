/*
 * Fills the three view fields of a price-grid item holder from its item view and clears them again
 * on unbind; the constructor must run before unbind, and unbind works only once.
 */
package com.peldanex.asouti.widght;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class ImgRenewDialog$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ImgRenewDialog.Adapter.ViewHolder target;

  @UiThread
  public ImgRenewDialog$Adapter$ViewHolder_ViewBinding(ImgRenewDialog.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the id is missing from source or has another view type, and the error
    // message names the field.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgRenewDialog.Adapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.container = null;
    target.layout = null;
  }
}
