/*
 * Plain option record: title, times, price, description, type, cost price and a checked flag.
 */
package com.peldanex.asouti.bean;

public class ImgRenewBean {

    public String title;
    public int times;
    public float price;
    public String info;
    public int type;
    public float costprice;
    public boolean checked;
}
