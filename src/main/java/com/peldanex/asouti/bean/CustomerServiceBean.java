/*
 * Plain holder for one customer-service contact: a type code, one string whose meaning depends on
 * that code, and a cache timestamp, with no checks or conversions in any method.
 */
package com.peldanex.asouti.bean;

/**
 * Customer service: type 0 is a QQ number in QQOrLinkUrl. saveTime is set by the client when it
 * caches the bean.
 */
public class CustomerServiceBean {

    private int type;
    /**
     * The class never checks that this string fits the current type, so a caller must read type
     * first.
     */
    private String QQOrLinkUrl;
    /**
     * A long that stays 0 until the client sets it; nothing here compares it with the clock.
     */
    private long saveTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQQOrLinkUrl() {
        return QQOrLinkUrl;
    }

    public void setQQOrLinkUrl(String QQOrLinkUrl) {
        this.QQOrLinkUrl = QQOrLinkUrl;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
