/*
 * Drop-down list popup for picking a third-level category, with an extra change-exam action. show
 * copies the given list into one list held by the adapter, creating the adapter on the first call
 * and only notifying it afterwards. A list tap or a tap on the change-exam view dismisses the
 * popup and then reports to the listener. Every dismiss, however it is triggered, restores the
 * host Activity's alpha and calls showOrDismiss(false).
 */
package com.peldanex.asouti.widght;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.TiKuBigClass;
import com.peldanex.asouti.recycle.listgrid.BaseViewHolder;
import com.peldanex.asouti.recycle.listgrid.DefaultAdapter;
import com.peldanex.asouti.util.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：三级分类选择
 */

public class ExamThirdClassWindow {

    private Context mContext;
    private PopupWindow pop;
    private View anchroView;
    private ListView lvItems;
    /**
     * The same list instance is handed to the adapter, so show refills it in place instead of
     * replacing it.
     */
    private List<TiKuBigClass> datas;
    private Adapter adapter;
    private OnItemClickListener listener;
    private TextView tvChangeExam;


    public ExamThirdClassWindow(Context context, View anchorView, final OnItemClickListener l) {
        this.anchroView = anchorView;
        mContext = context;
        listener = l;
        datas = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.pop_exam_third_class_choose,
                null);
        lvItems = view.findViewById(R.id.lv_items);
        tvChangeExam = view.findViewById(R.id.change_exam);
        lvItems.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int
                    position, long id) {
                // Dismissed first, so the listener gets showOrDismiss(false) before onItemClick.
                pop.dismiss();
                if (l != null) {
                    l.onItemClick(datas.get(position));
                }
            }
        });
        tvChangeExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as a list tap: dismiss, then onChangeExamClik.
                pop.dismiss();
                if (l != null) {
                    l.onChangeExamClik();
                }
            }
        });
        pop = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With outside touches allowed, tapping outside closes the popup and runs the dismiss
        // listener.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Requires an Activity context; the cast throws ClassCastException otherwise.
                PhoneUtils.backgroundAlpha((Activity) mContext, 1f);
                if(listener!=null){
                    listener.showOrDismiss(false);
                }
            }
        });
    }

    public void show(List<TiKuBigClass> list) {
        // Closing an already open popup fires its dismiss callbacks before the new show reports
        // true.
        if (pop.isShowing()) {
            pop.dismiss();
        }
        datas.clear();
        // list must not be null. addAll throws NullPointerException, and by then the old items are
        // already cleared.
        datas.addAll(list);
        // The adapter is created and attached once; later calls only notify it, since it already
        // reads datas.
        if (adapter == null) {
            adapter = new Adapter(mContext, datas);
            lvItems.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        pop.showAsDropDown(anchroView, 0, 0);
        // Dims the Activity to 0.8 alpha until a dismiss restores it to 1.
        PhoneUtils.backgroundAlpha((Activity) mContext, 0.8f);
        if(listener!=null){
            listener.showOrDismiss(true);
        }
    }

    public void hide() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * Every dismiss sends showOrDismiss(false); only show sends true.
     */
    public interface OnItemClickListener {
        void onItemClick(TiKuBigClass item);

        void onChangeExamClik();

        void showOrDismiss(boolean isShow);
    }

    class Adapter extends DefaultAdapter<TiKuBigClass> {

        public Adapter(Context context, List<TiKuBigClass> list) {
            super(context, list);
        }

        @Override
        protected BaseViewHolder<TiKuBigClass> getHolderInstance(Context context) {
            return new ViewHolder(context);
        }

        class ViewHolder extends BaseViewHolder<TiKuBigClass> {

            @BindView(R.id.tv_type)
            TextView tvType;

            public ViewHolder(Context context) {
                super(context);
            }

            @Override
            protected void refreshView(int i) {
                tvType.setText(this.data.Name);
            }

            @Override
            protected int getViewLayout() {
                return R.layout.item_exrm_third_class_choose;
            }
        }
    }
}
