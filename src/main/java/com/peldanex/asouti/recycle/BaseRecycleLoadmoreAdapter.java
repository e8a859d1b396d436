/*
 * Base adapter for lists with a load-more footer, supplying the loading_more layout and the More
 * holder. That holder switches between a progress layout, a tappable retry text and an end-of-data
 * text. Subclasses supply the item rows by overriding getCustomHolder and getCustomView, whose
 * defaults here return null and 0.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;

import java.util.List;

public abstract class BaseRecycleLoadmoreAdapter<T> extends RecycleBaseAdapter<T> {


    @Override
    public int getLoadMoreView() {
        return R.layout.loading_more;
    }

    public BaseRecycleLoadmoreAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View itemView) {
        return null;
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View itemView) {
        return new More(itemView);
    }


    @Override
    public int getCustomView(int viewType) {
        return 0;
    }

    class More extends BaseLoadMoreViewHolder{

        @BindView(R.id.load)
        LinearLayout layout;
        @BindView(R.id.btn_retry)
        TextView retry;

        private More(View itemView) {
            super(itemView);
            // Tapping retry does nothing until the adapter has a loadMoreListener; then
            // setOnLoadingMore runs before loadMore is requested.
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //重试监听
                    if(loadMoreListener != null){
                        setOnLoadingMore();
                        loadMoreListener.loadMore();
                    }
                }
            });
        }

        /**
         * Empty override: starting a load changes nothing in this footer, and onLoadSuccess is
         * inherited as a no-op too.
         */
        @Override
        public void onStartLoaddingMore() {
        }

        @Override
        public void onLoadingMore() {
            layout.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
        }

        @Override
        public void onLoadFailed() {
            layout.setVisibility(View.GONE);
            // Clickable again so a retry tap can start another load.
            retry.setClickable(true);
            retry.setText("点击重试");
            retry.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDataDrain() {
            layout.setVisibility(View.GONE);
            // Not clickable, so tapping the end-of-data text can't start another load.
            retry.setClickable(false);
            retry.setText("再拉也没有数据了~");
            retry.setVisibility(View.VISIBLE);
        }


    }
}
