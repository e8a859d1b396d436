/*
 * Binds RegistLoginActivity's fields and click handler to its layout. tv_qq, tv_wx and tv_wb are
 * each fetched, cast to TextView, stored on the target and given a listener that calls onClick.
 * login and regist get only a listener, because the activity has no field for them. box, title,
 * toolbar and the root layout are bound as fields with no listener. unbind clears all of it
 * exactly once.
 */
package com.peldanex.asouti.main.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class RegistLoginActivity_ViewBinding implements Unbinder {
  private RegistLoginActivity target;

  private View tvQqView;

  private View tvWxView;

  private View tvWbView;

  private View loginView;

  private View registView;

  public RegistLoginActivity_ViewBinding(RegistLoginActivity target) {
    // Searches the window's decor view, so it needs the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public RegistLoginActivity_ViewBinding(final RegistLoginActivity target, View source) {
    this.target = target;

    target.box = Utils.findRequiredViewAsType(source, R.id.box, "field 'box'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    View view;
    // The description string appears in the exception thrown when the id is missing, naming both
    // the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onClick'");
    target.tvQq = Utils.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
    tvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "field 'tvWx' and method 'onClick'");
    target.tvWx = Utils.castView(view, R.id.tv_wx, "field 'tvWx'", TextView.class);
    tvWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wb, "field 'tvWb' and method 'onClick'");
    target.tvWb = Utils.castView(view, R.id.tv_wb, "field 'tvWb'", TextView.class);
    tvWbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activityRegistLogin = Utils.findRequiredViewAsType(source, R.id.activity_regist_login, "field 'activityRegistLogin'", RelativeLayout.class);
    // Held only in loginView so that unbind can remove its listener; the target gets no field for
    // it.
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist, "method 'onClick'");
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegistLoginActivity target = this.target;
    // A second call to unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.box = null;
    target.title = null;
    target.toolbar = null;
    target.tvQq = null;
    target.tvWx = null;
    target.tvWb = null;
    target.activityRegistLogin = null;

    // Listeners are cleared through the saved views, because the target's fields were already set
    // to null above.
    tvQqView.setOnClickListener(null);
    tvQqView = null;
    tvWxView.setOnClickListener(null);
    tvWxView = null;
    tvWbView.setOnClickListener(null);
    tvWbView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registView.setOnClickListener(null);
    registView = null;
  }
}
