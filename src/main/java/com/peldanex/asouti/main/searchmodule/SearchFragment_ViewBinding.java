/*
 * Connects three views of the search layout to the target fragment and later detaches them. The
 * constructor looks each view up in source, keeps a reference to it and gives it a debouncing
 * click listener that forwards the clicked view to onViewClicked. unbind may run only once, and it
 * clears those listeners and references.
 */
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
  /**
   * Also serves as the bound flag: unbind sets it to null, and a null target means the bindings
   * are already cleared.
   */
  private SearchFragment target;

  /**
   * The views are kept only so unbind can remove their listeners.
   */
  private View ivCamera;

  private View tvSearch;

  private View ivRecord;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so ivCamera, tvSearch and ivRecord must all
    // exist in the layout passed as source.
    view = Utils.findRequiredView(source, R.id.ivCamera, "method 'onViewClicked'");
    ivCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onViewClicked'");
    tvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRecord, "method 'onViewClicked'");
    ivRecord = view;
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

    // Removing each listener drops the anonymous listener's hold on the fragment, which it
    // captured through the final target parameter.
    ivCamera.setOnClickListener(null);
    ivCamera = null;
    tvSearch.setOnClickListener(null);
    tvSearch = null;
    ivRecord.setOnClickListener(null);
    ivRecord = null;
  }
}
