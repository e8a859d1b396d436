/*
 * Wraps one int view flag, isview, which can be set through the constructor, the setter or the
 * public field directly.
 */
package com.peldanex.asouti.bean;

public class PhotographShowBean {

    public PhotographShowBean() {
    }

    public PhotographShowBean(int isview) {
        this.isview = isview;
    }

    public int isview;

    public int getIsview() {
        return isview;
    }

    public void setIsview(int isview) {
        this.isview = isview;
    }

}
