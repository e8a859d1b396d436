/*
 * Parcelable record of one exam the user follows, holding its ids, two names and a time.
 * writeToParcel and the Parcel constructor behind CREATOR handle all seven fields in one fixed
 * order, so any new field must be written and read at the same position in both.
 */
package com.peldanex.asouti.bean.personal;

import android.os.Parcel;
import android.os.Parcelable;

public class InterestedExam implements Parcelable {
    public int id;
    public int cid;
    public int sid;
    public int tid;
    public String sName;
    public String tName;
    public long time;

    public InterestedExam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.cid);
        dest.writeInt(this.sid);
        dest.writeInt(this.tid);
        dest.writeString(this.sName);
        dest.writeString(this.tName);
        dest.writeLong(this.time);
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them; a mismatch would shift every
     * later value into the wrong field.
     */
    protected InterestedExam(Parcel in) {
        this.id = in.readInt();
        this.cid = in.readInt();
        this.sid = in.readInt();
        this.tid = in.readInt();
        this.sName = in.readString();
        this.tName = in.readString();
        this.time = in.readLong();
    }

    public static final Creator<InterestedExam> CREATOR = new Creator<InterestedExam>() {
        @Override
        public InterestedExam createFromParcel(Parcel source) {
            return new InterestedExam(source);
        }

        @Override
        public InterestedExam[] newArray(int size) {
            return new InterestedExam[size];
        }
    };
}
