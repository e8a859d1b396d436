/*
 * Shows past question searches. Each row has its keyword or a placeholder, the asked question
 * rendered from HTML with image taps blocked, and the search time. Rows come from subject search
 * records bound through the base adapter's setContent hook.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.ques.SubjectSearchRecord;
import com.peldanex.asouti.widght.WordImgChaosTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchHistoryAdapter extends BaseRecycleLoadmoreAdapter<SubjectSearchRecord> {
    public SearchHistoryAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_search_history;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View view) {
        return new ViewHolder(context, view);
    }

    class ViewHolder extends BaseViewHolder<SubjectSearchRecord> {

        /**
         * Each holder owns its formatter, so holders never share its mutable state; the search
         * time is read as epoch milliseconds in the default time zone.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        @BindView(R.id.history_title)
        TextView historyTitle;
        @BindView(R.id.ask_content)
        WordImgChaosTextView askContent;
        @BindView(R.id.search_time)
        TextView searchTime;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);

        }


        @Override
        public void setContent(SubjectSearchRecord data, int position) {
            // A null or empty keyword shows a placeholder; otherwise the keyword follows a fixed
            // prefix.
            if (!TextUtils.isEmpty(data.getSearchKeyWord())) {
                historyTitle.setText("关键字："+data.getSearchKeyWord());
            } else {
                historyTitle.setText("暂无关键字");
            }
            historyTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextUtils.isEmpty(data.getSearchKeyWord());
                }
            });
            String text = data.getAskTitle();
            askContent.blockImgclick(true);
            // An empty question leaves the view's previous text, which on a recycled row belongs
            // to another record.
            if (!TextUtils.isEmpty(text)) {
                askContent.setHtmlFromString(text);
            }
            searchTime.setText(sdf.format(new Date(data.getSearchTime())));
        }


    }
}
