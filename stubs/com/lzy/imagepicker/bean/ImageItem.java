// Stand-in for the lzy image picker's com.lzy.imagepicker.bean.ImageItem (not served).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
