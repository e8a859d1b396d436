package com.peldanex.asouti.main.searchmodule;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

/**
 * All three views call the same onViewClicked, so the target has to tell them apart by view id.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View view7f090160;

  private View view7f0902ce;

  private View view7f090162;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so ivCamera, tvSearch and ivRecord must all
    // exist in the layout passed as source.
    view = Utils.findRequiredView(source, R.id.ivCamera, "method 'onViewClicked'");
    view7f090160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onViewClicked'");
    view7f0902ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRecord, "method 'onViewClicked'");
    view7f090162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, so each binding may be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090160.setOnClickListener(null);
    view7f090160 = null;
    view7f0902ce.setOnClickListener(null);
    view7f0902ce = null;
    view7f090162.setOnClickListener(null);
    view7f090162 = null;
  }
}
