/*
 * Fills the history row holder's title, time and score text views and its delete image from the
 * row view, and clears them again on unbind. Each lookup fails at once if the id is missing or has
 * the wrong type.
 */
package com.peldanex.asouti.recycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;

public class ExamPricticeHitoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamPricticeHitoryAdapter.ViewHolder target;

  public ExamPricticeHitoryAdapter$ViewHolder_ViewBinding(ExamPricticeHitoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.rb_delete_check, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExamPricticeHitoryAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target is set to null on the first call before any field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.score = null;
    target.ivDelete = null;
  }
}
