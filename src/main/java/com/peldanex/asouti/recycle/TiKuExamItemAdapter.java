/*
 * Shows TikuSingleExam.SingleType items as rows of an image and a name, built on
 * RecycleBaseAdapter. The base adapter takes its layout from getCustomView and creates holders
 * through getCustomHolder, and ViewHolder.setContent fills each row. Load-more is disabled:
 * needLoadMoreSupport returns false, and no load-more layout or holder is given.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.TikuSingleExam;
import com.peldanex.asouti.engine.img.GlideRoundTransform;

import java.util.List;

public class TiKuExamItemAdapter extends RecycleBaseAdapter<TikuSingleExam.SingleType> {
    public TiKuExamItemAdapter(Context mContext, List<TikuSingleExam.SingleType> mData) {
        super(mContext, mData);
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context mContext, ViewGroup parent, int viewType, View customItemView) {

        return new ViewHolder(mContext, customItemView);
    }

    @Override
    public int getCustomView(int type) {
        return R.layout.item_tiku_exam_item;
    }

    /**
     * Returning 0 and a null holder matches needLoadMoreSupport returning false.
     */
    @Override
    public int getLoadMoreView() {
        return 0;
    }


    @Override
    public boolean needLoadMoreSupport() {
        return false;
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View moreView) {
        return null;
    }


    public class ViewHolder extends BaseViewHolder<TikuSingleExam.SingleType> {

        @BindView(R.id.iv_mark)
        ImageView ivMark;

        @BindView(R.id.tv_des)
        TextView tvDes;


        public ViewHolder(Context mContext, View itemView) {
            super(mContext, itemView);
        }

        @Override
        public void setContent(TikuSingleExam.SingleType singleType, int position) {

            // An item whose type is 17 shows a bundled drawable. Every other type loads its img
            // through Glide with a GlideRoundTransform made with 10, using fresh options on each
            // bind.
            if (singleType.type == 17) {
                ivMark.setImageResource(R.drawable.single_exam_resume);
            } else {
                RequestOptions options = new RequestOptions();
                options.transform(new GlideRoundTransform(mContext, 10));
                Glide.with(mContext).load(singleType.img).apply(options).into(ivMark);
            }
            tvDes.setText(singleType.name);
        }


    }
}
