/*
 * Compound input field that inflates an edit text with a clear button and an icon, set up from XML
 * attributes for input type, hint, length limit and icon. The clear button empties the field and
 * shows only while there is text, unless showVariWait is set. After showStroke() is called, a
 * rounded outline in the field's text colour is drawn around the box while the edit text has
 * focus. The outline's rectangle is measured once, on the first global layout after attach.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldanex.asouti.R;

public class NormalInputBox extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set on the first global layout, so width, height and mRectF are measured once and not
     * updated when the view is later resized.
     */
    private boolean isLayouted;
    private int width;
    private int height;
    /**
     * Outline bounds: the full width, from the top padding down to the bottom edge.
     */
    private RectF mRectF;

    /**
     * These are the accepted values of the inputType attribute; any other string falls back to
     * plain text.
     */
    private static final String TEXT = "text", NUMBER = "number", PASSWORD = "password";

    private String inputType = TEXT;

    private EditText etContent;
    private ImageView deleteIcon;


    //是否显示微弱的边框
    private boolean showStroke;

    private Paint mHightlightStrokePaint;

    private boolean hasFocus;


    public NormalInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NormalInputBox);
        // A missing attribute gives null, which is replaced by TEXT.
        inputType = a.getString(R.styleable.NormalInputBox_inputType);
        if (null == inputType) {
            inputType = TEXT;
        }
        hintText = a.getString(R.styleable.NormalInputBox_hintText);
        charLength = a.getInt(R.styleable.NormalInputBox_charLength, -1);
        icon = a.getDrawable(R.styleable.NormalInputBox_inputIcon);
        a.recycle();
        // init runs last because it applies the attribute values read above.
        init();
    }

    /**
     * May become null from the attribute read; init then skips setting a hint.
     */
    private String hintText = "";
    private int charLength = -1;//-1不限制，0/n是正常数值

    private   Drawable icon = null;


    private ImageView iv;


    private int defaultColor = Color.parseColor("#FFFFFFFF");

    private int textColor;

    /**
     * Text size in sp, applied in init.
     */
    private int textSize = 15;


    private void init() {
        // The layout is inflated without a parent and then added, so the root's layout attributes
        // in the XML are ignored and it gets this RelativeLayout's default params.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.normal_input_box, null, false);
        addView(root);

        etContent = root.findViewById(R.id.et_content);
        deleteIcon = root.findViewById(R.id.delete);
        iv = root.findViewById(R.id.iv);
        rt = root.findViewById(R.id.rt);

        if (null != icon) {
            iv.setBackgroundDrawable(icon);
        }
        if (!TextUtils.isEmpty(hintText)) {
            etContent.setHint(hintText);
        }
        if (charLength != -1) {
            // This replaces any filters from the layout with a single length filter, and a value
            // of 0 allows no input at all.
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charLength)});
        }
        // The comparisons are case-sensitive: for example "Password" gets plain text.
        if (inputType.equals(PASSWORD)) {
            etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (inputType.equals(NUMBER)) {
            etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            etContent.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // The text and the stroke take the text colour that the layout gives the field.
        textColor = etContent.getCurrentTextColor();
        etContent.setTextColor(textColor);
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);


        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etContent.setText("");
            }
        });


        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    deleteIcon.setVisibility(GONE);
                } else {
                    if (!showVariWait) {
                        deleteIcon.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Focus is always tracked; the stroke is drawn only once showStroke() has been called.
        etContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    NormalInputBox.this.hasFocus = true;
                    requestLayout();
                } else {
                    NormalInputBox.this.hasFocus = false;
                    requestLayout();
                }
            }
        });

        // 画笔
        mHightlightStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHightlightStrokePaint.setColor(textColor);
        mHightlightStrokePaint.setStyle(Paint.Style.STROKE);
        // 边框宽度
        mHightlightStrokePaint.setStrokeWidth(2);
    }

    /**
     * 显示外层框框
     */
    public void showStroke() {
        // dispatchDraw reads this flag with the focus state.
        this.showStroke = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showStroke && hasFocus) {
            // The corner radius is a tenth of the height in integer division; for example a height
            // of 95 gives a radius of 9.
            canvas.drawRoundRect(mRectF, height / 10, height / 10, mHightlightStrokePaint);
        }
    }

    private RelativeLayout rt;

    private boolean showVariWait;

    public void setText(String text) {
        etContent.setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach and removed on detach, so onGlobalLayout runs only while the
        // view is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.onDetachedFromWindow();
    }

    public String getContent() {
        // Returns an empty string instead of null when there is no text.
        return TextUtils.isEmpty(etContent.getText()) ? "" : etContent.getText().toString();
    }

    @Override
    public void onGlobalLayout() {
        if (!isLayouted) {
            isLayouted = true;
            width = getWidth();
            height = getHeight();
            // For example, a top padding of 8 and a height of 96 give a rectangle from y 8 to y
            // 96.
            mRectF = new RectF(0, getPaddingTop(), width, height);
        }
    }
}
