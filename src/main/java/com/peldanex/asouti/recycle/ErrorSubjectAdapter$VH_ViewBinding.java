/*
 * ButterKnife binding for ErrorSubjectAdapter.VH: the constructor fills time, title, option,
 * rbDelete and iv from the item view, and unbind sets each back to null. Each lookup fails at once
 * if its id is absent or the view has another type, naming the field in the message.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.WordImgChaosTextView;

public class ErrorSubjectAdapter$VH_ViewBinding implements Unbinder {
  private ErrorSubjectAdapter.VH target;

  public ErrorSubjectAdapter$VH_ViewBinding(ErrorSubjectAdapter.VH target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.subject_title, "field 'title'", WordImgChaosTextView.class);
    target.option = Utils.findRequiredViewAsType(source, R.id.subject_option, "field 'option'", WordImgChaosTextView.class);
    target.rbDelete = Utils.findRequiredViewAsType(source, R.id.rb_delete_check, "field 'rbDelete'", RadioButton.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.like, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ErrorSubjectAdapter.VH target = this.target;
    // Guards against a second unbind, since the first clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.title = null;
    target.option = null;
    target.rbDelete = null;
    target.iv = null;
  }
}
