/*
 * Push payload whose Data, a non-static inner class, holds the title, context and pushtype.
 */
package com.peldanex.asouti.bean.resp;

public class PushBean {

    public Data data;

    public class Data {
        public String title;
        public String context;
        public int pushtype;
    }
}
