/*
 * Connects FindPwdActivity's annotated fields to the views of its layout and sends both button
 * clicks to onViewClicked. The constructor looks up each view by id in the source view and throws
 * if a required one is missing or has the wrong type. It keeps the two clickable views so that
 * unbind can clear their listeners. unbind reverses all of this and may be called only once.
 */
package com.peldanex.asouti.main.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class FindPwdActivity_ViewBinding implements Unbinder {
    private FindPwdActivity target;

    private View getvaricodeView;
    private View nextView;

    public FindPwdActivity_ViewBinding(FindPwdActivity target) {
        // Without a source view, the window's decor view is searched, since it holds the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    public FindPwdActivity_ViewBinding(FindPwdActivity target,View source) {
        this.target=target;
        target.title=Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar=Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.etPhone=Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etVaricode=Utils.findRequiredViewAsType(source, R.id.et_varicode, "field 'etVaricode'", EditText.class);
        View view=Utils.findRequiredView(source, R.id.btn_getvaricode, "field 'btnGetvaricode' and method 'onViewClicked'");
        target.btnGetvaricode=Utils.castView(view, R.id.btn_getvaricode, "field 'btnGetvaricode'", Button.class);
        getvaricodeView=view;
        // The debouncing listener drops further clicks until a reset posted to the main thread has
        // run, which helps keep a fast double tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View getvaricodeClickView) {
                target.onViewClicked(getvaricodeClickView);
            }
        });
        view=Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext=Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        nextView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View nextClickView) {
                target.onViewClicked(nextClickView);
            }
        });
        target.ivPhone=Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        target.ivCode=Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        FindPwdActivity target=this.target;
        // A second unbind finds target null and throws, so the bindings are released only once.
        if (target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;

        target.title=null;
        target.toolbar=null;
        target.etPhone=null;
        target.etVaricode=null;
        target.btnGetvaricode=null;
        target.btnNext=null;
        target.ivPhone=null;
        target.ivCode=null;

        // Clearing the listeners drops the references through which the buttons would keep the
        // activity reachable.
        getvaricodeView.setOnClickListener(null);
        getvaricodeView=null;
        nextView.setOnClickListener(null);
        nextView=null;
    }
}
