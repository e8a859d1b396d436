/*
 * Binds HomeActivity's ViewPager, bottom bar and two tab TextViews to their fields by view id,
 * after the base binding has bound its own views, and clears them again on unbind. The
 * one-argument constructor binds against the window's decor view.
 */
package com.peldanex.asouti.main;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.peldanex.asouti.BaseActivity_ViewBinding;
import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.BottomBarLayout;

public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when a view is missing or of another
    // type.
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.bbl, "field 'mBottomBarLayout'", BottomBarLayout.class);
    target.homeMainTabTv1 = Utils.findRequiredViewAsType(source, R.id.home_main_tab_tv1, "field 'homeMainTabTv1'", TextView.class);
    target.homeMainTabTv2 = Utils.findRequiredViewAsType(source, R.id.home_main_tab_tv2, "field 'homeMainTabTv2'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because target is cleared here before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpContent = null;
    target.mBottomBarLayout = null;
    target.homeMainTabTv1 = null;
    target.homeMainTabTv2 = null;

    super.unbind();
  }
}
