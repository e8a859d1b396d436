/*
 * Wires the views of ExamScoreResultActivity's layout into its fields and routes two clicks to its
 * Click method, using ButterKnife's Utils lookups, which throw when a required id is missing or
 * has the wrong type. The constructor must run before the activity touches any of those fields.
 * unbind later nulls every field, detaches both listeners, and may be called only once.
 */
package com.peldanex.asouti.main.login.exam;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class ExamScoreResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private ExamScoreResultActivity target;

  /**
   * Kept so unbind can still reach the view and detach its listener after the target's own field
   * has been nulled.
   */
  private View seeAnswerView;

  private View subjectDoNextView;

  public ExamScoreResultActivity_ViewBinding(ExamScoreResultActivity target) {
    // Looks views up from the window's decor view, so the whole activity window is searched rather
    // than one content subtree.
    this(target, target.getWindow().getDecorView());
  }

  public ExamScoreResultActivity_ViewBinding(final ExamScoreResultActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.subjectCount = Utils.findRequiredViewAsType(source, R.id.subject_count, "field 'subjectCount'", TextView.class);
    // The description string names both the field and the Click method, so a missing view is
    // reported against both bindings.
    view = Utils.findRequiredView(source, R.id.see_answer, "field 'seeAnswer' and method 'Click'");
    target.seeAnswer = Utils.castView(view, R.id.see_answer, "field 'seeAnswer'", Button.class);
    seeAnswerView = view;
    // Both clickable views share target.Click and pass the clicked view, so Click has to tell them
    // apart by id. The debouncing listener drops repeated taps that arrive before it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.subject_do_next, "field 'subjectDoNext' and method 'Click'");
    target.subjectDoNext = Utils.castView(view, R.id.subject_do_next, "field 'subjectDoNext'", TextView.class);
    subjectDoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Click(clicked);
      }
    });
    target.layoutSingle = Utils.findRequiredViewAsType(source, R.id.layout_single_choice, "field 'layoutSingle'", LinearLayout.class);
    target.gvSingle = Utils.findRequiredViewAsType(source, R.id.gv_single, "field 'gvSingle'", GridView.class);
    target.layoutMulti = Utils.findRequiredViewAsType(source, R.id.layout_multi, "field 'layoutMulti'", LinearLayout.class);
    target.gvMulti = Utils.findRequiredViewAsType(source, R.id.gv_multi, "field 'gvMulti'", GridView.class);
    target.layoutJudge = Utils.findRequiredViewAsType(source, R.id.layout_judge, "field 'layoutJudge'", LinearLayout.class);
    target.gvJudge = Utils.findRequiredViewAsType(source, R.id.gv_judge, "field 'gvJudge'", GridView.class);
    target.layoutMind = Utils.findRequiredViewAsType(source, R.id.layout_mind, "field 'layoutMind'", LinearLayout.class);
    target.gvMind = Utils.findRequiredViewAsType(source, R.id.gv_mind, "field 'gvMind'", GridView.class);
    target.typeSubjectLayout = Utils.findRequiredViewAsType(source, R.id.type_subject_layout, "field 'typeSubjectLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExamScoreResultActivity target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.score = null;
    target.subjectCount = null;
    target.seeAnswer = null;
    target.subjectDoNext = null;
    target.layoutSingle = null;
    target.gvSingle = null;
    target.layoutMulti = null;
    target.gvMulti = null;
    target.layoutJudge = null;
    target.gvJudge = null;
    target.layoutMind = null;
    target.gvMind = null;
    target.typeSubjectLayout = null;

    // Removing the listeners releases the anonymous objects that hold the activity, so the views
    // no longer reference it.
    seeAnswerView.setOnClickListener(null);
    seeAnswerView = null;
    subjectDoNextView.setOnClickListener(null);
    subjectDoNextView = null;
  }
}
