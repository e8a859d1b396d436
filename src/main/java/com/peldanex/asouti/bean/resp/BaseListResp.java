/*
 * Generic envelope with code, msg, an untyped data field and a typed list.
 */
package com.peldanex.asouti.bean.resp;

import java.util.List;

public class BaseListResp<T> {
    public String code;
    public String msg;

    /*List或者Object*/
    public Object data;
    public List<T> list;
}
