/*
 * getView creates a holder only when the list offers no view to reuse. Otherwise it takes the
 * holder from the recycled view's tag, and in both cases it pushes the item at that position into
 * the holder. The list is kept by reference, so callers change it in place and then call
 * notifyDataSetChanged.
 */
package com.peldanex.asouti.recycle.listgrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter over a shared list; each cell is drawn by a BaseViewHolder that the
 * subclass supplies.
 */
public abstract class DefaultAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;

    public DefaultAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever items are inserted or removed.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            holder = getHolderInstance(context);
            convertView = holder.getRootView();
        } else {
            // The unchecked cast holds as long as every recycled view came from this adapter's
            // getHolderInstance, because each root view carries its holder as its tag.
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.setData(data.get(position), position);
        return convertView;
    }

    protected abstract BaseViewHolder<T> getHolderInstance(Context context);
}
