/*
 * Each inflated row carries its holder as its tag. For a recycled convertView, get returns that
 * holder, and it inflates a new row only when convertView is null. getView caches lookups by id in
 * a SparseArray, so findViewById runs once per found id per row.
 */
package com.telvanex.widght;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holder of one ListView row of CommonListViewAdapter; finds each view once.
 */
public class CommonListViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private CommonListViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get reads this tag back; a convertView not made here would fail the cast there.
        convertView.setTag(this);
    }

    public static CommonListViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonListViewHolder(context, parent, layoutId);
        }
        return (CommonListViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A missing id stores null, so that id is searched again on the next call.
            views.put(viewId, view);
        }
        return view;
    }

    public TextView getTextView(int viewId) {
        return (TextView) getView(viewId);
    }

    public CommonListViewHolder setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
        return this;
    }
}
