package com.peldanex.asouti.bean;

/**
 * Answer of RequestCenter.kefuReq; no caller reads a field of it (the screens use
 * CustomerServiceBean through HttpManage.getKefu).
 */
public class KefuBean {
}
