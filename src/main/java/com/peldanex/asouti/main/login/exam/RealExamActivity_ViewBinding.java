/*
 * Connects RealExamActivity's views to its fields and routes six clickable views to its single
 * onViewClicked method through debouncing listeners. Views that back a field are cast into it and
 * also kept in a reference field; the three navigation controls are kept only as references.
 * unbind clears the fields and detaches every listener, so the views stop holding the activity
 * through the listeners' captured target.
 */
package com.peldanex.asouti.main.login.exam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;
import com.peldanex.asouti.widght.ShadowPager;

public class RealExamActivity_ViewBinding implements Unbinder {
  private RealExamActivity target;

  /**
   * Kept only so unbind can detach the click listeners; each is set in the constructor for one of
   * the six clickable views.
   */
  private View cutTimeViewRef;
  private View collectViewRef;
  private View answerCardOtherViewRef;
  private View beforeSubjectViewRef;
  private View answerCardViewRef;
  private View afterSubjectViewRef;

  public RealExamActivity_ViewBinding(RealExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout missing any of these ids fails during construction
   * instead of leaving a null field.
   */
  public RealExamActivity_ViewBinding(final RealExamActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    // One view variable is reused: each view is found once, cast into its field when it has one,
    // stored in its reference, then given a listener.
    view = Utils.findRequiredView(source, R.id.exam_cut_time, "field 'cutTime' and method 'onViewClicked'");
    target.cutTime = Utils.castView(view, R.id.exam_cut_time, "field 'cutTime'", TextView.class);
    cutTimeViewRef = view;
    // DebouncingOnClickListener ignores clicks that follow another handled click in quick
    // succession, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_collect_subject, "field 'collect' and method 'onViewClicked'");
    target.collect = Utils.castView(view, R.id.exam_collect_subject, "field 'collect'", TextView.class);
    collectViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.paperPager = Utils.findRequiredViewAsType(source, R.id.paper_pager, "field 'paperPager'", ShadowPager.class);
    target.naviLayout = Utils.findRequiredViewAsType(source, R.id.exam_bottom_layout, "field 'naviLayout'", LinearLayout.class);
    target.examSpecial = Utils.findRequiredViewAsType(source, R.id.exam_specific, "field 'examSpecial'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.exam_answer_card_other, "field 'tvSeeAnswerCard' and method 'onViewClicked'");
    target.tvSeeAnswerCard = Utils.castView(view, R.id.exam_answer_card_other, "field 'tvSeeAnswerCard'", TextView.class);
    answerCardOtherViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three have no field; the view passed to onViewClicked is all that tells them apart
    // here.
    view = Utils.findRequiredView(source, R.id.exam_before_subject, "method 'onViewClicked'");
    beforeSubjectViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_answer_card, "method 'onViewClicked'");
    answerCardViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_after_subject, "method 'onViewClicked'");
    afterSubjectViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RealExamActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.count = null;
    target.toolbar = null;
    target.cutTime = null;
    target.collect = null;
    target.paperPager = null;
    target.naviLayout = null;
    target.examSpecial = null;
    target.tvSeeAnswerCard = null;

    // Each listener captured target, so removing it is what lets the views no longer reach the
    // activity.
    cutTimeViewRef.setOnClickListener(null);
    cutTimeViewRef = null;
    collectViewRef.setOnClickListener(null);
    collectViewRef = null;
    answerCardOtherViewRef.setOnClickListener(null);
    answerCardOtherViewRef = null;
    beforeSubjectViewRef.setOnClickListener(null);
    beforeSubjectViewRef = null;
    answerCardViewRef.setOnClickListener(null);
    answerCardViewRef = null;
    afterSubjectViewRef.setOnClickListener(null);
    afterSubjectViewRef = null;
  }
}
