/*
 * Binds PersonalInfoActivity's views to its fields and sends clicks on four views to its single
 * onViewClicked handler, then undoes all of it on unbind. Construction looks up each view by id
 * under a root view and fails at once if a view is missing or has the wrong type. The clickable
 * views are also kept in this object's own fields so that unbind can detach their listeners.
 * unbind may run only once per instance.
 */
package com.peldanex.asouti.main.login;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View rlModifyNicknameView;

  private View rlModifyPwdView;

  private View rlLogoutView;

  private View exitView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    // Clickable views are first fetched as plain View, so one lookup serves both the listener and
    // the typed field cast, and the reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_modify_nickname, "field 'rlModifyNickname' and method 'onViewClicked'");
    target.rlModifyNickname = Utils.castView(view, R.id.rl_modify_nickname, "field 'rlModifyNickname'", RelativeLayout.class);
    rlModifyNicknameView = view;
    // Every click target calls the same handler, which has to tell the views apart by id; the
    // debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_pwd, "field 'rlModifyPwd' and method 'onViewClicked'");
    target.rlModifyPwd = Utils.castView(view, R.id.rl_modify_pwd, "field 'rlModifyPwd'", RelativeLayout.class);
    rlModifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "field 'rl_logout' and method 'onViewClicked'");
    target.rl_logout = Utils.castView(view, R.id.rl_logout, "field 'rl_logout'", RelativeLayout.class);
    rlLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The exit view gets a click listener but no field on the activity, so only exitView reaches
    // it at unbind time.
    view = Utils.findRequiredView(source, R.id.exit, "method 'onViewClicked'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second call throws instead of doing nothing, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.tvNickName = null;
    target.rlModifyNickname = null;
    target.rlModifyPwd = null;
    target.rl_logout = null;

    // Detaching the listeners drops the anonymous classes' references to the activity, which would
    // otherwise live as long as the views do.
    rlModifyNicknameView.setOnClickListener(null);
    rlModifyNicknameView = null;
    rlModifyPwdView.setOnClickListener(null);
    rlModifyPwdView = null;
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
