/*
 * Lists ErrorSubject items in a load-more RecyclerView. Each row shows the add time, an HTML
 * title, optionally the HTML options, an icon and, in edit mode, a delete radio button. The
 * constructor flag needShowOptions decides whether options appear and which icon is shown. Edit
 * mode and the select-all flag are held on the adapter and read by every VH as it binds. Switching
 * edit mode off clears every item's selected flag.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.personal.ErrorSubject;
import com.peldanex.asouti.widght.WordImgChaosTextView;

import java.util.List;

public class ErrorSubjectAdapter extends BaseRecycleLoadmoreAdapter<ErrorSubject> {

    private boolean needShowOptions;//是否需要显示题目选项
    private ScaleAnimation scaleIn;
    private boolean isEditState;//是否处于编辑状态
    private boolean isSelectedAll;//是否被全选

    public ErrorSubjectAdapter(Context context, List<ErrorSubject> data) {
        // Defaults to hiding options, which also selects the err_collection icon.
        this(context, data, false);
    }

    public ErrorSubjectAdapter(Context context, List<ErrorSubject> data, boolean needShowOptions) {
        super(context, data);
        this.needShowOptions = needShowOptions;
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
        // Only stores the flag; the items' selected values are left as they are.
        isSelectedAll = selectedAll;
    }

    //是否处于编辑状态
    public boolean isEdting(){
        return isEditState;
    }

    public void edit(boolean isEditState){
        this.isEditState = isEditState;

        if(!isEditState){
            // Inside the loop the variable shadows the inherited data list, but the list being
            // iterated is still the field.
            for (ErrorSubject data : data) {
                data.selected = false;
            }
        }
    }


    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_personal_error_subject;
    }

    class VH extends BaseViewHolder<ErrorSubject>{


        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.subject_title)
        WordImgChaosTextView title;
        @BindView(R.id.subject_option)
        WordImgChaosTextView option;
        @BindView(R.id.rb_delete_check)
        RadioButton rbDelete;
        @BindView(R.id.like)
        ImageView iv;

        public VH(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void setContent(ErrorSubject data, int position) {

            title.blockImgclick(true);
            option.blockImgclick(true);

            time.setText(data.addTime);
            // An empty title leaves the view's existing content in place.
            if(!TextUtils.isEmpty(data.title)){
                title.setHtmlFromString(data.title);
            }

            // With options on, the option view shows only when context has text, and the icon is
            // collect_red. With options off, the option view's visibility is not changed here and
            // the icon is err_collection.
            if(needShowOptions){
                if(!TextUtils.isEmpty(data.context)){
                    option.setVisibility(View.VISIBLE);
                    option.setHtmlFromString(data.context);
                }else{
                    option.setVisibility(View.GONE);
                }
                iv.setImageResource(R.drawable.collect_red);
            }else{
                iv.setImageResource(R.drawable.err_collection);
            }

            if(isEditState){
                rbDelete.setVisibility(View.VISIBLE);
                // The single shared scaleIn animation is restarted for each row bound while
                // editing.
                rbDelete.startAnimation(scaleIn);
                scaleIn.start();

                // The background follows the item's own selected flag.
                if(data.selected){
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
