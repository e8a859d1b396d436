package com.peldanex.asouti.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class UIHelper {

    /**
     * Gives a GridView inside a scroll view the height of all its rows: numColumns items a row,
     * space px between rows.
     */
    public static void calGridViewWidthAndHeigh(int numColumns, GridView gridView, int space) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int rows = 0;
        for (int i = 0; i < adapter.getCount(); i += numColumns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
            rows++;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight + Math.max(rows - 1, 0) * space;
        gridView.setLayoutParams(params);
    }
}
