/*
 * Base holder for the load-more footer row. It binds ButterKnife fields in its constructor, before
 * any subclass constructor body runs, and offers no-op hooks for each load state that subclasses
 * override as needed.
 */
package com.peldanex.asouti.recycle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseLoadMoreViewHolder extends RecyclerView.ViewHolder {

    View itemView;

    public BaseLoadMoreViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;
    }

    public View getItemView(){
        return itemView;
    }

    public void onStartLoaddingMore(){

    }

    public void onLoadingMore(){

    }

    public void onLoadSuccess(){

    }

    public void onLoadFailed(){

    }

    public void onDataDrain(){

    }



}
