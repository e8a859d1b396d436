/*
 * Draws the answer options of an exam question. Options with type 0 show an index label from the
 * row position on a green circle when checked and a grey circle when not. Options with type 1 only
 * switch between a checked and an unchecked background. Image taps inside an option's content go
 * to one listener set on the adapter.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.ExamRealOption;
import com.peldanex.asouti.recycle.listgrid.BaseViewHolder;
import com.peldanex.asouti.recycle.listgrid.DefaultAdapter;
import com.peldanex.asouti.util.StringUtils;
import com.peldanex.asouti.widght.WordImgChaosTextView;

import java.util.List;

public class ExamRealOptionAdapter extends DefaultAdapter<ExamRealOption> {

	public interface OnImgClickListener {
		public void clicked(String url);
	}

	/**
	 * Read when an image is tapped, not when the row is bound, so setting it later still affects
	 * rows already shown. While it is null, taps are ignored.
	 */
	private OnImgClickListener lis;

	public ExamRealOptionAdapter(Context context, List<ExamRealOption> data) {
		super(context, data);
	}

	@Override
	protected BaseViewHolder getHolderInstance(Context context) {
		return new ViewHolder(context);
	}

	public void setOnImgClickListener(OnImgClickListener onclick) {
		this.lis = onclick;
	}

	class ViewHolder extends BaseViewHolder<ExamRealOption> {

		@BindView(R.id.index)
		TextView tvIndex;
		@BindView(R.id.content)
		WordImgChaosTextView content;

		public ViewHolder(Context context) {
			super(context);
		}

		@Override
		protected void refreshView(int position) {
			// Only type 0 sets the text color and the label text, which comes from
			// StringUtils.getCharactorIndex on the row position. Other type values leave both as
			// they were.
			if (data.type == 0) {
				if (data.checked == 1) {
					tvIndex.setTextColor(ExamRealOptionAdapter.this.context.getResources().getColor(R.color.white));
					tvIndex.setBackgroundResource(R.drawable.sp_exam_real_green_circle);
				} else {
					tvIndex.setTextColor(ExamRealOptionAdapter.this.context.getResources().getColor(R.color.text_grey));
					tvIndex.setBackgroundResource(R.drawable.sp_exam_real_grey_circle);
				}

				tvIndex.setText(StringUtils.getCharactorIndex(position));

			} else if (data.type == 1) {
				if (data.checked == 1) {
					tvIndex.setBackgroundResource(R.drawable.sp_exrm_multioption_check);
				} else {
					tvIndex.setBackgroundResource(R.drawable.sp_exrm_multioption_uncheck);
				}
			}
			// A fresh forwarding listener is attached on every refresh. It calls through the
			// adapter's current lis instead of capturing it.
			content.setOnImgClickListener(new WordImgChaosTextView.OnImgClickListener() {

				@Override
				public void clicked(String url) {

					if (lis != null) {
						lis.clicked(url);
					}

				}
			});
		}

		@Override
		protected int getViewLayout() {
			return R.layout.item_exam_real_option;
		}

	}

}
