/*
 * Shows membership price options in a RecyclerView built from item_vip_update_price rows, with
 * load-more turned off. Each row's VH styles itself from the MemberPrice checked flag and prints
 * the title and price. Toggling those flags and refreshing the list is left to the code that owns
 * the data.
 */
package com.peldanex.asouti.main.login.charge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.MemberPrice;
import com.peldanex.asouti.recycle.BaseSingleAdapter;
import com.peldanex.asouti.recycle.BaseViewHolder;

import java.util.List;

public class UpdatePriceAdapter extends BaseSingleAdapter<MemberPrice> {
 
    public UpdatePriceAdapter(Context context, List<MemberPrice> dataSource) {
        super(context, dataSource);
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int type, View itemView) {
        return new VH(context, itemView);
    }

    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_vip_update_price;
    }

    @Override
    public boolean needLoadMoreSupport() {
        return false;
    }

    class VH extends BaseViewHolder<MemberPrice>{
    	@BindView(R.id.price)
        TextView price;
        @BindView(R.id. vip_type)
        TextView vipType;
		@BindView(R.id.iv_check)
		ImageView ivCheck;
        @BindView(R.id.layout)
        RelativeLayout layout;

        /**
         * Opaque ARGB title colours for the selected and unselected option.
         */
        int timeCheckColor= 0xff2AC295;
		int timeUncheckColor= 0xff989898;
		
		public VH(Context context, View view) {
			super(context, view);
		}

		@Override
		public void setContent(MemberPrice p, int pos) {
			// Both branches set the colour, check image and background, so a recycled row never
			// keeps the styling of the price it showed before.
			if(p.checked){
				vipType.setTextColor(timeCheckColor);
				ivCheck.setImageResource(R.drawable.vip_update_check);
				layout.setBackgroundResource(R.drawable.vip_update_check_bg);
			}else{
				vipType.setTextColor(timeUncheckColor);
				ivCheck.setImageResource(R.drawable.vip_update_uncheck);
				layout.setBackgroundResource(R.drawable.vip_update_defaul_bg);
			}
			vipType.setText(p.title);

			// The price string gets the yuan suffix appended, e.g. "68" becomes "68元".
			price.setText(p.price+"元");
		}
	}
 
	
}
