/*
 * Binds ExamSearchActivity's six view fields from its layout through ButterKnife lookups that
 * throw on a missing or mistyped id. unbind nulls those fields again and can run only once.
 */
package com.peldanex.asouti.main.login.exam;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.PagerSlidingTabStrip;

public class ExamSearchActivity_ViewBinding implements Unbinder {
  private ExamSearchActivity target;

  public ExamSearchActivity_ViewBinding(ExamSearchActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity window resolve.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * No listeners are attached here, so unbind only has to null fields; the activity sets its own
   * listeners in init.
   */
  public ExamSearchActivity_ViewBinding(ExamSearchActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear_all, "field 'clear'", ImageView.class);
    target.etSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'etSearchKeyword'", EditText.class);
    target.btnSearchKey = Utils.findRequiredViewAsType(source, R.id.search, "field 'btnSearchKey'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.pager_strip, "field 'indicator'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ExamSearchActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.clear = null;
    target.etSearchKeyword = null;
    target.btnSearchKey = null;
    target.indicator = null;
    target.pager = null;
  }
}
