/*
 * Serializable account record holding a local id, the user id, name, password, token and four ps,
 * psO, ps2 and ps2O strings. Every String getter returns empty text in place of null, and copy and
 * update both go through the getters, so any null String field turns into an empty string in the
 * target. copy builds a new, separate instance, while update overwrites this instance from another
 * one and returns this for chaining.
 */
package com.peldanex.asouti.bean;

import java.io.Serializable;

public class StorageUser implements Serializable {

    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed and null by default, unlike userid, so an unset id can be told apart from zero.
     */
    public Long id = null;

    public long userid;
    public String username;
    public String pwd;
    public String ps;
    public String psO;      //ps original
    public String ps2;
    public String ps2O;
    public String token;

    public StorageUser() {
    }

    public StorageUser(Long id, long userid, String username, String pwd, String ps,
                       String psO, String ps2, String ps2O, String token) {
        this.id = id;
        this.userid = userid;
        this.username = username;
        this.pwd = pwd;
        this.ps = ps;
        this.psO = psO;
        this.ps2 = ps2;
        this.ps2O = ps2O;
        this.token = token;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPwd() {
        return pwd == null ? "" : pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPs() {
        return ps == null ? "" : ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public String getPsO() {
        return psO == null ? "" : psO;
    }

    public void setPsO(String psO) {
        this.psO = psO;
    }

    public String getPs2() {
        return ps2 == null ? "" : ps2;
    }

    public void setPs2(String ps2) {
        this.ps2 = ps2;
    }

    public String getPs2O() {
        return ps2O == null ? "" : ps2O;
    }

    public void setPs2O(String ps2O) {
        this.ps2O = ps2O;
    }

    public String getToken() {
        return token == null ?"":token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public StorageUser copy() {
        StorageUser user = new StorageUser();
        // The id is carried over as the same Long value and may stay null; only the String fields
        // are turned from null into empty text.
        user.setId(getId());
        user.setUserid(getUserid());
        user.setToken(getToken());
        user.setPwd(getPwd());
        user.setUsername(getUsername());
        user.setPs(getPs());
        user.setPsO(getPsO());
        user.setPs2(getPs2());
        user.setPs2O(getPs2O());
        return user;
    }

    /**
     * Copies every field from user, which must not be null; for example, a source whose token is
     * null leaves this token as empty text, not null.
     */
    public StorageUser update(StorageUser user) {
        setPs(user.getPs());
        setPsO(user.getPsO());
        setPs2(user.getPs2());
        setPs2O(user.getPs2O());
        setUsername(user.getUsername());
        setToken(user.getToken());
        setId(user.getId());
        setUserid(user.getUserid());
        setPwd(user.getPwd());
        return this;
    }
}
