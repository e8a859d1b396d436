/*
 * Holds the home page's hot keywords as a list of one-string rows; only the nested row type is
 * Serializable, not this outer wrapper.
 */
package com.peldanex.asouti.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Hot keywords of the home page: data is a list of {keyname}.
 */
public class HotBean {

    /**
     * Stays null until setData is called, so iterating it without a null check would throw.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable: the list is kept through SpUtil.putList.
     */
    public static class DataBean implements Serializable {

        private String keyname;

        public String getKeyname() {
            return keyname;
        }

        public void setKeyname(String keyname) {
            this.keyname = keyname;
        }
    }
}
