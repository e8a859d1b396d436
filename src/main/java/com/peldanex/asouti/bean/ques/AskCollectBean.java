/*
 * Record for one collected ask item, holding a selection flag alongside its ids.
 */
package com.peldanex.asouti.bean.ques;

public class AskCollectBean {
    public int id;
    public int askid;
    public String addTime;
    public boolean isSelected;//是否选中状态 用于回收
    public String context;//知识点及相关字段
}
