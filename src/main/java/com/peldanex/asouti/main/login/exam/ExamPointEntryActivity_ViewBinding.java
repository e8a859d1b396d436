/*
 * Looks up four views of ExamPointEntryActivity by id and stores them in its fields: title,
 * toolbar, subject list and the no-data layout. unbind() sets those fields to null again. Each
 * lookup is a required one, so construction fails if an id is missing or the view has another
 * type.
 */
package com.peldanex.asouti.main.login.exam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class ExamPointEntryActivity_ViewBinding implements Unbinder {
  private ExamPointEntryActivity target;

  public ExamPointEntryActivity_ViewBinding(ExamPointEntryActivity target) {
    // Without an explicit root, the views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ExamPointEntryActivity_ViewBinding(ExamPointEntryActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.recycleSubject = Utils.findRequiredViewAsType(source, R.id.recycle_subject, "field 'recycleSubject'", RecyclerView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExamPointEntryActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.recycleSubject = null;
    target.rlNodata = null;
  }
}
