/*
 * Practice history entry: record id, paper id, paper name, start time and score as strings, plus
 * an int type and a selection flag. The Parcelable code writes these in declaration order and
 * reads them back the same way, with the boolean passed as a byte.
 */
package com.peldanex.asouti.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamPricticeHistory implements Parcelable {
    public String recid;
    public String pid;
    public String PaperName;
    public String StartTime;
    public String score;
    public int type;
    public boolean isSelect;


    public ExamPricticeHistory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.recid);
        dest.writeString(this.pid);
        dest.writeString(this.PaperName);
        dest.writeString(this.StartTime);
        dest.writeString(this.score);
        dest.writeInt(this.type);
        // The flag is written as byte 1 for true and 0 for false, and readByte below treats any
        // non-zero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must match the writeToParcel order exactly: five strings, then the int, then the byte.
     */
    protected ExamPricticeHistory(Parcel in) {
        this.recid = in.readString();
        this.pid = in.readString();
        this.PaperName = in.readString();
        this.StartTime = in.readString();
        this.score = in.readString();
        this.type = in.readInt();
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ExamPricticeHistory> CREATOR = new Parcelable.Creator<ExamPricticeHistory>() {
        @Override
        public ExamPricticeHistory createFromParcel(Parcel source) {
            return new ExamPricticeHistory(source);
        }

        @Override
        public ExamPricticeHistory[] newArray(int size) {
            return new ExamPricticeHistory[size];
        }
    };
}
