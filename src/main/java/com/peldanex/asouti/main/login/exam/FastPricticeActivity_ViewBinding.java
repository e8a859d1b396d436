/*
 * Fills the four view fields FastPricticeActivity declares with @BindView by looking them up under
 * a root view, and clears them again on unbind.
 */
package com.peldanex.asouti.main.login.exam;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class FastPricticeActivity_ViewBinding implements Unbinder {
  private FastPricticeActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set when
   * this runs.
   */
  public FastPricticeActivity_ViewBinding(FastPricticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FastPricticeActivity_ViewBinding(FastPricticeActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids fails here instead of leaving
    // a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.subjectTypeRecycle = Utils.findRequiredViewAsType(source, R.id.recycle_class, "field 'subjectTypeRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FastPricticeActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.start = null;
    target.toolbar = null;
    target.subjectTypeRecycle = null;
  }
}
