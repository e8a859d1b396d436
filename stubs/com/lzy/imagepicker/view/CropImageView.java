// Stand-in for the lzy image picker's com.lzy.imagepicker.view.CropImageView (not served): only its
// crop shape.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        /**
         * The library's Style also has CIRCLE.
         */
        RECTANGLE
    }
}
