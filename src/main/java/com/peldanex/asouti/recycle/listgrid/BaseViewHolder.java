/*
 * Subclasses supply the layout id and the refresh logic. The constructor inflates and binds
 * straight away, and setData stores the item before calling refreshView, so the subclass reads the
 * current item from data.
 */
package com.peldanex.asouti.recycle.listgrid;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Holder of one ListView/GridView cell: inflates getViewLayout(), binds the subclass's views
 * through its hand-kept ButterKnife binding and keeps itself in the view's tag.
 */
public abstract class BaseViewHolder<T> {
    protected Context context;
    protected T data;
    private View rootView;

    public BaseViewHolder(Context context) {
        this.context = context;
        // getViewLayout is called from this constructor before the subclass's field initialisers
        // run, so it has to return a constant and must not depend on subclass fields.
        rootView = View.inflate(context, getViewLayout(), null);
        ButterKnife.bind(this, rootView);
        // DefaultAdapter.getView finds this holder again through this tag when the view is
        // recycled; anything that overwrites the root view's tag breaks that lookup.
        rootView.setTag(this);
    }

    public View getRootView() {
        return rootView;
    }

    public void setData(T data, int position) {
        this.data = data;
        refreshView(position);
    }

    protected abstract void refreshView(int position);

    protected abstract int getViewLayout();
}
