/*
 * Binds the seven view fields of ImgRenewDialog from its window and clears them on unbind.
 * ButterKnife.bind(this) in the dialog's onCreate creates it after setContentView, so every id
 * must exist in that layout.
 */
package com.peldanex.asouti.widght;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class ImgRenewDialog_ViewBinding implements Unbinder {
  private ImgRenewDialog target;

  @UiThread
  public ImgRenewDialog_ViewBinding(ImgRenewDialog target) {
    // The window's decor view is the lookup root, so the content view must be set first or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgRenewDialog_ViewBinding(ImgRenewDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another view type, and the message names the
    // field.
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.new_price, "field 'newPrice'", TextView.class);
    target.gvPrice = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gvPrice'", GridView.class);
    target.rlWx = Utils.findRequiredViewAsType(source, R.id.rl_buy_wx, "field 'rlWx'", RelativeLayout.class);
    target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_buy_alipay, "field 'rlAlipay'", RelativeLayout.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.recharge_now, "field 'btnBuy'", Button.class);
    target.customerService = Utils.findRequiredViewAsType(source, R.id.customer_service, "field 'customerService'", TextView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgRenewDialog target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPrice = null;
    target.gvPrice = null;
    target.rlWx = null;
    target.rlAlipay = null;
    target.btnBuy = null;
    target.customerService = null;
    target.login = null;
  }
}
