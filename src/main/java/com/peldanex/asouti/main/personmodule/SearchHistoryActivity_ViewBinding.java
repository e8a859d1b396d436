/*
 * Binds SearchHistoryActivity's views in the ButterKnife pattern. The constructor looks up each
 * required view by id in the source view and casts it to the field's type. It also wires the back
 * icon, through a debouncing click listener, to onViewClicked. unbind clears the fields and the
 * listener, then hands over to the base binding, and it may run only once.
 */
package com.peldanex.asouti.main.personmodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.BaseActivity_ViewBinding;
import com.peldanex.asouti.R;

public class SearchHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchHistoryActivity target;

  private View ivLeft;

  public SearchHistoryActivity_ViewBinding(SearchHistoryActivity target) {
    // Binding against the decor view searches the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public SearchHistoryActivity_ViewBinding(final SearchHistoryActivity target, View source) {
    // The base class binds its own fields before this class binds the subclass fields.
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvHis = Utils.findRequiredViewAsType(source, R.id.rvHis, "field 'rvHis'", ListView.class);
    target.frag1LoanNodataImage = Utils.findRequiredViewAsType(source, R.id.frag1_loan_nodata_image, "field 'frag1LoanNodataImage'", ImageView.class);
    target.frag1LoanNodataTv = Utils.findRequiredViewAsType(source, R.id.frag1_loan_nodata_tv, "field 'frag1LoanNodataTv'", TextView.class);
    target.frag1LoanNodataParent = Utils.findRequiredViewAsType(source, R.id.browse_records_nodata, "field 'frag1LoanNodataParent'", LinearLayout.class);
    // findRequiredView fails with an error naming onViewClicked if the layout has no iv_left.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    // The back icon is kept so that unbind can remove its listener.
    ivLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchHistoryActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvHis = null;
    target.frag1LoanNodataImage = null;
    target.frag1LoanNodataTv = null;
    target.frag1LoanNodataParent = null;

    ivLeft.setOnClickListener(null);
    ivLeft = null;

    // The base bindings are released last, after this class has cleared its own.
    super.unbind();
  }
}
