/*
 * Binds the results RecyclerView and the empty-state layout into SearchExamFragment's fields, and
 * unbind clears them again. Construction throws if either id is missing from source or has the
 * wrong type, and unbind throws if called a second time because target is then null.
 */
package com.peldanex.asouti.main.login.exam;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.EmptyRelativeLayout;

public class SearchExamFragment_ViewBinding implements Unbinder {
  private SearchExamFragment target;

  public SearchExamFragment_ViewBinding(SearchExamFragment target, View source) {
    this.target = target;

    target.recycleExam = Utils.findRequiredViewAsType(source, R.id.recycle_exam_result, "field 'recycleExam'", RecyclerView.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", EmptyRelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchExamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleExam = null;
    target.emptyRl = null;
  }
}
