/*
 * Price option like ImgRenewBean, but with times and prices held as strings.
 */
package com.peldanex.asouti.bean;

public class MemberPrice {
    public String title;
    public String times;
    public String price;
    public String costprice;
    public String info;
    public int type;
    public boolean checked;
}
