/*
 * Paper entry holding a long pid, the paper name and five int fields. It is Parcelable: pid is
 * written with writeLong, then the rest in declaration order. The Parcel constructor must read
 * them back with readLong first, then the string, then five ints, or every later field shifts.
 */
package com.peldanex.asouti.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamRoomSubject implements Parcelable {
    public long pid;
    public String papername;
    public int isvip;
    public int Plevel;
    public int isTest;
    public int recid;
    public int recid_type;

    public ExamRoomSubject() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // pid is a long, so it must be written and read as a long; pairing writeLong with readInt
        // would misalign every value that follows.
        dest.writeLong(this.pid);
        dest.writeString(this.papername);
        dest.writeInt(this.isvip);
        dest.writeInt(this.Plevel);
        dest.writeInt(this.isTest);
        dest.writeInt(this.recid);
        dest.writeInt(this.recid_type);

    }

    protected ExamRoomSubject(Parcel in) {
        this.pid = in.readLong();
        this.papername = in.readString();
        this.isvip = in.readInt();
        this.Plevel = in.readInt();
        this.isTest = in.readInt();
        this.recid = in.readInt();
        this.recid_type = in.readInt();

    }

    public static final Parcelable.Creator<ExamRoomSubject> CREATOR = new Parcelable.Creator<ExamRoomSubject>() {
        @Override
        public ExamRoomSubject createFromParcel(Parcel source) {
            return new ExamRoomSubject(source);
        }

        @Override
        public ExamRoomSubject[] newArray(int size) {
            return new ExamRoomSubject[size];
        }
    };
}
