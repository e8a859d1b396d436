/*
 * Row-style record with an optional id, a user id, a month stamp and a count kept as text. The
 * three-argument constructor leaves _id at its null default, while the four-argument one sets it.
 */
package com.peldanex.asouti.bean;

/**
 * <b>类描述</b> 识别接口调用记录：此处之记录每月最后一个登录的用户和本月调用接口次数（nv字段）<br>
 */
public class OcrAccessRecord {
    private Long _id = null;
    private Long userId;                //每月最后一个登录用户的id
    private String stmp;                //时间,格式：月份-年,例如：01-2018,前面的0不能省
    private String nv;                 //本月调用接口次数

    public OcrAccessRecord() {
    }

    public OcrAccessRecord(Long _id, Long userId, String stmp, String nv) {
        this._id = _id;
        this.userId = userId;
        this.stmp = stmp;
        this.nv = nv;
    }

    /**
     * Use this when no _id exists yet; _id stays null until set_id is called.
     */
    public OcrAccessRecord(Long userId, String stmp, String nv) {
        this.userId = userId;
        this.stmp = stmp;
        this.nv = nv;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getStmp() {
        return stmp;
    }

    /**
     * No format check is done here, so callers must supply the month-year form described on the
     * field themselves.
     */
    public void setStmp(String stmp) {
        this.stmp = stmp;
    }

    public String getNv() {
        return nv;
    }

    /**
     * The count is text, so raising it means parsing the string, adding, and formatting the result
     * back.
     */
    public void setNv(String nv) {
        this.nv = nv;
    }
}
