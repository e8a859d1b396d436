/*
 * Pairs a string tag with a payload object of any type, so receivers can tell messages apart by
 * tag.
 */
package com.peldanex.asouti.bean;

public class EvenBusBean {

    private String tag;

    private Object data;

    public EvenBusBean() {
    }

    public EvenBusBean(String tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public String getTag() {
        return tag == null ? "" : tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Goes through getTag, so a null tag is compared as empty text and never throws; passing null
     * returns false.
     */
    public boolean isTag(String tag) {
        return getTag().equals(tag);
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

}
