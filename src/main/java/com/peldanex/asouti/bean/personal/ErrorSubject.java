package com.peldanex.asouti.bean.personal;

/**
 * Error-book entry. selected is local UI state, not part of the item's data.
 */
public class ErrorSubject {
    public String id;
    public String addTime;//更新时间
    public String context;
    public boolean selected;//是否选中状态 用于回收 true 选中

    public String title;
    public String stid;//题号
}
