/*
 * Bottom-anchored dialog that lets the user pick one price option from a grid and one of two
 * payment rows, then hands the choice to an OnClickiListener. The constructor copies the list.
 * onCreate binds the views, sizes the window, preselects the first option and the first payment
 * row, and fills the grid. Grid clicks and row clicks update the shared fields currentMoney,
 * PhotoNumberID, PhotoCount and payType, which the buy button passes on after dismissing. Without
 * a listener set through setOnClickiListener, the three buttons only dismiss.
 */
package com.peldanex.asouti.widght;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.ImgRenewBean;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.recycle.listgrid.BaseViewHolder;
import com.peldanex.asouti.recycle.listgrid.DefaultAdapter;
import com.peldanex.asouti.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买图片次数的dialog
 */

public class ImgRenewDialog extends Dialog {

    private Context mContext;

    private Click clickListener;

    /**
     * Holds the options for the grid; each bean's checked flag marks the one selected option,
     * which the holders draw highlighted.
     */
    private List<ImgRenewBean> datas;

    /**
     * Price of the selected option as text, shown in newPrice and passed on by the buy button; it
     * stays null when the list is empty.
     */
    private String currentMoney;

    /**
     * The selected option's type and times, passed to onImgRenewClick together with the price.
     */
    private int PhotoNumberID;
    private int PhotoCount;

    @BindView(R.id.rl_buy_wx)
    RelativeLayout rlWx;
    @BindView(R.id.rl_buy_alipay)
    RelativeLayout rlAlipay;
    /**
     * Holds rlWx at index 0 and rlAlipay at index 1, so synChoose can pick a row by position.
     */
    private RelativeLayout[] choose;

    /**
     * These are the payType values passed to onImgRenewClick; onCreate sets WX as the default.
     */
    final int WX = 2;
    final int ALI = 1;

    private int payType;

    @BindView(R.id.new_price)
    TextView newPrice;

    @BindView(R.id.recharge_now)
    Button btnBuy;

    @BindView(R.id.customer_service)
    TextView customerService;

    @BindView(R.id.login)
    TextView login;

    @BindView(R.id.gv)
    GridView gvPrice;

    private Adapter adapter;

    public ImgRenewDialog(@NonNull Context context, List<ImgRenewBean> list) {
        this(context, list, R.style.ShareDialogStyle);
    }

    public ImgRenewDialog(@NonNull Context context, List<ImgRenewBean> list, int theme) {
        super(context, theme);
        mContext = context;

        // The list is copied, but the beans are shared with the caller, so the checked flags this
        // dialog sets show on the caller's beans too; a null or empty list leaves datas empty.
        datas = new ArrayList<>();

        if (null != list && list.size() > 0) {
            datas.addAll(list);
        }

        // This is filled by initViewArray in onCreate, once the views are bound.
        choose = new RelativeLayout[2];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_img_renew_window);

        // This must come before any use of the bound view fields below.
        ButterKnife.bind(this);

        clickListener = new Click();
        btnBuy.setOnClickListener(clickListener);
        customerService.setOnClickListener(clickListener);
        login.setOnClickListener(clickListener);

        rlWx.setOnClickListener(clickListener);
        rlAlipay.setOnClickListener(clickListener);

        setSize();

        // initViewArray must run before synChoose, which reads the array; position 0 highlights
        // rlWx, matching payType = WX below.
        initViewArray();
        synChoose(0);

        payType = WX;

        bindEvent();

        // With an empty list nothing is selected and the grid gets no adapter, so the buy button
        // passes null money with type and count 0.
        if (null != datas && datas.size() > 0) {
            clearChecked();
            ImgRenewBean bean = datas.get(0);
            bean.checked = true;
            currentMoney = String.valueOf(bean.price);
            PhotoNumberID = bean.type;
            PhotoCount = bean.times;
            newPrice.setText(currentMoney);
            adapter = new Adapter(mContext, datas);
            gvPrice.setAdapter(adapter);
            UIHelper.calGridViewWidthAndHeigh(3,gvPrice,20);
        }

