/*
 * Hands BaseSingleAdapter the card-cell layout and a holder, and the holder styles one option per
 * bind from the option's checked and type fields. The look comes only from those fields when a
 * cell is bound, so the list has to be bound again after a selection changes before the new state
 * shows.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.ExamRealOption;
import com.peldanex.asouti.util.StringUtils;

import java.util.List;

/**
 * Letter cells of one row of options in the exam (RecyclerView twin of ExamRealOptionAdapter):
 * type 0 (single choice) shows a circle, type 1 (multiple choice) a check box, green or filled
 * when checked.
 */
public class GeneratOptionsAdapter extends BaseSingleAdapter<ExamRealOption> {

    public GeneratOptionsAdapter(Context context, List<ExamRealOption> data) {
        super(context, data);
    }

    @Override
    public int getCustomView(int viewType) {
        // The answer card's cell: one TextView "index".
        return R.layout.item_exam_real_card_item;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View view) {
        return new ViewHolder(context, view);
    }

    class ViewHolder extends BaseViewHolder<ExamRealOption> {
        TextView tvIndex;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            tvIndex = itemView.findViewById(R.id.index);
        }

        @Override
        public void setContent(ExamRealOption option, int position) {
            // checked is an int flag: only 1 counts as checked, and any other value draws the
            // unchecked look.
            boolean checked = option.checked == 1;
            // Text colour and background are both set on every bind, because a recycled holder
            // would otherwise keep the previous option's look.
            tvIndex.setTextColor(mContext.getResources().getColor(checked ? R.color.white : R.color.text_grey));
            // Every type other than 1, including 0, falls through to the circle drawables.
            if (option.type == 1) {
                tvIndex.setBackgroundResource(checked ? R.drawable.sp_exrm_multioption_check : R.drawable.sp_exrm_multioption_uncheck);
            } else {
                tvIndex.setBackgroundResource(checked ? R.drawable.sp_exam_real_green_circle : R.drawable.sp_exam_real_grey_circle);
            }
            // The option's index goes through StringUtils.getCharactorIndex to become the label
            // shown in the cell.
            tvIndex.setText(StringUtils.getCharactorIndex(option.index));
        }
    }
}
