/*
 * Notification message record that can be passed between Android components as a Parcelable.
 * writeToParcel flattens every field into a Parcel. The protected Parcel constructor, reached
 * through CREATOR, reads them back in exactly the same order, so both methods must change together
 * whenever a field is added or moved.
 */
package com.peldanex.asouti.bean.notify;

import android.os.Parcel;
import android.os.Parcelable;

public class NewNotifyMsg implements Parcelable {
    public int msgid;//消息编号
    public int type; //消息类型 1系统通知
    public int send_userid;//userid为-1时系统推送消息
    public String title;
    public String des;
    public long time;
    public int isRead;//0未阅读 1已阅读
    public boolean isSelected;//是否选中状态 用于回收

    public NewNotifyMsg() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgid);
        dest.writeInt(this.type);
        dest.writeInt(this.send_userid);
        dest.writeString(this.title);
        dest.writeString(this.des);
        dest.writeLong(this.time);
        dest.writeInt(this.isRead);
        // isSelected is written as one byte, 1 for true and 0 for false, and the constructor reads
        // any nonzero byte back as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected NewNotifyMsg(Parcel in) {
        this.msgid = in.readInt();
        this.type = in.readInt();
        this.send_userid = in.readInt();
        this.title = in.readString();
        this.des = in.readString();
        this.time = in.readLong();
        this.isRead = in.readInt();
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<NewNotifyMsg> CREATOR = new Creator<NewNotifyMsg>() {
        @Override
        public NewNotifyMsg createFromParcel(Parcel source) {
            return new NewNotifyMsg(source);
        }

        @Override
        public NewNotifyMsg[] newArray(int size) {
            return new NewNotifyMsg[size];
        }
    };
}
