/*
 * Shows TiKuBigClass entries as rows with a name and a check icon, built on RecycleBaseAdapter
 * with load-more switched off. The base adapter takes the layout from getCustomView and holders
 * from getCustomHolder. ViewHolder.setContent draws each row as checked or unchecked from the
 * entry's isChecked flag, so changing selection means updating isChecked and rebinding.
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
import com.peldanex.asouti.bean.exam.TiKuBigClass;

import java.util.List;

public class TikuSecondClassAdapter extends RecycleBaseAdapter<TiKuBigClass> {
    /**
     * The list parameter is raw, but setContent reads each element as TiKuBigClass, so the
     * elements must be of that type.
     */
    public TikuSecondClassAdapter(Context mContext, List mData) {
        super(mContext, mData);
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context mContext, ViewGroup parent, int viewType, View customItemView) {
        return new ViewHolder(mContext,customItemView);
    }

    @Override
    public int getCustomView(int type) {
        return R.layout.item_tiku_second_class;
    }

    /**
     * No load-more layout or holder is supplied, matching needLoadMoreSupport returning false.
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

    class ViewHolder extends BaseViewHolder<TiKuBigClass> {
        @BindView(R.id.tv_des)
        TextView des;
        @BindView(R.id.iv)
        ImageView iv;

        public ViewHolder(Context mContext, View itemView) {
            super(mContext, itemView);
        }

        @Override
        public void setContent(TiKuBigClass tkbc, int position) {
            // Both branches set the text colour and the icon, so a recycled row never keeps the
            // checked look of an earlier item.
            if (tkbc.isChecked) {
                des.setTextColor(mContext.getResources().getColor(R.color.main));
                iv.setImageResource(R.drawable.vip_check);
            }else{
                des.setTextColor(mContext.getResources().getColor(R.color.text_black));
                iv.setImageResource(R.drawable.vip_uncheck);
            }

            des.setText(tkbc.Name);
        }
    }
}
