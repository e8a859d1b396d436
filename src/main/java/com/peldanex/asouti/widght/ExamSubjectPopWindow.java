/*
 * Drop-down grid popup for choosing one option in each of four filter categories, with the chosen
 * option highlighted. show caches the first list passed for each category index and reuses it on
 * later opens. A grid tap records the tapped item's id as that category's selection, redraws,
 * dismisses and reports the item. Selections live in positionPool, keyed by category index and
 * seeded from the ids given to the constructor. Opening dims the host Activity and closing
 * restores it, and each is reported through showOrDismiss with the current category index.
 */
package com.peldanex.asouti.widght;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.ExamRoomTopChild;
import com.peldanex.asouti.recycle.listgrid.BaseViewHolder;
import com.peldanex.asouti.recycle.listgrid.DefaultAdapter;
import com.peldanex.asouti.util.DrawableUtils;
import com.peldanex.asouti.util.PhoneUtils;

import java.util.List;

public class ExamSubjectPopWindow {

    private Context mContext;
    private PopupWindow pop;
    private View anchroView;
    private GridView gvItems;
    private List<ExamRoomTopChild> displayDatas;
    private int currentTypeIndex;
    private Adapter adapter;
    private OnItemClickListener listener;
    /**
     * Item lists per category index. The first list stored for an index is the one shown from then
     * on.
     */
    private SparseArray<List<ExamRoomTopChild>> cacheDatas;
    /**
     * Maps category index 0 to 3 to the id of that category's selected item, not to a grid
     * position.
     */
    private SparseIntArray positionPool;
    private int topSubjectType;
    private int topType;
    private int topHot;
    private int topOrder;

    public ExamSubjectPopWindow(Context context, View anchorView, int topSubjectType, int topType, int
            topHot, int topOrder, final OnItemClickListener l) {
        this.anchroView = anchorView;
        mContext = context;
        listener = l;
        this.topSubjectType = topSubjectType;
        this.topType = topType;
        this.topHot = topHot;
        this.topOrder = topOrder;
        cacheDatas = new SparseArray<>();
        positionPool = new SparseIntArray();
        initPositionPool();
        View view = LayoutInflater.from(context).inflate(R.layout.pop_exam_type_choose, null);
        gvItems = view.findViewById(R.id.gv_items);
        gvItems.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int
                    position, long id) {
                // Recorded before the refresh so the tapped cell redraws as selected. The popup is
                // dismissed before onItemClick, so showOrDismiss(false, ...) reaches the listener
                // first.
                record(position);//记录
                adapter.notifyDataSetChanged();
                pop.dismiss();
                if (l != null && displayDatas != null) {
                    l.onItemClick(displayDatas.get(position));
                }
            }
        });
        pop = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The cast requires the context passed in to be an Activity, otherwise it throws
                // ClassCastException.
                PhoneUtils.backgroundAlpha((Activity) mContext, 1f);
                if (listener != null) {
                    listener.showOrDismiss(false, currentTypeIndex);
                }
            }
        });
    }

    /**
     * The index order here matches the keys refreshView looks up: 0 subject type, 1 type, 2 hot, 3
     * order.
     */
    private void initPositionPool() {
        positionPool.put(0, topSubjectType);
        positionPool.put(1, topType);
        positionPool.put(2, topHot);
        positionPool.put(3, topOrder);
    }

    private void record(int position) {
        List<ExamRoomTopChild> datas = cacheDatas.get(currentTypeIndex);
        if (datas != null) {
            // Stores the item's id, not its position: tapping position 2, whose item has id 15,
            // while category 1 is open stores 15 under key 1.
            positionPool.put(currentTypeIndex, datas.get(position).id);
        }
    }

    /**
     * @param datas   展示的数据
     * @param topType 分类下标
     */
    public void show(List<ExamRoomTopChild> datas, int topType) {
        // This is set after the dismiss below, so dismissing an open window reports its own index
        // to showOrDismiss.
        if (pop.isShowing()) {
            pop.dismiss();
        }
        this.currentTypeIndex = topType;
        // A cached list takes priority, so the datas argument is ignored after the first show for
        // this index.
        displayDatas = cacheDatas.get(topType);
        if (displayDatas != null) {
            adapter = new Adapter(mContext, displayDatas);
        } else {
            cacheDatas.put(topType, datas);
            displayDatas = cacheDatas.get(topType);
            adapter = new Adapter(mContext, displayDatas);
        }
        gvItems.setAdapter(adapter);
        pop.showAsDropDown(anchroView, 0, 0);
        // Dimmed to 0.9 alpha while open; onDismiss sets it back to 1.
        PhoneUtils.backgroundAlpha((Activity) mContext, 0.9f);
        if (listener != null) {
            listener.showOrDismiss(true, currentTypeIndex);
        }
    }

    public void hide() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * Callbacks for a chosen item and for each open or close, with the category index current at
     * that moment.
     */
    public interface OnItemClickListener {
        void onItemClick(ExamRoomTopChild item);

        void showOrDismiss(boolean isShow, int pos);
    }

    class Adapter extends DefaultAdapter<ExamRoomTopChild> {

        public Adapter(Context context, List<ExamRoomTopChild> list) {
            super(context, list);
        }

        @Override
        protected BaseViewHolder<ExamRoomTopChild> getHolderInstance(Context context) {
            return new ViewHolder(context);
        }

        class ViewHolder extends BaseViewHolder<ExamRoomTopChild> {

            @BindView(R.id.tv_type)
            TextView tvType;
            private int checkColor = 0xffffffff;
            private int unCheckColor = 0xff4d4d4d;
            private int checkBgColor = 0xffed3f40;
            /**
             * Built once per holder from DrawableUtils.createShape and reused on every refresh.
             */
            private Drawable checkedBg = DrawableUtils.createShape(50f, checkBgColor);

            public ViewHolder(Context context) {
                super(context);
            }

            @Override
            protected void refreshView(int i) {
                // Compares ids, not positions: a cell is highlighted when its item id equals the
                // id stored for the open category.
                if (positionPool.get(currentTypeIndex) == this.data.id) {
                    tvType.setBackgroundDrawable(checkedBg);
                    tvType.setTextColor(checkColor);
                } else {
                    tvType.setBackgroundColor(Color.TRANSPARENT);
                    tvType.setTextColor(unCheckColor);
                }
                tvType.setText(this.data.Name);
            }

            @Override
            protected int getViewLayout() {
                return R.layout.item_exrm_pop_type_choose;
            }
        }
    }
}
