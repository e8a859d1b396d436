/*
 * Lists collected questions (AskCollectBean) in a load-more RecyclerView. Each row shows the add
 * time and HTML content, plus a delete radio button while edit mode is on. Edit mode and the
 * select-all flag live on the adapter and every VH reads them during binding, so a change shows on
 * rows bound after it. Turning edit mode off clears every item's isSelected flag.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.ques.AskCollectBean;
import com.peldanex.asouti.widght.WordImgChaosTextView;

import java.util.List;

public class AskCollectAdapter extends BaseRecycleLoadmoreAdapter<AskCollectBean> {

    private ScaleAnimation scaleIn;
    private boolean isEditState;//是否处于编辑状态
    private boolean isSelectedAll;//是否被全选

    public AskCollectAdapter(Context context, List<AskCollectBean> data) {
        super(context, data);
        scaleIn = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.default_scalebig_anim);
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View itemView) {
        return new VH(context, itemView);
    }

    // 是否全选
    public boolean isSelectedAll() {
        return isSelectedAll;
    }

    public void setSelectedAll(boolean selectedAll){
        // Stores the flag only; item isSelected values are not touched here.
        isSelectedAll = selectedAll;
    }

    //是否处于编辑状态
    public boolean isEdting(){
        return isEditState;
    }

    public void edit(boolean isEditState){
        this.isEditState = isEditState;

        if(!isEditState){
            // The loop variable shadows the inherited data list inside the body, but the iterated
            // expression still refers to the list.
            for (AskCollectBean data : data) {
                data.isSelected = false;
            }
        }
    }


    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_ask_collect;
    }

    class VH extends BaseViewHolder<AskCollectBean>{


        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.des)
        WordImgChaosTextView des;
        @BindView(R.id.rb_delete_check)
        RadioButton rbDelete;

        public VH(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void setContent(AskCollectBean data, int position) {

            time.setText(data.addTime);

            des.blockImgclick(true);
            // Empty content leaves whatever the view already shows.
            if(!TextUtils.isEmpty(data.context)){
                des.setHtmlFromString(data.context);
            }

            if(isEditState){
                rbDelete.setVisibility(View.VISIBLE);
                // One ScaleAnimation instance is shared by all rows and restarted on each bind in
                // edit mode.
                rbDelete.startAnimation(scaleIn);
                scaleIn.start();

                // The background follows the item's own isSelected flag, not the adapter's
                // select-all flag.
                if(data.isSelected){
                    rbDelete.setBackgroundResource(R.drawable.notify_delete_selected);
                }else{
                    rbDelete.setBackgroundResource(R.drawable.notify_delete_unselected);
                }
            }else{
                rbDelete.setVisibility(View.GONE);
            }
        }
    }
}