        if (null != login) {
            // The label shows whether BaseApplication held a stored user when the dialog was
            // created.
            login.setText(BaseApplication.getAppContext().getStorageUser() != null ? "已登录" : "登录示例应用");
        }
    }

    /**
     * Clears every option so that exactly one is checked once the caller marks one.
     */
    private void clearChecked() {
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).checked = false;
        }
    }

    private void bindEvent() {
        if (null != gvPrice) {
            gvPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes datas directly, the same list the adapter shows.
                    ImgRenewBean bean = datas.get(position);
                    clearChecked();
                    bean.checked = true;
                    currentMoney = String.valueOf(bean.price);
                    PhotoCount = bean.times;
                    PhotoNumberID = bean.type;
                    newPrice.setText(currentMoney);
                    // Redraws every item so that the old highlight goes away and the new one
                    // appears.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void initViewArray() {
        choose[0] = rlWx;
        choose[1] = rlAlipay;
    }

    /**
     * position must be 0 or 1: both rows get the unchecked background first, then the chosen row
     * gets the checked one.
     */
    private void synChoose(int position) {
        choose[0].setBackgroundResource(R.drawable.sp_vip_price_new_uncheck);
        choose[1].setBackgroundResource(R.drawable.sp_vip_price_new_uncheck);

        choose[position].setBackgroundResource(R.drawable.vip_buytype_check);
    }

    private void setSize() {
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.PopDown2UpWindowAnim);

            WindowManager.LayoutParams attributes = window.getAttributes();
            // Multiplying by 1f keeps the width equal to the full screen widthPixels, while the
            // height wraps the content.
            attributes.width = (int) (1f * mContext.getResources().getDisplayMetrics
                    ().widthPixels);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }

    /**
     * Grid adapter whose holders show each option's title and highlight it when the option is
     * checked.
     */
    class Adapter extends DefaultAdapter<ImgRenewBean> {

        public Adapter(Context context, List<ImgRenewBean> datas) {
            super(context, datas);
        }


        @Override
        protected BaseViewHolder<ImgRenewBean> getHolderInstance(Context context) {
            return new ViewHolder(context);
        }

        class ViewHolder extends BaseViewHolder<ImgRenewBean> {

            int checkColor = 0xffff8307;

            int uncheckColor = 0xff605f5f;

            public ViewHolder(Context context) {
                super(context);
            }

            @BindView(R.id.type)
            TextView type;


            @BindView(R.id.container)
            RelativeLayout container;

            @BindView(R.id.layout)
            LinearLayout layout;


            @Override
            protected void refreshView(int position) {

                type.setText(String.valueOf(data.title));
                // The checked flag set by the dialog decides both the text colour and the
                // background.
                if (data.checked) {
                    type.setTextColor(checkColor);
                    container.setBackgroundResource(R.drawable.vip_price_new_check);
                } else {
                    type.setTextColor(uncheckColor);
                    container.setBackgroundResource(R.drawable.sp_vip_price_new_uncheck);
                }
            }

            @Override
            protected int getViewLayout() {
                return R.layout.item_img_renew_price;
            }
        }
    }

    /**
     * One handler serves all five clickable views and dispatches on the view id.
     */
    private class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.recharge_now:
                    // The dialog is dismissed before the listener is called, so the listener runs
                    // with the dialog already closing.
                    dismiss();
                    if (null != onClickiListener) {
                        onClickiListener.onImgRenewClick(currentMoney, PhotoNumberID, PhotoCount, payType);
                    }
                    break;
                case R.id.customer_service:
                    dismiss();
                    if (null != onClickiListener) {
                        onClickiListener.onCustomerClick();
                    }
                    break;
                case R.id.login:
                    dismiss();
                    if (null != onClickiListener) {
                        // This passes whether a stored user exists at click time, which can differ
                        // from the label set in onCreate.
                        onClickiListener.onLogin(BaseApplication.getAppContext().getStorageUser() != null);
                    }
                    break;
                case R.id.rl_buy_wx:
                    // Only the payment row changes here; the selected price option stays as it
                    // was.
                    payType = WX;
                    synChoose(0);
                    break;
                case R.id.rl_buy_alipay:
                    payType = ALI;
                    synChoose(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the three button actions; when it is null the buttons only dismiss.
     */
    private OnClickiListener onClickiListener;

    public void setOnClickiListener(OnClickiListener onClickiListener) {
        this.onClickiListener = onClickiListener;
    }

    /**
     * onImgRenewClick gets the price text, the option's type and times, and payType as WX or ALI.
     */
    public interface OnClickiListener {
        void onImgRenewClick(String money, int photoNumberId, int photoCount, int payType);

        void onCustomerClick();

        void onLogin(boolean isLogin);
    }
}
