/*
 * Parcelable wrapper around a single private context string. writeToParcel writes that string, and
 * the protected Parcel constructor, reached through CREATOR, reads it back.
 */
package com.peldanex.asouti.bean.recharge;

import android.os.Parcel;
import android.os.Parcelable;

public class VipNoticeBean implements Parcelable {
    private String context;

    public VipNoticeBean() {
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /**
     * A null context survives the round trip, because Parcel's writeString and readString both
     * carry null.
     */
    protected VipNoticeBean(Parcel in) {
        this.context = in.readString();
    }

    public static final Creator<VipNoticeBean> CREATOR = new Creator<VipNoticeBean>() {
        @Override
        public VipNoticeBean createFromParcel(Parcel source) {
            return new VipNoticeBean(source);
        }

        @Override
        public VipNoticeBean[] newArray(int size) {
            return new VipNoticeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.context);
    }
}
