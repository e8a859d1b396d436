/*
 * Hands BaseSingleAdapter the row layout and a holder; on each bind the holder picks which class
 * name to show and formats when the exam was added.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.personal.InterestedExam;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of the followed exams: the exam name (third class, else second class) and when it was
 * added.
 */
public class InterestedExamAdapter extends BaseSingleAdapter<InterestedExam> {

    public InterestedExamAdapter(Context context, List<InterestedExam> data) {
        super(context, data);
    }

    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_interested_exam;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View view) {
        return new ViewHolder(context, view);
    }

    class ViewHolder extends BaseViewHolder<InterestedExam> {
        /**
         * Each holder keeps its own formatter for its lifetime. The pattern is 24-hour, in the
         * device's default time zone and locale.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TextView name;
        TextView time;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
        }

        @Override
        public void setContent(InterestedExam exam, int position) {
            // A null or empty tName falls back to sName.
            name.setText(TextUtils.isEmpty(exam.tName) ? exam.sName : exam.tName);
            // exam.time is taken as milliseconds since the epoch, which is what java.util.Date
            // expects.
            time.setText(sdf.format(new Date(exam.time)));
        }
    }
}
