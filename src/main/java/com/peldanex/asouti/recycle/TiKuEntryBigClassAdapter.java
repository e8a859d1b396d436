/*
 * Shows TiKuBigClass entries as rows of an image and a name, built on RecycleBaseAdapter. The base
 * adapter gets the item layout from getCustomView and a holder from getCustomHolder, then binds
 * each row through ViewHolder.setContent. Load-more is switched off: needLoadMoreSupport returns
 * false, and the load-more layout and holder are given as 0 and null.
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
import com.peldanex.asouti.bean.exam.TiKuBigClass;
import com.peldanex.asouti.engine.img.GlideRoundTransform;

import java.util.List;

public class TiKuEntryBigClassAdapter extends RecycleBaseAdapter<TiKuBigClass> {
    public TiKuEntryBigClassAdapter(Context mContext, List<TiKuBigClass> mData) {
        super(mContext, mData);
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context mContext, ViewGroup parent, int viewType, View customItemView) {

        return new ViewHolder(mContext, customItemView);
    }

    @Override
    public int getCustomView(int type) {
        return R.layout.item_tiku_entry_bigclass;
    }


    /**
     * No load-more layout is supplied, which goes with needLoadMoreSupport returning false below.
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


    public class ViewHolder extends BaseViewHolder<TiKuBigClass> {

        @BindView(R.id.iv_mark)
        ImageView ivMark;

        @BindView(R.id.tv_des)
        TextView tvDes;


        public ViewHolder(Context mContext, View itemView) {
            super(mContext, itemView);
        }

        @Override
        public void setContent(TiKuBigClass tkbc, int position) {
            // A new RequestOptions is built on every bind and holds a GlideRoundTransform made
            // with 5. Glide then loads tkbc.clogo into ivMark and replaces any earlier request on
            // that recycled view.
            RequestOptions options = new RequestOptions();
            options.transform(new GlideRoundTransform(mContext, 5));
            Glide.with(mContext).load(tkbc.clogo).apply(options).into(ivMark);

            tvDes.setText(tkbc.Name);
        }


    }
}
