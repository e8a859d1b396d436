/*
 * Connects the activity's bound fields and click handler to the inflated layout, and disconnects
 * them again. The constructor looks up each id under the given root and assigns it to the target's
 * field. It gives both buttons a listener that forwards to onViewClicked. unbind reverses this
 * once, clearing the fields and listeners so the views stop referencing the activity.
 */
package com.peldanex.asouti.main.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class PruchesSuccessActivity_ViewBinding implements Unbinder {
  private PruchesSuccessActivity target;

  private View btnBackAnswerView;

  private View btnModifyPwdView;

  public PruchesSuccessActivity_ViewBinding(PruchesSuccessActivity target) {
    // With no root given, the window's decor view is searched, so this form works only after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public PruchesSuccessActivity_ViewBinding(final PruchesSuccessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", TextView.class);
    target.congu = Utils.findRequiredViewAsType(source, R.id.congratu, "field 'congu'", TextView.class);
    target.up = Utils.findRequiredViewAsType(source, R.id.up, "field 'up'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back_answer, "field 'btnBackAnswer' and method 'onViewClicked'");
    target.btnBackAnswer = Utils.castView(view, R.id.btn_back_answer, "field 'btnBackAnswer'", Button.class);
    // Kept apart from target.btnBackAnswer so that unbind can still remove the listener after the
    // target's fields are cleared.
    btnBackAnswerView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one is handled. A
    // double tap therefore cannot finish the screen or open ModifyPwdActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_pwd, "field 'btnModifyPwd' and method 'onViewClicked'");
    target.btnModifyPwd = Utils.castView(view, R.id.btn_modify_pwd, "field 'btnModifyPwd'", Button.class);
    btnModifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PruchesSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.account = null;
    target.pwd = null;
    target.congu = null;
    target.up = null;
    target.btnBackAnswer = null;
    target.btnModifyPwd = null;

    btnBackAnswerView.setOnClickListener(null);
    btnBackAnswerView = null;
    btnModifyPwdView.setOnClickListener(null);
    btnModifyPwdView = null;
  }
}
