/*
 * Binds the registration screen's views into its fields, wires its three clickable views to its
 * onClick, and undoes all of this in unbind. The constructor looks up each view under the source
 * root, casts it, and keeps the clickable ones so that unbind can detach their listeners; unbind
 * can run only once.
 */
package com.peldanex.asouti.main.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class PersonalRegistActivity_ViewBinding implements Unbinder {
  private PersonalRegistActivity target;

  private View getvaricodeView;

  private View registView;

  private View protocalView;

  @UiThread
  public PersonalRegistActivity_ViewBinding(PersonalRegistActivity target) {
    // With no root given, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalRegistActivity_ViewBinding(final PersonalRegistActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field from the description string if the id
    // is missing or the view has another type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etSmsVaricode = Utils.findRequiredViewAsType(source, R.id.et_sms_varicode, "field 'etSmsVaricode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getvaricode, "field 'btnGetvaricode' and method 'onClick'");
    target.btnGetvaricode = Utils.castView(view, R.id.btn_getvaricode, "field 'btnGetvaricode'", Button.class);
    getvaricodeView = view;
    // The debouncing listener drops rapid repeat clicks, then forwards each click to the
    // activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", Button.class);
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvProtocal = Utils.findRequiredViewAsType(source, R.id.tv_protocal, "field 'tvProtocal'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_protocal, "field 'cb_protocal' and method 'onClick'");
    target.cb_protocal = Utils.castView(view, R.id.cb_protocal, "field 'cb_protocal'", CheckBox.class);
    protocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalRegistActivity target = this.target;
    // Once the first unbind has cleared target, a second call throws, so callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.etSmsVaricode = null;
    target.btnGetvaricode = null;
    target.btnRegist = null;
    target.tvProtocal = null;
    target.title = null;
    target.toolbar = null;
    target.layout = null;
    target.etPwdConfirm = null;
    target.cb_protocal = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes, which capture target.
    getvaricodeView.setOnClickListener(null);
    getvaricodeView = null;
    registView.setOnClickListener(null);
    registView = null;
    protocalView.setOnClickListener(null);
    protocalView = null;
  }
}
