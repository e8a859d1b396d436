/*
 * Shows mock exam history in a load-more recycler list. Each row shows the paper name, the start
 * time and a score whose digits are colored. In edit mode the row also shows an animated delete
 * mark. The adapter holds the edit and select-all flags, and each holder reads isEditState only
 * when it binds. Rows already on screen keep their old look until they are bound again. Leaving
 * edit mode clears isSelect on every item.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.ExamPricticeHistory;

import java.util.List;

/**
 * 模拟考试历史
 * 
 *
 */
public class ExamPricticeHitoryAdapter extends BaseRecycleLoadmoreAdapter<ExamPricticeHistory> {
	/**
	 * Loaded once in the constructor and shared by all holders, so every visible delete mark plays
	 * the same animation instance.
	 */
	private ScaleAnimation scaleIn;
	private boolean isEditState;
	/**
	 * Only stored and returned here; nothing in this adapter reads it when drawing rows.
	 */
	private boolean isSelectedAll;

	public boolean isSelectedAll() {
		return isSelectedAll;
	}

	public void setSelectedAll(boolean isSelectedAll) {
		this.isSelectedAll = isSelectedAll;
	}

	public boolean isEdting() {
		return isEditState;
	}

	/**
	 * Turning edit off resets isSelect on every item in data, so the next edit session starts with
	 * nothing selected. Turning edit on keeps the existing selections.
	 */
	public void edit(boolean isEdit) {
		this.isEditState = isEdit;

		if (!isEdit) {
			for (ExamPricticeHistory history : data) {
				history.isSelect = false;
			}
		}
	}

	public ExamPricticeHitoryAdapter(Context c, List<ExamPricticeHistory> dt) {
		super(c, dt);
		scaleIn = (ScaleAnimation) AnimationUtils.loadAnimation(c, R.anim.default_scalebig_anim);
	}

	@Override
	public int getCustomView(int viewType) {
		return R.layout.item_exam_history;
	}

	@Override
	public RecyclerView.ViewHolder getCustomHolder(Context c, ViewGroup parent, int viewType, View v) {
		return new ViewHolder(c, v);
	}

	class ViewHolder extends BaseViewHolder<ExamPricticeHistory> {

		@BindView(R.id.title)
		TextView title;
		@BindView(R.id.time)
		TextView time;
		@BindView(R.id.score)
		TextView score;
		@BindView(R.id.rb_delete_check)
		ImageView ivDelete;
		/**
		 * An opaque ARGB value applied to the score part of the text.
		 */
		int color = 0xFFFF8307;
		public ViewHolder(Context c, View v) {
			super(c, v);
		}


		@Override
		public void setContent(ExamPricticeHistory data, int position) {
			this.title.setText(data.PaperName);
			this.time.setText(data.StartTime);
			String scores = "得分: " + data.score;
			SpannableString stringSpan = new SpannableString(scores);
			// The span starts at 4 because the prefix "得分: " is four characters long, so only the
			// value is colored. For score 85 the text is "得分: 85", its length is 6, and the span
			// covers indices 4 to 6, which is "85".
			stringSpan.setSpan(new ForegroundColorSpan(color), 4, scores.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			score.setText(stringSpan);
			if (isEditState) {
				ivDelete.setVisibility(View.VISIBLE);
				// Each bind in edit mode restarts the shared scale animation on this row's mark.
				ivDelete.startAnimation(scaleIn);
				scaleIn.start();
				// The mark's background shows the item's own isSelect flag, so toggling selection
				// needs a rebind to show.
				if (data.isSelect) {
					ivDelete.setBackgroundResource(R.drawable.notify_delete_selected);
				} else {
					ivDelete.setBackgroundResource(R.drawable.notify_delete_unselected);
				}
			} else {
				ivDelete.setVisibility(View.GONE);
			}

		}

	}

}
