/*
 * Binds ModifyPwdActivity's title, toolbar, three password fields and layout by id, and routes
 * clicks on the confirm button to onViewClicked. The button view is kept in viewBtnOk so unbind
 * can detach its listener. DebouncingOnClickListener ignores clicks arriving in quick succession,
 * which limits duplicate submissions. unbind clears every field and throws if called a second
 * time.
 */
package com.peldanex.asouti.main.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View viewBtnOk;

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etComfirm = Utils.findRequiredViewAsType(source, R.id.et_comfirm, "field 'etComfirm'", EditText.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    // findRequiredView throws when the button is absent, naming the bound method in the message.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etComfirm = null;
    target.layout = null;

    // Detaching the listener drops its captured reference to target, so after unbind the button no
    // longer holds the activity.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
