package com.peldanex.asouti.bean;

/**
 * Answer of the question / news / paper detail: data.wentiInfo.
 */
public class QueDetailBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private WentiInfoBean wentiInfo;

        public WentiInfoBean getWentiInfo() {
            return wentiInfo;
        }

        public void setWentiInfo(WentiInfoBean wentiInfo) {
            this.wentiInfo = wentiInfo;
        }

        /**
         * context holds HTML.
         */
        public static class WentiInfoBean {

            private String title;
            private String context;
            private int askid;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public int getAskid() {
                return askid;
            }

            public void setAskid(int askid) {
                this.askid = askid;
            }
        }
    }
}
