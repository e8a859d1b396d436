/*
 * Binds PersonalLoginActivity's input, button, text and layout views to its fields and sends
 * clicks on the login button, the forgot-password text, the register text and the agreement
 * checkbox to its one onViewClicked handler. Each lookup runs under a root view by id and fails at
 * once if the view is missing or has another type. The four clickable views are kept here so that
 * unbind can strip their listeners after clearing the activity's fields. unbind works once only; a
 * second call throws.
 */
package com.peldanex.asouti.main.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class PersonalLoginActivity_ViewBinding implements Unbinder {
  private PersonalLoginActivity target;

  private View btnLoginView;

  private View tvForgetPwdView;

  private View tvRegisterView;

  private View cbProtocalView;

  public PersonalLoginActivity_ViewBinding(PersonalLoginActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be
    // inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalLoginActivity_ViewBinding(final PersonalLoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The view is fetched untyped, then cast for the field and kept in btnLoginView, so one lookup
    // serves both the field and the listener cleanup.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // Debounced listeners suppress rapid repeat clicks before they reach onViewClicked, which
    // separates the four sources by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onViewClicked'");
    target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_line is only hidden or shown, so it is bound as a plain View without a type check.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.tvProtocal = Utils.findRequiredViewAsType(source, R.id.tv_protocal, "field 'tvProtocal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_protocal, "field 'cb_protocal' and method 'onViewClicked'");
    target.cb_protocal = Utils.castView(view, R.id.cb_protocal, "field 'cb_protocal'", CheckBox.class);
    cbProtocalView = view;
    // The checkbox toggles its own checked state and also calls onViewClicked; the activity keeps
    // isAgreeAgreement in step with it there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalLoginActivity target = this.target;
    // Because target is nulled just below, any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.tvForgetPwd = null;
    target.layout = null;
    target.title = null;
    target.tv_register = null;
    target.view_line = null;
    target.toolbar = null;
    target.tvProtocal = null;
    target.cb_protocal = null;

    // Removing the listeners drops their hold on the activity, which the views would otherwise
    // keep alive.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    cbProtocalView.setOnClickListener(null);
    cbProtocalView = null;
  }
}
