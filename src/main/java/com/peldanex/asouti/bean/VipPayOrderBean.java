/*
 * Wraps everything returned for one created VIP order in a single nested VipUser, so getUser()
 * stays null until set. Every value is a String, and nothing here parses, checks or combines the
 * order string, the pay fields or the account fields.
 */
package com.peldanex.asouti.bean;

/**
 * A created VIP order: user holds the Alipay order string (orderid), the WeChat pay fields and the
 * account the order belongs to (passWord is AES text).
 */
public class VipPayOrderBean {

    private VipUser user;

    public VipUser getUser() {
        return user;
    }

    public void setUser(VipUser user) {
        this.user = user;
    }

    /**
     * Carries two kinds of data side by side: the order's pay fields and the account the order
     * belongs to. No method links or checks them against each other.
     */
    public static class VipUser {

        private String orderid;
        private String username;
        private String passWord;
        /**
         * These four fields and orderid are the pay values. Each stays null until set, and nothing
         * here checks that a complete set is present.
         */
        private String prepay_id;
        private String nonce_str;
        /**
         * Kept as text rather than a number, so no conversion or range check happens in this
         * class.
         */
        private String timestamp;
        private String sign;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
