/*
 * Binds the practice-history screen's views by id into the activity's fields and routes taps on
 * the edit and delete views to its Click method through debouncing listeners. Construction finds
 * each required view in the source view. unbind nulls the fields and detaches both listeners, and
 * it throws if called twice.
 */
package com.peldanex.asouti.main.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class PricticeHistoryActivity_ViewBinding implements Unbinder {
  private PricticeHistoryActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the activity's fields
   * are cleared.
   */
  private View tvEditView;

  private View ivDeleteView;

  /**
   * Uses the window's decor view as the root to search, so the activity's content must already be
   * set.
   */
  public PricticeHistoryActivity_ViewBinding(PricticeHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PricticeHistoryActivity_ViewBinding(final PricticeHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One view serves both as the tvEdit field and as a Click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.edit, "field 'tvEdit' and method 'Click'");
    target.tvEdit = Utils.castView(view, R.id.edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'ivDelete' and method 'Click'");
    target.ivDelete = Utils.castView(view, R.id.delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.recyclePrictice = Utils.findRequiredViewAsType(source, R.id.recycle_pricetice, "field 'recyclePrictice'", RecyclerView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PricticeHistoryActivity target = this.target;
    // A cleared target marks a finished unbind; a second call fails here instead of touching null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvEdit = null;
    target.ivDelete = null;
    target.toolbar = null;
    target.recyclePrictice = null;
    target.rlNodata = null;

    tvEditView.setOnClickListener(null);
    tvEditView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
