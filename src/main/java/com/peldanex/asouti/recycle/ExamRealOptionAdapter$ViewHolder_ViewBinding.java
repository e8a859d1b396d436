/*
 * Fills the option holder's index label and its mixed word and image content view from the item
 * view, and nulls both on unbind. A missing id or wrong view type fails at bind time, and a second
 * unbind throws.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.WordImgChaosTextView;

public class ExamRealOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamRealOptionAdapter.ViewHolder target;

  public ExamRealOptionAdapter$ViewHolder_ViewBinding(ExamRealOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.index, "field 'tvIndex'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WordImgChaosTextView.class);
  }

  @Override
  public void unbind() {
    ExamRealOptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndex = null;
    target.content = null;
  }
}
