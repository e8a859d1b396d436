/*
 * Base holder for item rows. The public constructor binds ButterKnife fields from the item view,
 * then keeps the context and creates a DefaultImageLoader for showImg. setData stores the bound
 * item before handing it to the subclass's setContent.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.peldanex.asouti.engine.img.DefaultImageLoader;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    T data;
    View itemView;
    Context mContext;
    protected DefaultImageLoader il;

    /**
     * Chains to the private constructor so binding happens before the context and loader are set.
     */
    public BaseViewHolder(Context context, View itemView) {
        this(itemView);
        this.mContext = context;
        il = new DefaultImageLoader(context);
    }

    private BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;
    }

    public void setData(T data, int position) {
        this.data = data;
        setContent(data, position);
    }

    public abstract void setContent(T data, int position);

    public View getItemView(){
        return itemView;
    }

    public void showImg(String url, ImageView img){
        il.showImg(url, img);
    }
}
