/*
 * Shows each item as a button labelled with its title and price, with a single selection marked by
 * a disabled button. Binding the recommended item (getIsRecommend() == 1) selects it and reports
 * its position to the listener. A click moves the selection by re-enabling the previous button and
 * disabling the clicked one, but only if a listener is set. mSelectedView and mIndex hold the
 * selection for all rows, so setmListener must be called before rows bind for the recommended
 * position to be reported.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.VipAskBean;

import java.util.List;

public class VipAskAdapter extends RecyclerView.Adapter<VipAskAdapter.ViewHolder>{

    private Context mContext;
    private List<VipAskBean.AskListBean> mList;
    private OnItemClickListener mListener;
    /**
     * The currently selected button. It is shared by all rows and replaced on each selection.
     */
    private View mSelectedView;
    private int mIndex;

    public void setmListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    public VipAskAdapter(Context context, List<VipAskBean.AskListBean> list){
        mContext = context;
        mList = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public Button btn_vip;

        public ViewHolder(View itemView) {
            super(itemView);
            btn_vip = itemView.findViewById(R.id.btn_vip);
        }
    }

    @Override
    public VipAskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_vip_select,parent,false);
        return new VipAskAdapter.ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final VipAskAdapter.ViewHolder holder, final int position) {
        // The label is the title, then "/￥", then the price. For example, title "Month" with price
        // 30 gives "Month/￥30".
        holder.btn_vip.setText(mList.get(position).getTitle() + "/￥" + mList.get(position).getPrice());

        // This runs on every bind of the recommended row, so scrolling it back into view selects
        // it again and calls the listener again.
        if(mList.get(position).getIsRecommend() == 1){
            mIndex = position;
            holder.btn_vip.setEnabled(false);
            mSelectedView = holder.btn_vip;
            if(mListener != null){
                mListener.onItemClick(position);
            }
        }else{
            // Other rows are enabled on every bind, so a recycled holder does not keep a disabled
            // button from its previous item.
            holder.btn_vip.setEnabled(true);
        }

        // position is captured at bind time, and the click reports that value.
        holder.btn_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    // no item may be selected yet when nothing is recommended
                    if(mSelectedView != null){
                        mSelectedView.setEnabled(true);
                    }
                    holder.btn_vip.setEnabled(false);
                    mSelectedView = holder.btn_vip;
                    mIndex = position;
                    mListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
