/*
 * Holds AskCollectBean entries under the askCollectList field name.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.ques.AskCollectBean;

import java.util.List;

//问答中心收藏页
public class AskCollectBeanWrapper {
    public List<AskCollectBean> askCollectList;
}
