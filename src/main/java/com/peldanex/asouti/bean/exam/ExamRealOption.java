/*
 * Four int fields, index, row, checked and type, describe one option, which is made Parcelable.
 * The Parcel constructor is declared before writeToParcel, but both use the same order, index,
 * row, checked, type, and that order must be kept in step.
 */
package com.peldanex.asouti.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamRealOption implements Parcelable {
    public int index;
    public int row;
    /**
     * An int, not a boolean, so what a non-zero value means is up to callers; it is parceled with
     * writeInt like the others.
     */
    public int checked;
    public int type;

    public ExamRealOption() {
    }

    protected ExamRealOption(Parcel in) {
        this.index = in.readInt();
        this.row = in.readInt();
        this.checked = in.readInt();
        this.type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeInt(this.row);
        dest.writeInt(this.checked);
        dest.writeInt(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ExamRealOption> CREATOR = new Parcelable.Creator<ExamRealOption>() {
        @Override
        public ExamRealOption createFromParcel(Parcel source) {
            return new ExamRealOption(source);
        }

        @Override
        public ExamRealOption[] newArray(int size) {
            return new ExamRealOption[size];
        }
    };
}
