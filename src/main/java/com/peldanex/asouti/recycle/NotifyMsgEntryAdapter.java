/*
 * Shows notification categories as rows with an icon, a colored title, the latest content or a
 * placeholder, and an unread count badge. needLoadMoreSupport is false, so the base adapter's
 * getItemViewType never returns the footer type. The footer hooks here, which return null and 0,
 * are therefore never reached.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.notify.NotifyEntryBean;

import java.util.List;

public class NotifyMsgEntryAdapter extends RecycleBaseAdapter<NotifyEntryBean> {
    public NotifyMsgEntryAdapter(Context context, List<NotifyEntryBean> data) {
        super(context, data);
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View view) {
        return null;
    }

    @Override
    public boolean needLoadMoreSupport() {
        return false;
    }

    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_notify_entry;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View view) {
        return new ViewHolder(context, view);
    }

    @Override
    public int getLoadMoreView() {
        return 0;
    }

    class ViewHolder extends BaseViewHolder<NotifyEntryBean> {
        /**
         * Fully opaque ARGB colors for title types 0, 1 and 2.
         */
        int orange = 0xffff8307;
        int green = 0xff45b034;
        int blue = 0xff2a8ae3;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.mark)
        ImageView mark;
        @BindView(R.id.msg_count)
        TextView msgCount;

        public ViewHolder(Context context, View view) {
            super(context, view);
        }

        @Override
        public void setContent(NotifyEntryBean data, int position) {
            showImg(data.imgUrl, mark);
            String text = data.content;
            // Null or empty content shows a fixed placeholder text instead.
            if (!TextUtils.isEmpty(text)) {
                content.setText(text);
            } else {
                content.setText("暂无未读消息");
            }
            int type = data.type;
            // Any type other than 0, 1 or 2 leaves the title color unchanged, so a recycled row
            // keeps the color of the item it showed before.
            if (type == 0) {
                title.setTextColor(orange);
            } else if (type == 1) {
                title.setTextColor(green);
            } else if (type == 2) {
                title.setTextColor(blue);
            }
            title.setText(data.title);

            // Counts of zero or below hide the badge; counts 3 shows "3".
            if (data.counts > 0) {
                msgCount.setVisibility(View.VISIBLE);
                msgCount.setText(String.valueOf(data.counts));
            } else {
                msgCount.setVisibility(View.GONE);
            }
        }
    }


}
