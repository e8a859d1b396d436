/*
 * Wraps one detail answer in three layers: BaseBean is given the nested DataBean as its type
 * argument, DataBean holds a single WentiInfoBean, and that innermost bean carries the title, the
 * HTML body and askid.
 */
package com.peldanex.asouti.bean;

/**
 * Answer of the question / news / paper detail: data.wentiInfo.
 */
public class QueDetailBean extends BaseBean<QueDetailBean.DataBean> {

    /**
     * Middle layer only; if the answer has no wentiInfo, getWentiInfo returns null, so callers
     * must check it before reading the title or body.
     */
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
            /**
             * An int, so an answer without askid leaves it at 0 rather than null.
             */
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
