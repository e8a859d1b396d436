package com.peldanex.asouti.bean.notify;

/**
 * One notification category entry. Fields are typed int here even though the sample shows them as
 * quoted strings.
 */
public class NotifyEntryBean {
    /*
    head": "2": 带子分类型
    cateList": [
            {
                    "sort": "24",
                    "type": "1",
                    "imgUrl": null,
                    "counts": "0",
                    "content": "推送消息",
                    "title": "考试消息"
            }
    */
    public int sort;
    public int type;
    public String imgUrl;
    public int counts;
    public String content;//最近一次消息推送
    public String title;
}
