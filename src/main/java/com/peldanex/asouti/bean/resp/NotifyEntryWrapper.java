/*
 * Holds NotifyEntryBean entries under MsgList, the same field name NewNotifyMsgWrapper uses.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.notify.NotifyEntryBean;

import java.util.List;

public class NotifyEntryWrapper {
    public List<NotifyEntryBean> MsgList;
}
