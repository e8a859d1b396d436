/*
 * Assigns the notice TextView of a TikuEntryFragment notice row from the row's view by id, failing
 * if it is missing or of another type, and clears it on unbind.
 */
package com.peldanex.asouti.main.login.exam;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class TikuEntryFragment$NoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TikuEntryFragment.NoticeAdapter.ViewHolder target;

  public TikuEntryFragment$NoticeAdapter$ViewHolder_ViewBinding(
      TikuEntryFragment.NoticeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
  }

  @Override
  public void unbind() {
    TikuEntryFragment.NoticeAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notice = null;
  }
}
