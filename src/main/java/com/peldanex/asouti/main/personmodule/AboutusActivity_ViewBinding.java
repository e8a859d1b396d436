/*
 * ButterKnife view binding for AboutusActivity: it fills tvTitle from R.id.tv_title and routes
 * clicks on R.id.iv_left to onViewClicked through a DebouncingOnClickListener. unbind clears both
 * and then lets the base binding clear its own views.
 */
package com.peldanex.asouti.main.personmodule;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.BaseActivity_ViewBinding;
import com.peldanex.asouti.R;

public class AboutusActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutusActivity target;

  private View ivLeft;

  public AboutusActivity_ViewBinding(AboutusActivity target) {
    // Uses the window's decor view as the root to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public AboutusActivity_ViewBinding(final AboutusActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutusActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    ivLeft.setOnClickListener(null);
    ivLeft = null;

    super.unbind();
  }
}
