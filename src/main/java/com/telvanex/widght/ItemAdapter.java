/*
 * RecyclerView adapter over a fixed String array. Each cell inflates item_hot_keyword and shows
 * one string in tv_keyword. A tap reports the cell's string, not its position, through an optional
 * listener.
 */
package com.telvanex.widght;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvanex.R;

/**
 * The home page's hot keywords: one text per cell; a tap hands the text to the listener.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    public interface OnClickItemListener {
        void onClickItem(String text);
    }

    private Context context;
    private String[] dataset;
    private OnClickItemListener listener;

    public ItemAdapter(Context context, String[] dataset) {
        this.context = context;
        this.dataset = dataset;
    }

    /**
     * Can be set after binding: the click handler reads this field at tap time, so a listener set
     * later still receives taps.
     */
    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_keyword, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the anonymous click listener can capture the text bound to this
        // position.
        final String text = dataset[position];
        holder.textView.setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (listener != null) {
                    listener.onClickItem(text);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The array is held without copying, so changes to it show only after a notify call.
        return dataset.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_keyword);
        }
    }
}
