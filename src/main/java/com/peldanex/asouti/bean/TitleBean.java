/*
 * Two-level holder for the app title; both data and its title stay null until set, so each level
 * needs a check before use.
 */
package com.peldanex.asouti.bean;

/**
 * The app title: data.title.
 */
public class TitleBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
