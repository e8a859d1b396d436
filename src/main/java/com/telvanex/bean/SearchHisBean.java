/*
 * Immutable record whose three fields are set only by the constructor; being Serializable lets
 * lists of it pass through Java serialization.
 */
package com.telvanex.bean;

import java.io.Serializable;

/**
 * A search result the user opened: question id, title and when (ms). Kept through SpUtil.putList.
 */
public class SearchHisBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored lists readable after compatible class changes;
     * changing it makes SpUtil.getList return null for old entries.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private long time;

    public SearchHisBean(String id, String title, long time) {
        this.id = id;
        this.title = title;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }
}
