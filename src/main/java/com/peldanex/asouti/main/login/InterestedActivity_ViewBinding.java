/*
 * Binds InterestedActivity's five view fields by id from a source view and clears them again on
 * unbind. The one-argument constructor uses the activity's decor view as that source.
 * findRequiredViewAsType fails when an id is missing or the view has the wrong type, and the given
 * field description goes into the error message.
 */
package com.peldanex.asouti.main.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class InterestedActivity_ViewBinding implements Unbinder {
  private InterestedActivity target;

  public InterestedActivity_ViewBinding(InterestedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InterestedActivity_ViewBinding(InterestedActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InterestedActivity target = this.target;
    // unbind may run only once: target is nulled before the fields are cleared, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.recycle = null;
    target.tvNodata = null;
    target.rlNodata = null;
  }
}
