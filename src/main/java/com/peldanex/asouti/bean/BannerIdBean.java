/*
 * Holds a response with a code, a message and a data section whose strings give an app id and
 * paired flag and value settings for kaiping and banner. The outer object only wraps DataBean, and
 * each getter returns its stored field unchanged, so any of them may be null before it is set.
 */
package com.peldanex.asouti.bean;

public class BannerIdBean {

    private String Code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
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

    /**
     * Static nested, so it can be created without an outer BannerIdBean instance.
     */
    public static class DataBean {

        private String app_id;
        /**
         * Flag stored as a String, not a boolean, so callers compare its text rather than test it
         * as true or false.
         */
        private String iskaiping;
        private String kaiping;
        private String isbanner;
        private String banner;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getIskaiping() {
            return iskaiping;
        }

        public void setIskaiping(String iskaiping) {
            this.iskaiping = iskaiping;
        }

        public String getKaiping() {
            return kaiping;
        }

        public void setKaiping(String kaiping) {
            this.kaiping = kaiping;
        }

        public String getIsbanner() {
            return isbanner;
        }

        public void setIsbanner(String isbanner) {
            this.isbanner = isbanner;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }
    }
}
