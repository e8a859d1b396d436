/*
 * Two-level holder for the privacy text; banner holds markup rather than plain text, so showing it
 * needs an HTML-capable view, and either level may be null.
 */
package com.peldanex.asouti.bean;

/**
 * The privacy text: data.banner (HTML).
 */
public class YinsiBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String banner;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }
    }
}
