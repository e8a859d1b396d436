/*
 * A list that grows a header row while the user drags down from the top and pages in more rows
 * from its footer. Touch events feed drag distance into setHeaderHeight, and the release either
 * starts a refresh or collapses the header. The footer's click listener and the idle-at-end scroll
 * check both go through startLoadMore. The refreshing and loading flags block a second callback
 * until the owner calls stopRefresh or stopLoadMore, which also reset the row text.
 */
package com.telvanex.widght;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. Its header row is position 0, so item positions
 * are one ahead of the adapter's. Pulling the list down past the header's full height and letting
 * go refreshes; the footer ("查看更多", shown while load-more is enabled) loads the next page when
 * tapped or when the list is scrolled to its end.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Callbacks run on the thread that delivered the touch or scroll event; each one fires once
     * and then waits for the matching stop call.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Pull distance is damped by this factor.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener listener;
    private TextView headerText;
    private TextView footerText;
    /**
     * 50 dp in pixels, for example 100 px at density 2.0. It is the drag threshold for a refresh,
     * the header height held during a refresh, and the footer row's fixed height.
     */
    private int refreshHeight;
    /**
     * -1 means no gesture is in progress. Raw screen coordinates are used, so the deltas do not
     * depend on where the list itself sits.
     */
    private float lastY = -1;
    private boolean refreshing;
    private boolean loading;
    /**
     * Gates startLoadMore on its own, whatever the footer text says.
     */
    private boolean pullLoadEnable;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        headerText = newRowText(context, "下拉刷新");
        headerText.setVisibility(INVISIBLE);
        // The header starts at height 0, so it takes no space until a drag grows it.
        header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added first, so position 0 is this header, and getFirstVisiblePosition() == 0 in
        // onTouchEvent means the list is at its top.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = newRowText(context, "查看更多");
        footerText.setVisibility(GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshHeight));
        // The footer is the last position, so getLastVisiblePosition() == getCount() - 1 in
        // onScrollStateChanged means the footer is on screen.
        addFooterView(footer, null, false);

        setOnScrollListener(this);
    }

    private static TextView newRowText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        textView.setText(text);
        return textView;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerText.setVisibility(enable ? VISIBLE : GONE);
        if (enable) {
            footerText.setText("查看更多");
        }
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setText("下拉刷新");
        setHeaderHeight(0);
    }

    /**
     * hasMore false: everything is loaded.
     */
    public void stopLoadMore(boolean hasMore) {
        loading = false;
        // Only the text changes and pullLoadEnable stays set, so after "没有更多了" a tap or a scroll
        // to the end still reaches onLoadMore until setPullLoadEnable(false) is called.
        footerText.setText(hasMore ? "查看更多" : "没有更多了");
    }

    private int getHeaderHeight() {
        // Read from the layout params, not the measured size, so it returns the last value set
        // even before a layout pass.
        return headerText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        // Clamped at 0. For example, a height of 10 and an upward step of -36 px (-20 after
        // damping) gives 0, not -10.
        lp.height = Math.max(height, 0);
        headerText.setLayoutParams(lp);
        headerText.setVisibility(lp.height > 0 ? VISIBLE : INVISIBLE);
    }

    private void startLoadMore() {
        // The loading flag is set before the callback and cleared only by stopLoadMore, so
        // repeated taps or scroll stops call onLoadMore once.
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            footerText.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no DOWN was seen since the last UP or CANCEL, the first MOVE only seeds lastY
                // and yields a zero delta.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header grows only at the top of the list. Once it is taller than 0, an
                // upward drag (negative delta) shrinks it again.
                if (!refreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Damped and truncated. A 90 px move adds 50 px, while a 1.5 px move adds 0,
                    // and because lastY advances anyway that small move is lost.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    headerText.setText(getHeaderHeight() > refreshHeight ? "松开刷新数据" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && getHeaderHeight() > 0) {
                    // Strictly taller than refreshHeight is required. With no listener set, the
                    // release always collapses the header.
                    if (getHeaderHeight() > refreshHeight && listener != null) {
                        refreshing = true;
                        // The header stays at refreshHeight while refreshing, and drag handling is
                        // skipped until stopRefresh resets it to 0.
                        setHeaderHeight(refreshHeight);
                        headerText.setText("正在刷新...");
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The list still gets every event, so it scrolls normally while the header changes.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    /**
     * Required by the interface; paging is decided only when scrolling stops.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
