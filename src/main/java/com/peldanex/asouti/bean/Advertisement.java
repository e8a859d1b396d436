/*
 * Serializable holder for one advertisement: view type, type, content, link and image address.
 */
package com.peldanex.asouti.bean;

import java.io.Serializable;

public class Advertisement implements Serializable {
    public int typeView;
    //	类型
    public String type;
    //	广告内容
    public String content;
    //	广告链接
    public String linkUrl;
    //	图片地址
    public String imgUrl;
}
