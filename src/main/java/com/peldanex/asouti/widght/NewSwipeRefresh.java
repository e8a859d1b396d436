/*
 * Swipe-refresh layout that also calls its refresh listener when refreshing is turned on in code,
 * not only on a user swipe.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NewSwipeRefresh extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public NewSwipeRefresh(@NonNull Context context) {
        super(context);
    }

    public NewSwipeRefresh(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);

        // Turning refreshing off never calls the listener, while turning it on twice calls it
        // twice.
        if (refreshing) {
            if (null != listener) {
                listener.onRefresh();
            }
        }
    }

    /**
     * Copy of the listener given to the base class, read by setRefreshing.
     */
    OnRefreshListener listener;

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        this.listener = listener;
    }
}
