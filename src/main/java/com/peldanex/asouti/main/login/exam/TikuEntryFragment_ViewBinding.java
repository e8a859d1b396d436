/*
 * Assigns TikuEntryFragment's title, toolbar, grid, notice list and swipe layout from the inflated
 * view by id, failing when any of them is missing or of another type. unbind sets all five back to
 * null. The fragment's onViewCreated looks up the grid and the notice list again afterwards.
 */
package com.peldanex.asouti.main.login.exam;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;
import com.peldanex.asouti.widght.NewSwipeRefresh;

public class TikuEntryFragment_ViewBinding implements Unbinder {
  private TikuEntryFragment target;

  public TikuEntryFragment_ViewBinding(TikuEntryFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.gvBigClass = Utils.findRequiredViewAsType(source, R.id.gv_big_class, "field 'gvBigClass'", RecyclerView.class);
    target.lvNotice = Utils.findRequiredViewAsType(source, R.id.lv_public_notice, "field 'lvNotice'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", NewSwipeRefresh.class);
  }

  @Override
  public void unbind() {
    TikuEntryFragment target = this.target;
    // Unbinding a second time throws, because the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.gvBigClass = null;
    target.lvNotice = null;
    target.swipe = null;
  }
}
