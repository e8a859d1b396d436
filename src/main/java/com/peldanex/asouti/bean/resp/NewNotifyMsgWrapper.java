/*
 * Holds NewNotifyMsg entries under the MsgList field name.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.notify.NewNotifyMsg;

import java.util.List;

public class NewNotifyMsgWrapper {
    public List<NewNotifyMsg> MsgList;
}
