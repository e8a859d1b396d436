/*
 * Binds ExamRoomActivity's view fields to views found by id, and routes clicks on the four filter
 * labels to target.onViewClicked. Every lookup is required: a missing id or a view of the wrong
 * type fails the constructor, so it has to run after the activity's layout is set. unbind reverses
 * the binding by clearing the target's fields and the stored click views. A second call throws
 * because target is already null.
 */
package com.peldanex.asouti.main.login.exam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;
import com.peldanex.asouti.widght.NewSwipeRefresh;

public class ExamRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Its null state is how a repeated unbind is
   * detected.
   */
  private ExamRoomActivity target;

  /**
   * Each label is also kept here, so unbind can remove its click listener even after the
   * activity's own field has been nulled.
   */
  private View exrmSubjectView;

  private View exrmTypeView;

  private View exrmHotView;

  private View exrmSortView;

  public ExamRoomActivity_ViewBinding(ExamRoomActivity target) {
    // The window's decor view is the search root, so every id below has to be inside the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public ExamRoomActivity_ViewBinding(final ExamRoomActivity target, View source) {
    this.target = target;

    View view;
    // title and toolbar get plain typed lookups with no listener, so no separate View reference is
    // kept for them.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    // The raw View is fetched first because the listener has to be attached to it. The string
    // names the field and method in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.exrm_subject, "field 'exrmSubject' and method 'onViewClicked'");
    target.exrmSubject = Utils.castView(view, R.id.exrm_subject, "field 'exrmSubject'", TextView.class);
    exrmSubjectView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession. All four
    // labels call the same onViewClicked and pass the view that was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exrm_type, "field 'exrmType' and method 'onViewClicked'");
    target.exrmType = Utils.castView(view, R.id.exrm_type, "field 'exrmType'", TextView.class);
    exrmTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exrm_hot, "field 'exrmHot' and method 'onViewClicked'");
    target.exrmHot = Utils.castView(view, R.id.exrm_hot, "field 'exrmHot'", TextView.class);
    exrmHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exrm_sort, "field 'exrmSort' and method 'onViewClicked'");
    target.exrmSort = Utils.castView(view, R.id.exrm_sort, "field 'exrmSort'", TextView.class);
    exrmSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four views are bound without listeners, so unbind only nulls their fields.
    target.swipeSubject = Utils.findRequiredViewAsType(source, R.id.swipe_subject, "field 'swipeSubject'", NewSwipeRefresh.class);
    target.recycleSubject = Utils.findRequiredViewAsType(source, R.id.recycle_subject, "field 'recycleSubject'", RecyclerView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'llNodata'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'tabLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExamRoomActivity target = this.target;
    // The field is read into a local before being nulled, so the clearing below still reaches the
    // activity while any later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.exrmSubject = null;
    target.exrmType = null;
    target.exrmHot = null;
    target.exrmSort = null;
    target.swipeSubject = null;
    target.recycleSubject = null;
    target.llNodata = null;
    target.tabLayout = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners, which capture the activity.
    exrmSubjectView.setOnClickListener(null);
    exrmSubjectView = null;
    exrmTypeView.setOnClickListener(null);
    exrmTypeView = null;
    exrmHotView.setOnClickListener(null);
    exrmHotView = null;
    exrmSortView.setOnClickListener(null);
    exrmSortView = null;
  }
}
