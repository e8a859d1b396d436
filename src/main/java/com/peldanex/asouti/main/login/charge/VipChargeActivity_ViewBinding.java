/*
 * Connects a VipChargeActivity to its layout: the constructor looks up each required view by id in
 * a root view and casts it into the matching activity field. It gives seven of those views a
 * debounced click listener that forwards to the activity's single onViewClicked handler. The
 * binder keeps its own references to those seven views so that unbind can later detach their
 * listeners. unbind may run only once; it clears every activity field and every listener this
 * binder set.
 */
package com.peldanex.asouti.main.login.charge;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;
import com.peldanex.asouti.widght.NewSwipeRefresh;

public class VipChargeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private VipChargeActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners; kemuView and vipView
     * have no matching activity field, so these are the only references the binder holds to them.
     */
    private View rlWxView;

    private View rlAlipayView;

    private View rechargeNowView;

    private View customerServiceView;

    private View popLoginView;

    private View kemuView;

    private View vipView;

    /**
     * Searches the window's decor view, so every id is looked up across the whole window content,
     * and the activity must already have set its content view.
     */
    public VipChargeActivity_ViewBinding(VipChargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView or findRequiredViewAsType call throws if the id is missing from source
     * or the view has another type. The quoted description names the field or method in that
     * error, so a layout that drops one of these ids fails here rather than later with a null
     * field.
     */
    public VipChargeActivity_ViewBinding(final VipChargeActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", NewSwipeRefresh.class);
        target.coutLayout = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'coutLayout'", LinearLayout.class);
        target.recycleCount = Utils.findRequiredViewAsType(source, R.id.recycle_count, "field 'recycleCount'", RecyclerView.class);
        // A view that is both a field and a click target is found once, cast for the field,
        // remembered for unbind and then given its listener. All seven listeners call the same
        // onViewClicked, which has to tell them apart by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.rl_buy_wx, "field 'rlWx' and method 'onViewClicked'");
        target.rlWx = Utils.castView(view, R.id.rl_buy_wx, "field 'rlWx'", RelativeLayout.class);
        rlWxView = view;
        // DebouncingOnClickListener drops clicks that come while an earlier click is still being
        // debounced, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_buy_alipay, "field 'rlAlipay' and method 'onViewClicked'");
        target.rlAlipay = Utils.castView(view, R.id.rl_buy_alipay, "field 'rlAlipay'", RelativeLayout.class);
        rlAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lvMemberPrice = Utils.findRequiredViewAsType(source, R.id.lv_member_price, "field 'lvMemberPrice'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.recharge_now, "field 'rechargeNow' and method 'onViewClicked'");
        target.rechargeNow = Utils.castView(view, R.id.recharge_now, "field 'rechargeNow'", Button.class);
        rechargeNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.customer_service, "field 'customerService' and method 'onViewClicked'");
        target.customerService = Utils.castView(view, R.id.customer_service, "field 'customerService'", TextView.class);
        customerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The layout id login feeds the activity field pop_login, so renaming only one side breaks
        // either the lookup or the assignment.
        view = Utils.findRequiredView(source, R.id.login, "field 'pop_login' and method 'onViewClicked'");
        target.pop_login = Utils.castView(view, R.id.login, "field 'pop_login'", TextView.class);
        popLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.alCheck = Utils.findRequiredViewAsType(source, R.id.al_check, "field 'alCheck'", CheckBox.class);
        target.wxCheck = Utils.findRequiredViewAsType(source, R.id.wx_check, "field 'wxCheck'", CheckBox.class);
        target.kemu_vip_layout = Utils.findRequiredViewAsType(source, R.id.kemu_vip_layout, "field 'kemu_vip_layout'", LinearLayout.class);
        target.kemu_line = Utils.findRequiredViewAsType(source, R.id.kemu_line, "field 'kemu_line'", LinearLayout.class);
        target.vip_line = Utils.findRequiredViewAsType(source, R.id.vip_line, "field 'vip_line'", LinearLayout.class);
        target.kemu_name = Utils.findRequiredViewAsType(source, R.id.kemu_name, "field 'kemu_name'", TextView.class);
        // kemu and vip are click targets only: no activity field is assigned, and the description
        // names just the method.
        view = Utils.findRequiredView(source, R.id.kemu, "method 'onViewClicked'");
        kemuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip, "method 'onViewClicked'");
        vipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and cleared before anything else, so a repeated call
        // fails at the null check instead of clearing an activity that was already released.
        VipChargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.toolbar = null;
        target.refresh = null;
        target.coutLayout = null;
        target.recycleCount = null;
        target.rlWx = null;
        target.rlAlipay = null;
        target.lvMemberPrice = null;
        target.rechargeNow = null;
        target.customerService = null;
        target.pop_login = null;
        target.alCheck = null;
        target.wxCheck = null;
        target.kemu_vip_layout = null;
        target.kemu_line = null;
        target.vip_line = null;
        target.kemu_name = null;

        // Each anonymous listener captures the activity, so removing it stops the views from
        // keeping the activity reachable after unbind.
        rlWxView.setOnClickListener(null);
        rlWxView = null;
        rlAlipayView.setOnClickListener(null);
        rlAlipayView = null;
        rechargeNowView.setOnClickListener(null);
        rechargeNowView = null;
        customerServiceView.setOnClickListener(null);
        customerServiceView = null;
        popLoginView.setOnClickListener(null);
        popLoginView = null;
        kemuView.setOnClickListener(null);
        kemuView = null;
        vipView.setOnClickListener(null);
        vipView = null;
    }
}
