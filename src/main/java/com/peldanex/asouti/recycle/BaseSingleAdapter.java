/*
 * Base for adapters without a load-more footer: it turns load-more support off and returns no
 * footer layout (0) and no footer holder (null), leaving subclasses to supply only the item rows.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseSingleAdapter<T> extends RecycleBaseAdapter<T> {


    public BaseSingleAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public boolean needLoadMoreSupport() {
        return false;
    }

    @Override
    public int getLoadMoreView() {
        return 0;
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View itemView) {
        return null;
    }

}
