/*
 * Binds a list of T to holders supplied by subclass hooks. When needLoadMoreSupport is true, it
 * also appends one footer row whose binding drives a load-more state machine. Attaching to a
 * RecyclerView records the layout manager kind and makes the footer span the full width. Binding
 * the footer checks whether the last completely visible position is the end of the data; if so the
 * footer hides, otherwise loadMore is called and state stays LOADING until the caller reports
 * success, failure or drain through the setters. The setters also update the footer holder. Item
 * clicks report the holder's adapter position.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

public abstract class RecycleBaseAdapter<T> extends RecyclerView.Adapter {
    public static final int LOADING = 0;
    public static final int DEFAULT = 1;
    public static final int FAILED = 2;
    public static final int DATA_DRAIN = 3;
    protected Context mContext;
    protected List<T> data;
    protected OnLoadMoreListener loadMoreListener;
    /**
     * Cannot clash with custom view types, which default to 0.
     */
    private final int MORE_TYPE = Integer.MAX_VALUE;
    /**
     * 0 for linear, 1 for grid, 2 for staggered, set on attach; it selects which stored layout
     * manager getLastVisiblePosition queries.
     */
    private int layoutManagerType;
    /**
     * Set to the last data index when that row binds; the scroll listener resets it to -1 after
     * using it, so its check runs once per binding of the last row.
     */
    private int currentPosition;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * True when the last completely visible position marks the end of the data; a bound footer
     * then hides itself and starts no load.
     */
    private boolean dataNotFull;
    /**
     * The most recently bound footer holder, or null before any is bound; the state setters
     * forward their change to it.
     */
    private BaseLoadMoreViewHolder mh;
    private int state = DEFAULT;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public RecycleBaseAdapter(Context context, List<T> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only staggered layouts need this: in a 10-item list position 10 is the footer and gets
        // the full width, while items 0 to 9 do not.
        if (layoutManagerType == 2) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) lp;
                layoutParams.setFullSpan(holder.getLayoutPosition() >= data.size());
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager must be set before the adapter is attached, because its type is
        // captured here.
        if (recyclerView.getLayoutManager() == null) {
            throw new IllegalArgumentException("LayoutManager can't be null");
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grid is tested before linear because GridLayoutManager extends LinearLayoutManager; the
        // other order would treat grids as linear and skip the span lookup.
        if (layoutManager instanceof GridLayoutManager) {
            layoutManagerType = 1;
            gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 3 spans and 10 items, positions 0 to 9 take one span each and footer
                    // position 10 takes all 3.
                    return (position >= data.size()) ? gridLayoutManager.getSpanCount()
                            : 1;
                }
            });

        } else if (layoutManager instanceof LinearLayoutManager) {
            layoutManagerType = 0;
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            layoutManagerType = 2;
            staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After the last data row binds, the first scroll event re-measures once. Linear
                // and staggered compare the last fully visible position with the last index, while
                // grid subtracts one first, so with 10 items grid needs position 10 fully visible.
                if (currentPosition == data.size() - 1) {
                    currentPosition = -1;
                    int lastVisibleItemPosition = getLastVisiblePosition();
                    if (layoutManagerType == 0 || layoutManagerType == 2) {
                        dataNotFull = (lastVisibleItemPosition == data.size() - 1);
                    } else if (layoutManagerType == 1) {
                        dataNotFull = (lastVisibleItemPosition - 1 == data.size() - 1);
                    }
                }
            }
        });
    }

    /**
     * Uses the layout manager stored at attach; its finders return -1 when no item is completely
     * visible.
     */
    private int getLastVisiblePosition() {
        int lastVisibleItemPosition = 0;
        switch (layoutManagerType) {
            case 0:
                lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                break;
            case 1:
                lastVisibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                break;
            case 2:
                int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                lastVisibleItemPosition = getMaxPosition(
                        staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions));
                break;
        }
        return lastVisibleItemPosition;
    }

    /**
     * Returns the largest entry, e.g. 9 for {7, 9, 8}, or Integer.MIN_VALUE for an empty array.
     */
    private int getMaxPosition(int[] positions) {
        int size = positions.length;
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }

    @Override
    public int getItemCount() {
        // With load-more on, 5 items give 6 rows with the footer last, but an empty list gives 0,
        // so no lone footer shows.
        int count = data.size();
        if (needLoadMoreSupport()) {
            if (count == 0) return 0;
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (needLoadMoreSupport()) {
            if (position >= data.size())
                return MORE_TYPE;
            return getCustomViewType(position);
        } else {
            return getCustomViewType(position);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view = null;
        if (viewType == MORE_TYPE) {
            // The footer's visibility decision is refreshed when its holder is created as well as
            // when it binds.
            dataNotFull = getLastVisiblePosition() == data.size() - 1;
            view = LayoutInflater.from(mContext).inflate(getLoadMoreView(), parent, false);
            holder = getMoreHolder(parent, view);
        } else {
            view = LayoutInflater.from(mContext).inflate(getCustomView(viewType), parent, false);
            // The parent is passed as null here, although the inflation above used the real parent
            // for layout params.
            holder = getCustomHolder(mContext, null, viewType, view);
        }
        return holder;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseLoadMoreViewHolder) {
            mh = (BaseLoadMoreViewHolder) holder;
            dataNotFull = getLastVisiblePosition() == data.size() - 1;
            // When the last data item is fully visible, the footer is hidden and no load starts.
            if (dataNotFull) {
                mh.getItemView().setVisibility(View.GONE);
                return;
            }
            mh.getItemView().setVisibility(View.VISIBLE);

            mh.onStartLoaddingMore();

            mh.onLoadingMore();
            // FAILED and DATA_DRAIN re-apply their view on the newly bound holder and never call
            // loadMore; only setStateDefault or setLoadSuccess returns state to DEFAULT so a load
            // can start again.
            if (state == FAILED || state == DATA_DRAIN) {
                if (state == FAILED) {
                    setLoadFailed();
                } else {
                    setDataDrain();
                }
                return;
            }

            // While LOADING, rebinding the footer does not call loadMore again, so one request
            // runs at a time until a setter changes state.
            if (state != LOADING) {
                state = LOADING;
                if (loadMoreListener != null) {
                    loadMoreListener.loadMore();
                }
            }
        } else if (holder instanceof BaseViewHolder) {
            final BaseViewHolder bh = (BaseViewHolder) holder;
            // The position argument: the holder's adapter position is -1 while updates are pending.
            T bean = data.get(position);
            // Listeners are set again on every bind, replacing those left from the holder's
            // earlier item.
            listenViewClick(bh);
            bh.setData(bean, position);
            // Marks the last row as bound so the next scroll event re-checks dataNotFull.
            if (position == data.size() - 1) {
                currentPosition = position;
            }
        }
    }

    public abstract BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View view);

    public abstract int getCustomView(int viewType);

    /**
     * Subclasses returning several types must avoid Integer.MAX_VALUE, which is reserved for the
     * footer.
     */
    public int getCustomViewType(int position) {
        return 0;
    }

    /**
     * Ids equal positions, so an item's id changes when items before it are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean needLoadMoreSupport() {
        return true;
    }

    public abstract RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View view);

    public abstract int getLoadMoreView();


    /**
     * Each setter changes state even when no footer holder exists yet; the holder is updated only
     * if one was bound.
     */
    public void setLoadSuccess() {
        state = DEFAULT;
        if (mh != null) {
            mh.onLoadSuccess();
        }
    }

    public void setStateDefault() {
        state = DEFAULT;
    }

    public void setOnLoadingMore() {
        state = LOADING;
        if (mh != null) {
            mh.onLoadingMore();
        }
    }

    public int getCurrentState() {
        return state;
    }

    public void setLoadFailed() {
        state = FAILED;
        if (mh != null) {
            mh.onLoadFailed();
        }
    }

    public void setDataDrain() {
        state = DATA_DRAIN;
        if (mh != null) {
            mh.onDataDrain();
        }
    }

    private void listenViewClick(final BaseViewHolder bh) {
        if (itemClickListener != null) {
            bh.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time and passed as both position and id; it
                    // can be -1 while updates are pending.
                    int position = bh.getAdapterPosition();
                    itemClickListener.onItemClick(v, position, position);
                }
            });
        }
        if (itemLongClickListener != null) {
            bh.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = bh.getAdapterPosition();
                    itemLongClickListener.onItemLongClick(v, position, position);
                    // The long click is always consumed, whatever the listener returns.
                    return true;
                }
            });
        }
    }

    /**
     * Swaps the list reference and redraws everything; load state and currentPosition are left as
     * they were.
     */
    public void setData(List<T> d) {
        data = d;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemListener) {
        itemClickListener = itemListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        itemLongClickListener = longClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        public boolean onItemLongClick(View view, int position, long id);
    }


}
