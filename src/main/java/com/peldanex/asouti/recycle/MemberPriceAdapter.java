/*
 * Hands BaseSingleAdapter the price layout and a holder that paints one plan. The highlight comes
 * only from each plan's checked field when it is bound, so code that changes the selection has to
 * update those fields and have the list bound again.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.MemberPrice;

import java.util.List;

/**
 * Price cells of the VIP plans: title and price, highlighted while the plan is checked.
 */
public class MemberPriceAdapter extends BaseSingleAdapter<MemberPrice> {

    public MemberPriceAdapter(Context context, List<MemberPrice> data) {
        super(context, data);
    }

    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_member_price;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View view) {
        return new ViewHolder(context, view);
    }

    class ViewHolder extends BaseViewHolder<MemberPrice> {
        /**
         * Opaque ARGB literals; a single colour value drives both the title and the price, so the
         * two texts always match.
         */
        int checkColor = 0xffff8307;
        int uncheckColor = 0xff605f5f;
        RelativeLayout container;
        TextView title;
        TextView price;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            container = itemView.findViewById(R.id.container);
            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.price);
        }

        @Override
        public void setContent(MemberPrice p, int position) {
            int color = p.checked ? checkColor : uncheckColor;
            title.setTextColor(color);
            price.setTextColor(color);
            // The background is set in both states on every bind, so a reused holder never keeps
            // another plan's highlight.
            container.setBackgroundResource(p.checked ? R.drawable.vip_price_new_check : R.drawable.sp_vip_price_new_uncheck);
            title.setText(p.title);
            // The price is concatenated as it stands and the currency sign is appended; it is not
            // formatted or rounded here.
            price.setText(p.price + "元");
        }
    }
}
