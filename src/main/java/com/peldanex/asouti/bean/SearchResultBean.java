/*
 * Holds one page of a list answer, in which total_size counts every matching row while list
 * carries only the current page, so the two can differ: total_size 45 with a 20-row list means 25
 * rows lie on later pages.
 */
package com.peldanex.asouti.bean;

import java.util.List;

/**
 * Answer of the search, news and paper lists: data.total_size and one page in data.list.
 */
public class SearchResultBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so a missing count reads as 0 and looks the same as a search that found nothing.
         */
        private int total_size;
        /**
         * Null until set, which is a different state from an empty page; check for both before
         * indexing.
         */
        private List<ListBean> list;

        public int getTotal_size() {
            return total_size;
        }

        public void setTotal_size(int total_size) {
            this.total_size = total_size;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row; title and content may hold HTML.
         */
        public static class ListBean {

            /**
             * All four row fields are strings, id and addtime included; nothing here parses them
             * into numbers or dates, so any ordering or arithmetic is left to the caller.
             */
            private String id;
            private String title;
            private String content;
            private String addtime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }
        }
    }
}
