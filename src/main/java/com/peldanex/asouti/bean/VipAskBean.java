/*
 * Holds a VIP explanation text and a list of member options. Each AskListBean entry carries an id,
 * title, validity, price, cost price and per-day price as strings, along with a photo count and a
 * recommend flag. AskListBean is an inner, non-static class, so each instance is tied to an
 * enclosing VipAskBean and cannot be created without one.
 */
package com.peldanex.asouti.bean;

import java.util.List;

public class VipAskBean {

    private String vipexplain;
    /**
     * May be null until set; getMember returns this same list reference, so changes made through
     * it affect this bean.
     */
    private List<AskListBean> member;

    public List<AskListBean> getMember() {
        return member;
    }

    public void setMember(List<AskListBean> member) {
        this.member = member;
    }

    public String getVipexplain() {
        return vipexplain;
    }

    public void setVipexplain(String vipexplain) {
        this.vipexplain = vipexplain;
    }

    public class AskListBean {

        private int vipid;
        private String title;
        /**
         * Validity is kept as text, so any arithmetic on days needs parsing first.
         */
        private String valid_day;
        private String price;
        private String costprice;
        private String dayPrice;
        private int photoCount;
        /**
         * Int flag with a capitalised name; this class gives its values no meaning.
         */
        private int IsRecommend;

        public int getVipid() {
            return vipid;
        }

        public void setVipid(int vipid) {
            this.vipid = vipid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValid_day() {
            return valid_day;
        }

        public void setValid_day(String valid_day) {
            this.valid_day = valid_day;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCostprice() {
            return costprice;
        }

        public void setCostprice(String costprice) {
            this.costprice = costprice;
        }

        public String getDayPrice() {
            return dayPrice;
        }

        public void setDayPrice(String dayPrice) {
            this.dayPrice = dayPrice;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public void setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
        }

        public int getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(int IsRecommend) {
            this.IsRecommend = IsRecommend;
        }
    }
}
