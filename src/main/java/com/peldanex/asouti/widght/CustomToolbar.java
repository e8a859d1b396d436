package com.peldanex.asouti.widght;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.peldanex.asouti.R;

/**
 * Toolbar that shows a back arrow; screens close themselves through setNavigationOnClickListener.
 * The title is a TextView of the layout, so the toolbar's own title stays empty.
 */
public class CustomToolbar extends Toolbar {

    public CustomToolbar(Context context) {
        super(context);
        init();
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // An icon given in XML is kept.
        if (getNavigationIcon() == null) {
            setNavigationIcon(R.drawable.ic_back);
        }
        setTitle("");
    }
}
