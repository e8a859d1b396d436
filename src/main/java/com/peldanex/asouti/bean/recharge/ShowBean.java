package com.peldanex.asouti.bean.recharge;

/**
 * VIP display flags. Both ints are declared on one line.
 */
public class ShowBean {
    //IsShow 0不显示vip 1显示vip
    //shengji_vip 1显示升级vip 0 显示开通vip
    public int IsShow, shengji_vip;

}
