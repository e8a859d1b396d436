/*
 * Lists notification messages, each row showing a formatted time, a title, a dot for unread items
 * and, in edit mode, a delete check that scales in. Every VH reads the adapter's edit flag at bind
 * time. Each item carries its own isSelected flag, which picks the check's drawable. Leaving edit
 * mode clears isSelected on all items.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.notify.NewNotifyMsg;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotifyMsgAdapter extends BaseRecycleLoadmoreAdapter<NewNotifyMsg> {
    /**
     * One formatter is shared by all rows; item.time is taken as milliseconds since the epoch and
     * shown in the device's default time zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private boolean isEditState;
    /**
     * Loaded once from an anim resource whose root must be a scale animation for the cast to
     * succeed, then shared by every row shown in edit mode.
     */
    private ScaleAnimation scaleIn;
    /**
     * Only stored and returned; row binding never reads it.
     */
    private boolean isSelectedAll;

    public NotifyMsgAdapter(Context context, List<NewNotifyMsg> data) {
        super(context, data);
        scaleIn = (ScaleAnimation) AnimationUtils.loadAnimation(
                context, R.anim.default_scalebig_anim);
    }

    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_notify_msg;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View view) {
        return new VH(context, view);
    }

    @Override
    public boolean needLoadMoreSupport() {
        return false;
    }


    public boolean isSelectedAll() {
        return isSelectedAll;
    }

    public void setSelectedAll(boolean selectedAll) {
        isSelectedAll = selectedAll;
    }

    public boolean isEdting() {
        return isEditState;
    }

    /**
     * No notify call is made here, so rows pick up the new flag or the cleared selections only
     * when the caller refreshes the list.
     */
    public void edit(boolean isEditState) {
        this.isEditState = isEditState;
        if (!isEditState) {
            for (NewNotifyMsg msg : data) {
                msg.isSelected = false;
            }
        }
    }

    class VH extends BaseViewHolder<NewNotifyMsg> {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.des)
        TextView des;
        @BindView(R.id.rb_delete_check)
        RadioButton rbDelete;
        @BindView(R.id.new_msg)
        View newMsg;

        public VH(Context context, View view) {
            super(context, view);
        }

        @Override
        public void setContent(NewNotifyMsg item, int position) {
            time.setText(sdf.format(new Date(item.time)));
            des.setText(item.title);

            // Only isRead == 0 counts as unread; any other value hides the dot.
            if (item.isRead == 0) {
                newMsg.setVisibility(View.VISIBLE);
            } else {
                newMsg.setVisibility(View.GONE);
            }

            if (isEditState) {
                rbDelete.setVisibility(View.VISIBLE);
                // The single shared animation is restarted on each bind in edit mode, so rows
                // rebound while scrolling scale in again.
                rbDelete.startAnimation(scaleIn);
                scaleIn.start();
                // The check's look comes from the background drawable chosen here, not from the
                // RadioButton's own checked state.
                if (item.isSelected) {
                    rbDelete.setBackgroundResource(R.drawable.notify_delete_selected);
                } else {
                    rbDelete.setBackgroundResource(R.drawable.notify_delete_unselected);
                }
            } else {
                rbDelete.setVisibility(View.GONE);
            }
        }
    }
}
