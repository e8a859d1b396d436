/*
 * Draws answer card cells for exam questions. The base DefaultAdapter asks getHolderInstance for a
 * holder, and refreshView styles it from that holder's data. A question counts as done only when
 * getIsDone() returns 1. Done cells get white text on a green circle, and all others get grey text
 * on the undone shape. Every cell shows the question's sort value.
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
 */
public class ExamRealCardItemAdapter extends DefaultAdapter<PaperSubjectBean> {

	public ExamRealCardItemAdapter(Context context, List<PaperSubjectBean> data) {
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
			// Any value other than 1, such as 0 or 2, falls through to the undone style.
			if (1 == data.getIsDone()) {
				index.setTextColor(ExamRealCardItemAdapter.this.context.getResources().getColor(R.color.white));
				index.setBackgroundResource(R.drawable.sp_exam_real_green_circle);
			} else {
				index.setTextColor(ExamRealCardItemAdapter.this.context.getResources().getColor(R.color.text_grey));
				index.setBackgroundResource(R.drawable.sp_exam_real_card_undo);

			}
			// Shows the question's sort field, not the row position, so the numbers follow the
			// data's own order.
			index.setText(String.valueOf(data.sort));
		}

		@Override
		protected int getViewLayout() {
			return R.layout.item_exam_real_card_item;
		}

	}

	@Override
	protected BaseViewHolder<PaperSubjectBean> getHolderInstance(Context context) {
		return new ViewHolder(context);
	}

}
