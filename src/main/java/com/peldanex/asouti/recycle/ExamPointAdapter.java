/*
 * Shows exam points in a RecyclerView without a load-more footer. Each row has its name, its
 * question count in full-width parentheses, and a combine button. The button appears only when the
 * count is positive and passes that row's ExamPoint to the listener set through
 * setOnComplexCombineClickListener.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.ExamPoint;

import java.util.List;

public class ExamPointAdapter extends RecycleBaseAdapter<ExamPoint> {

    OnComplexCombineClickListener listener;


    @Override
    public boolean needLoadMoreSupport() {
        return false;
    }

    @Override
    public int getLoadMoreView() {
        return 0;
    }

    public ExamPointAdapter(Context context, List<ExamPoint> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View itemView) {
        return new ViewHolder(context, itemView);
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View itemView) {
        return null;
    }

    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_exam_point;
    }

    public interface OnComplexCombineClickListener{
        void onClick(ExamPoint examPoint);
    }

    public void setOnComplexCombineClickListener(OnComplexCombineClickListener listener){
        this.listener = listener;
    }

    class ViewHolder extends BaseViewHolder<ExamPoint>{


        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.total)
        TextView total;
        @BindView(R.id.complex_combine)
        TextView combine;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void setContent(ExamPoint data, int position) {
            name.setText(data.loname);

            // For example, allCounts 12 shows "（12）", while 0 shows "（0）" and hides the button
            // below.
            total.setText("（" + data.allCounts + "）");

            if(data.allCounts > 0){

                combine.setVisibility(View.VISIBLE);

                // A new listener is set on each bind, so a recycled row reports its current item.
                // The listener field is read at click time, so it may be set after binding.
                combine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onClick(data);
                        }
                    }
                });

            }else{
                combine.setVisibility(View.GONE);
            }
        }
    }
}
