/*
 * One class serves three roles: the update answer, a greenDAO entity and an Intent extra. The
 * no-arg constructor plus setters let AppVersionRespDao.readEntity fill it column by column. The
 * all-args constructor takes the same eight values in column order. Serializable with a fixed
 * serialVersionUID lets the object pass between components.
 */
package com.peldanex.asouti.bean.resp;

import java.io.Serializable;

/**
 * Update information (UpdateEngine): code is the new version code, type 1 a forced update,
 * lastedForeCode the lowest version that still may skip it. Stored by greenDAO (id is the key,
 * storePath the downloaded file) and passed to UpdateService as the "version" extra.
 */
public class AppVersionResp implements Serializable {

    /**
     * Fixed at 1 so Java serialization does not derive an id from the class shape; changing it
     * makes previously serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed so that null means not yet inserted; after an insert, the DAO's updateKeyAfterInsert
     * writes the new row id back here.
     */
    private Long id;
    private int code;
    private int type;
    /**
     * Boxed, unlike code and type, so a missing value stays null and is stored as SQL NULL rather
     * than 0.
     */
    private Integer lastedForeCode;
    private String name;
    private String details;
    private String url;
    /**
     * Stays null until something sets it; the answer's other fields do not depend on it.
     */
    private String storePath;

    public AppVersionResp() {
    }

    /**
     * The arguments follow the table's column order 0 to 7, with id first, so swapping two of the
     * String parameters would compile but store the values in the wrong fields.
     */
    public AppVersionResp(Long id, int code, int type, Integer lastedForeCode, String name,
                          String details, String url, String storePath) {
        this.id = id;
        this.code = code;
        this.type = type;
        this.lastedForeCode = lastedForeCode;
        this.name = name;
        this.details = details;
        this.url = url;
        this.storePath = storePath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getLastedForeCode() {
        return lastedForeCode;
    }

    public void setLastedForeCode(Integer lastedForeCode) {
        this.lastedForeCode = lastedForeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }
}
