/*
 * One int flag that defaults to 0, so a bean whose status was never set also hides the entry.
 */
package com.peldanex.asouti.bean;

/**
 * Register entry switch: status 0 hides it.
 */
public class ShowRegisterBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
