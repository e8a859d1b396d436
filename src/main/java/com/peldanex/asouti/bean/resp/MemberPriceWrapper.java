/*
 * Groups a ksname string and an examcount with a list of MemberPrice entries.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.MemberPrice;

import java.util.List;

//会员价格封装
public class MemberPriceWrapper {
    public String ksname;
    public int examcount;//考试题类型
    public List<MemberPrice> member;
}
