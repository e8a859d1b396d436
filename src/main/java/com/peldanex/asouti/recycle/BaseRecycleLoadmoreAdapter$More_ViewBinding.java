/*
 * ButterKnife binding for the More footer holder, assigning its layout and retry views from the
 * item view and clearing them on unbind. A missing or mistyped view fails at bind time with the
 * field name in the message, and a second unbind throws.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class BaseRecycleLoadmoreAdapter$More_ViewBinding implements Unbinder {
  private BaseRecycleLoadmoreAdapter.More target;

  public BaseRecycleLoadmoreAdapter$More_ViewBinding(BaseRecycleLoadmoreAdapter.More target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.load, "field 'layout'", LinearLayout.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'retry'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseRecycleLoadmoreAdapter.More target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.retry = null;
  }
}
