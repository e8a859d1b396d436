/*
 * Shows a list of Characters, one per row, each as the text of a single TextView. The holder's num
 * field is filled by ButterKnife.bind in the ViewHolder constructor, which works through
 * VipStaticsAdapter$ViewHolder_ViewBinding. The adapter reads the caller's list directly, so list
 * changes appear only after the owner notifies the adapter.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldanex.asouti.R;

import java.util.List;

public class VipStaticsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Character> data;

    public VipStaticsAdapter(Context context,List<Character> data){
        this.mContext = context;
        this.data = data;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_vip_static_numb,null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        if(viewHolder != null){
            // Character.toString turns each element into a one-character string. For example, '7'
            // is shown as "7".
            viewHolder.num.setText(Character.toString(data.get(position)));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_num)
        TextView num;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before onBindViewHolder touches num, which stays null until this binding
            // assigns it.
            ButterKnife.bind(this,itemView);
        }
    }
}
