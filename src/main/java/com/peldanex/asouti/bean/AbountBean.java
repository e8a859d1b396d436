/*
 * Holds the about reply in a form a JSON parser can fill by property name through the getters and
 * setters. A reply without data leaves getData returning null.
 */
package com.peldanex.asouti.bean;

/**
 * The about text: data.context and data.email.
 */
public class AbountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static so that a parser can create it without an outer instance.
     */
    public static class DataBean {

        private String context;
        private String email;

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
