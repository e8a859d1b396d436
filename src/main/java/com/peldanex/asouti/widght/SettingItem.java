/*
 * A settings row built in code on a RelativeLayout. The constructor first reads custom attributes
 * (drawable padding, left and right icons, background) and the standard text size, colour, padding
 * and text. Only after that does initContent build the children, which is why the order matters.
 * The row holds a vertically centred TextView with an optional left compound icon, plus an
 * optional ImageView aligned to the right edge. The row is made clickable, and the background
 * resource is applied when given.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldanex.asouti.R;

public class SettingItem extends RelativeLayout {
    /**
     * Read by position in initAttrs: 0 is textSize, 1 is textColor, 2 is padding and 3 is text.
     */
    private static final int[] ATTRS =
            { android.R.attr.textSize, android.R.attr.textColor, android.R.attr.padding, android.R.attr.text };
    private int gloablePadding = 30;
    private int drawablePadding = 20;

    private int itemLeftIcon;
    private int itemRightIcon;
    private int background;

    private int textSize = 30;
    private int textColor = 0xff989898;

    private String text;

    /**
     * Field initializers run after super(context, attrs) returns, so getContext() already has a
     * value here.
     */
    private Context mContext = getContext();

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initContent();
    }

    public SettingItem(Context context) {
        this(context, null);
    }

    private void initAttrs(AttributeSet attrs){
// 自定义属性从styled.attr中获取，需要导入styleable文件
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.SettingItem);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so the defaults 30, 20
        // and 30 remain raw pixel values.
        gloablePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, gloablePadding, dm);
        drawablePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, drawablePadding, dm);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, dm);

        // An XML value overrides each default; a resource id of 0 means the attribute was not set.
        drawablePadding = a.getDimensionPixelSize(R.styleable.SettingItem_itemDrawablePadding, drawablePadding);
        itemLeftIcon = a.getResourceId(R.styleable.SettingItem_itemLeftIcon, 0);
         itemRightIcon = a.getResourceId(R.styleable.SettingItem_itemRightIcon, 0);
         background = a.getResourceId(R.styleable.SettingItem_itemBackground, 0);


        a.recycle();

        // 系统原生属性：文字大小、颜色、内边距和文字
        a = mContext.obtainStyledAttributes(attrs, ATTRS);
        // A missing attribute keeps the previous value, so the defaults survive. The single
        // padding value is later applied to all four sides.
        textSize = a.getDimensionPixelSize(0, textSize);
        textColor = a.getColor(1, textColor);
        gloablePadding = a.getDimensionPixelSize(2, gloablePadding);

        text = (String) a.getText(3);
        // A missing or empty text becomes an empty string.
        if(TextUtils.isEmpty(text)) {
            text = "";
        }

        a.recycle();
    }

    private void initContent(){
        //设置整体间距
        setPadding(gloablePadding, gloablePadding, gloablePadding, gloablePadding);
        //添加文字
        createTextView();
        //设置按压动画
        setClickable(true);
        // A background id of 0 leaves the layout's existing background untouched.
        if( background != 0 ) {
            setBackgroundResource(background);
        }
        //添加箭头
        createMoreImage();
    }

    private void createTextView(){

        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(textColor);
        // The size is applied in pixels, matching getDimensionPixelSize.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        if(itemLeftIcon != 0) {
            Drawable d = getResources().getDrawable(itemLeftIcon);
            if(d != null) {
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size here. Without this, the icon would have no size.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                tv.setCompoundDrawables(d, null, null, null);
                tv.setCompoundDrawablePadding(drawablePadding);
            }

        }
        addView(tv,params);
    }

    private void createMoreImage(){
        // The right-hand image is added only when itemRightIcon is set.
        if(itemRightIcon != 0)
        {
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setImageResource(itemRightIcon);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // The image is pinned to the right and vertically centred. The text has no rule
            // relative to it.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(iv,params);
        }
    }
}
