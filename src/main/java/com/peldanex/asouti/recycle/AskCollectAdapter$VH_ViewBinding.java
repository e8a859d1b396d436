/*
 * ButterKnife binding for AskCollectAdapter.VH: the constructor fills the holder's time, des and
 * rbDelete fields from the item view, and unbind nulls them again. findRequiredViewAsType fails if
 * an id is missing or the view has another type, naming the field in its message.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.WordImgChaosTextView;

public class AskCollectAdapter$VH_ViewBinding implements Unbinder {
  private AskCollectAdapter.VH target;

  public AskCollectAdapter$VH_ViewBinding(AskCollectAdapter.VH target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", WordImgChaosTextView.class);
    target.rbDelete = Utils.findRequiredViewAsType(source, R.id.rb_delete_check, "field 'rbDelete'", RadioButton.class);
  }

  @Override
  public void unbind() {
    AskCollectAdapter.VH target = this.target;
    // A second unbind throws, since the first clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.des = null;
    target.rbDelete = null;
  }
}
