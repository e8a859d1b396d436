/*
 * Callback that RecycleBaseAdapter calls when its footer row starts loading another page.
 */
package com.peldanex.asouti.recycle;

public interface OnLoadMoreListener {
    public void loadMore();
}
