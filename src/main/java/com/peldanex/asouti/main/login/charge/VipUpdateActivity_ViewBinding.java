/*
 * Connects a VipUpdateActivity to its layout: each required id is looked up in a root view and
 * cast into the matching activity field, and five views get a debounced click listener that
 * forwards to onViewClicked. The binder keeps references to those five views so that unbind can
 * detach their listeners. unbind may run only once.
 */
package com.peldanex.asouti.main.login.charge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class VipUpdateActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private VipUpdateActivity target;

    private View rlBuyWxView;

    private View rlBuyAlipayView;

    private View rechargeNowView;

    private View loginView;

    /**
     * customer_service has no activity field, so this is the only reference the binder keeps to
     * it.
     */
    private View customerServiceView;

    public VipUpdateActivity_ViewBinding(VipUpdateActivity target) {
        // Uses the window's decor view as the search root, so the content view must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public VipUpdateActivity_ViewBinding(final VipUpdateActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes these lookups throw, with the quoted
        // description naming the field. The activity's onCreate reads toolbar, lvMemberPrice and
        // other fields right after super.onCreate, so binding has to be complete by then.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
        target.lvMemberPrice = Utils.findRequiredViewAsType(source, R.id.recycle_price, "field 'lvMemberPrice'", RecyclerView.class);
        target.wxCheckMark = Utils.findRequiredViewAsType(source, R.id.wx_check_mark, "field 'wxCheckMark'", ImageView.class);
        target.alipayCheckMark = Utils.findRequiredViewAsType(source, R.id.alipay_check_mark, "field 'alipayCheckMark'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_buy_wx, "field 'rlBuyWx' and method 'onViewClicked'");
        target.rlBuyWx = Utils.castView(view, R.id.rl_buy_wx, "field 'rlBuyWx'", RelativeLayout.class);
        rlBuyWxView = view;
        // All five listeners call the same onViewClicked, which picks its action by view id; the
        // debounce drops a click that comes while an earlier one is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_buy_alipay, "field 'rlBuyAlipay' and method 'onViewClicked'");
        target.rlBuyAlipay = Utils.castView(view, R.id.rl_buy_alipay, "field 'rlBuyAlipay'", RelativeLayout.class);
        rlBuyAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.recharge_now, "field 'rechargeNow' and method 'onViewClicked'");
        target.rechargeNow = Utils.castView(view, R.id.recharge_now, "field 'rechargeNow'", Button.class);
        rechargeNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Found only as a click target; onViewClicked answers this id by calling AppUtils.startQQ.
        view = Utils.findRequiredView(source, R.id.customer_service, "method 'onViewClicked'");
        customerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VipUpdateActivity target = this.target;
        // The field is cleared before anything else, so a second unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.toolbar = null;
        target.scroll = null;
        target.bg = null;
        target.lvMemberPrice = null;
        target.wxCheckMark = null;
        target.alipayCheckMark = null;
        target.rlBuyWx = null;
        target.rlBuyAlipay = null;
        target.rechargeNow = null;
        target.login = null;

        // Each listener captures the activity, so removing it stops the view from keeping the
        // activity reachable.
        rlBuyWxView.setOnClickListener(null);
        rlBuyWxView = null;
        rlBuyAlipayView.setOnClickListener(null);
        rlBuyAlipayView = null;
        rechargeNowView.setOnClickListener(null);
        rechargeNowView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        customerServiceView.setOnClickListener(null);
        customerServiceView = null;
    }
}
