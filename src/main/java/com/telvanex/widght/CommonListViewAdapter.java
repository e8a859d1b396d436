/*
 * Generic BaseAdapter for which subclasses supply only convert. getView gets a reused or new
 * CommonListViewHolder for the row and passes it to convert with the item. Item ids are positions,
 * and the caller's list object is kept as is, so changes to it show once notifyDataSetChanged
 * runs.
 */
package com.telvanex.widght;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list: each row is layoutId, filled by convert.
 */
public abstract class CommonListViewAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    private int layoutId;

    public CommonListViewAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public abstract void convert(CommonListViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing convertView lets the holder reuse a recycled row; convert must set every view,
        // since a reused row keeps its old contents.
        CommonListViewHolder holder = CommonListViewHolder.get(context, convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
