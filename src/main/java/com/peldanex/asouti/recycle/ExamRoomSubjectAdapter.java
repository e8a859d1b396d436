/*
 * Lists exam room papers in a load-more recycler list. Each row shows the paper name, a VIP icon
 * when isvip is 1, a star rating from Plevel, and an analysis link with a done marker for tested
 * papers. Tapping the link passes the row's ExamRoomSubject to the listener set on the adapter.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.ExamRoomSubject;

import java.util.List;

public class ExamRoomSubjectAdapter extends BaseRecycleLoadmoreAdapter<ExamRoomSubject> {
	/**
	 * Package-private, and read at click time, so it may be set after rows are bound.
	 */
	OnSeeAnalisyListener seeAnalisyListener;

	public ExamRoomSubjectAdapter(Context context, List<ExamRoomSubject> data) {
		super(context, data);
	}

	public void setOnSeeAnalisyListener(OnSeeAnalisyListener l) {
		this.seeAnalisyListener = l;
	}

	@Override
	public int getCustomView(int viewType) {
		return R.layout.item_examroom_subject;
	}

	@Override
	public RecyclerView.ViewHolder getCustomHolder(Context c, ViewGroup parent, int viewType, View v) {
		return new ViewHolder(c, v);
	}

	class ViewHolder extends BaseViewHolder<ExamRoomSubject> {

		@BindView(R.id.title)
		TextView title;
		@BindView(R.id.see_analisy)
		TextView seeAnalisy;
		@BindView(R.id.done_mark)
		TextView doneMark;
		@BindView(R.id.rb_star)
		RatingBar rbStar;

		public ViewHolder(Context c, View v) {
			super(c, v);
		}

		@Override
		public void setContent(ExamRoomSubject data, int position) {
			// The plain name is set first and replaced below for VIP papers, so non-VIP rows lose
			// any span left from a recycled view.
			title.setText(data.papername);
			if (data.isvip == 1) {
				// Two spaces are appended and the icon replaces only the second one, which leaves
				// a one-space gap. For papername "AB" the text is "AB  " of length 4, and the span
				// covers 3 to 4.
				SpannableString str = new SpannableString(data.papername + "  ");
				ImageSpan span = new ImageSpan(mContext, R.drawable.vip);
				int index = data.papername.length();
				str.setSpan(span, index + 1, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				title.setText(str);
			}
			// The analysis link and done marker appear only when isTest == 1. The listener is read
			// at click time, and a null listener ignores the tap.
			if (data.isTest == 1) {
				seeAnalisy.setVisibility(View.VISIBLE);
				doneMark.setVisibility(View.VISIBLE);
				seeAnalisy.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (seeAnalisyListener != null) {
							seeAnalisyListener.onClick(data);
						}
					}
				});
			} else {
				seeAnalisy.setVisibility(View.GONE);
				doneMark.setVisibility(View.GONE);
			}
			// Plevel goes straight to setRating, so its scale must match the bar's configured star
			// count.
			rbStar.setRating(data.Plevel);
		}

	}

	/**
	 * Receives the whole subject row for the tapped analysis link.
	 */
	public interface OnSeeAnalisyListener {
		void onClick(ExamRoomSubject subject);
	}

}
