/*
 * Wires ExamPointActivity's four view fields to their views by id and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any given root. Each lookup fails if the id is missing or the view has the wrong type. unbind
 * sets the fields and the stored target to null, so a second call throws IllegalStateException.
 */
package com.peldanex.asouti.main.login.exam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class ExamPointActivity_ViewBinding implements Unbinder {
  private ExamPointActivity target;

  public ExamPointActivity_ViewBinding(ExamPointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamPointActivity_ViewBinding(ExamPointActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.mTree = Utils.findRequiredViewAsType(source, R.id.lv_point, "field 'mTree'", ListView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExamPointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.mTree = null;
    target.rlNodata = null;
  }
}
