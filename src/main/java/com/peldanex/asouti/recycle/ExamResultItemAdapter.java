/*
 * Draws the result card after an exam, one numbered cell per question. Each cell has white text,
 * on a green circle when getIsRight() returns 1 and on a red circle otherwise. Holders come from
 * getHolderInstance, and refreshView styles them from their data.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.PaperSubjectBean;
import com.peldanex.asouti.recycle.listgrid.BaseViewHolder;
import com.peldanex.asouti.recycle.listgrid.DefaultAdapter;

import java.util.List;

/**
 * 答题卡题目
 * 
 *
 */
public class ExamResultItemAdapter extends DefaultAdapter<PaperSubjectBean> {

	public ExamResultItemAdapter(Context context, List<PaperSubjectBean> data) {
		super(context, data);
	}

	class ViewHolder extends BaseViewHolder<PaperSubjectBean> {

		@BindView(R.id.index)
		TextView index;


		public ViewHolder(Context context) {
			super(context);
		}

		@Override
		protected void refreshView(int position) {
			index.setTextColor(ExamResultItemAdapter.this.context.getResources().getColor(R.color.white));
			// Only 1 counts as right. Any other value, including an unanswered marker, shows red.
			if (1 == data.getIsRight()) {
				index.setBackgroundResource(R.drawable.sp_exam_real_green_circle);
			} else {
				index.setBackgroundResource(R.drawable.sp_exam_real_red_circle);
			}
			index.setText(String.valueOf(data.sort));
		}

		@Override
		protected int getViewLayout() {
			// Uses the same cell layout as ExamRealCardItemAdapter, so both cards look alike and
			// differ only in colors.
			return R.layout.item_exam_real_card_item;
		}

	}

	@Override
	protected BaseViewHolder<PaperSubjectBean> getHolderInstance(Context context) {
		return new ViewHolder(context);
	}

}
