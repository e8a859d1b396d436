/*
 * Lists subject categories for frequent exam questions. Each row shows a name and a check icon,
 * and checked rows are drawn in the main color with the checked icon. Load-more is turned off:
 * needLoadMoreSupport returns false, and the footer hooks return null and 0.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.ExamFastSubjectType;

import java.util.List;

/**
 * 高频考题 科目分类
 * 
 *
 */
public class FastExamClassAdapter extends RecycleBaseAdapter<ExamFastSubjectType> {

	/**
	 * Takes a raw List, so the element type is not checked when the list is passed in.
	 */
	public FastExamClassAdapter(Context c, List dt) {
		super(c, dt);
	}

	@Override
	public int getCustomView(int type) {
		return R.layout.item_tiku_second_class;
	}

	@Override
	public RecyclerView.ViewHolder getCustomHolder(Context c, ViewGroup parent, int viewType, View v) {
		return new ViewHolder(c, v);
	}

	@Override
	public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View v) {
		return null;
	}

	@Override
	public boolean needLoadMoreSupport() {
		return false;
	}

	@Override
	public int getLoadMoreView() {
		return 0;
	}

	class ViewHolder extends BaseViewHolder<ExamFastSubjectType> {
		@BindView(R.id.tv_des)
		TextView des;
		@BindView(R.id.iv)
		ImageView iv;

		public ViewHolder(Context c, View v) {
			super(c, v);
		}

		@Override
		public void setContent(ExamFastSubjectType data, int position) {
			// Each bind sets the color and icon in both branches, so a recycled row never keeps
			// the previous item's checked look.
			if (data.isChecked) {
				des.setTextColor(mContext.getResources().getColor(R.color.main));
				iv.setImageResource(R.drawable.vip_check);
			} else {
				des.setTextColor(mContext.getResources().getColor(R.color.text_black));
				iv.setImageResource(R.drawable.vip_uncheck);
			}
			des.setText(data.name);
		}

	}

}
