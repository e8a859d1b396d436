/*
 * Fills the exam room row holder's title, analysis link, done marker and star rating bar from the
 * row view, and nulls them on unbind. Each view must exist with the stated type. Unbinding twice
 * throws.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class ExamRoomSubjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamRoomSubjectAdapter.ViewHolder target;

  public ExamRoomSubjectAdapter$ViewHolder_ViewBinding(ExamRoomSubjectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.seeAnalisy = Utils.findRequiredViewAsType(source, R.id.see_analisy, "field 'seeAnalisy'", TextView.class);
    target.doneMark = Utils.findRequiredViewAsType(source, R.id.done_mark, "field 'doneMark'", TextView.class);
    target.rbStar = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rbStar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    ExamRoomSubjectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.seeAnalisy = null;
    target.doneMark = null;
    target.rbStar = null;
  }
}
