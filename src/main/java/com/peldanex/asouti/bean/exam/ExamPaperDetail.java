/*
 * Describes an exam paper with ten string fields and is Parcelable, so it can travel in an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The two lists must stay aligned
 * field by field, or values land in the wrong fields, so a new field has to be added at the same
 * position in both.
 */
package com.peldanex.asouti.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamPaperDetail implements Parcelable {

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pid);
        dest.writeString(this.papername);
        dest.writeString(this.isvip);
        dest.writeString(this.Plevel);
        dest.writeString(this.TotalPoint);
        dest.writeString(this.papertype);
        dest.writeString(this.testtime);
        dest.writeString(this.analyse);
        dest.writeString(this.testcount);
        dest.writeString(this.paperDes);
    }

    public ExamPaperDetail() {
    }

    protected ExamPaperDetail(Parcel in) {
        this.pid = in.readString();
        this.papername = in.readString();
        this.isvip = in.readString();
        this.Plevel = in.readString();
        this.TotalPoint = in.readString();
        this.papertype = in.readString();
        this.testtime = in.readString();
        this.analyse = in.readString();
        this.testcount = in.readString();
        this.paperDes = in.readString();
    }

    /**
     * Android looks up this static field by name when it unmarshals a parcel, so it must stay
     * public static final.
     */
    public static final Parcelable.Creator<ExamPaperDetail> CREATOR = new Parcelable.Creator<ExamPaperDetail>() {
        @Override
        public ExamPaperDetail createFromParcel(Parcel source) {
            return new ExamPaperDetail(source);
        }

        @Override
        public ExamPaperDetail[] newArray(int size) {
            return new ExamPaperDetail[size];
        }
    };
    public String pid;
    public String papername;
    public String isvip;
    public String Plevel;
    public String TotalPoint;
    public String papertype;
    public String testtime;
    public String analyse;
    public String testcount;
    public String paperDes;
}
