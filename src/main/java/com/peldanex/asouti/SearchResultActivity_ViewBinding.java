/*
 * Connects SearchResultActivity's annotated fields to views in its layout and routes taps on the
 * back and search views to onViewClicked. The constructor looks up every view and sets the two
 * click listeners. unbind nulls the fields and removes those listeners, and it may run only once.
 */
package com.peldanex.asouti;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvanex.widght.XListView;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View ivBackView;

  private View tvSearchView;

  /**
   * Uses the activity window's decor view as the root for all view lookups.
   */
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view id is missing from the layout or has another type.
    // The message text names the field to report.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.xListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'xListView'", XListView.class);
    target.frag1LoanNodataImage = Utils.findRequiredViewAsType(source, R.id.frag1_loan_nodata_image, "field 'frag1LoanNodataImage'", ImageView.class);
    target.frag1LoanNodataTv = Utils.findRequiredViewAsType(source, R.id.frag1_loan_nodata_tv, "field 'frag1LoanNodataTv'", TextView.class);
    target.frag1LoanNodataParent = Utils.findRequiredViewAsType(source, R.id.browse_records_nodata, "field 'frag1LoanNodataParent'", LinearLayout.class);
    target.browseRecordsLoading = Utils.findRequiredViewAsType(source, R.id.browse_records_loading, "field 'browseRecordsLoading'", RelativeLayout.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap on back
    // or search calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.xListView = null;
    target.frag1LoanNodataImage = null;
    target.frag1LoanNodataTv = null;
    target.frag1LoanNodataParent = null;
    target.browseRecordsLoading = null;
    target.tv_service = null;

    // The click views are kept in fields only so their listeners can be removed here.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
