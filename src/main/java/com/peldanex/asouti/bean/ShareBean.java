/*
 * Holds share settings: a URL string, a text string and an int view flag, each read and written
 * through plain accessors.
 */
package com.peldanex.asouti.bean;

public class ShareBean {

    private String az_wenanurl;
    private String az_wenan;
    /**
     * Int flag; this class gives no values any special meaning.
     */
    private int az_view;

    public String getAz_wenanurl() {
        return az_wenanurl;
    }

    public void setAz_wenanurl(String az_wenanurl) {
        this.az_wenanurl = az_wenanurl;
    }

    public String getAz_wenan() {
        return az_wenan;
    }

    public void setAz_wenan(String az_wenan) {
        this.az_wenan = az_wenan;
    }

    public int getAz_view() {
        return az_view;
    }

    public void setAz_view(int az_view) {
        this.az_view = az_view;
    }
}
