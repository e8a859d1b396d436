/*
 * Tree node for exam points, with fields annotated TreeNodeId, TreeNodePid, TreeNodeLabel,
 * TreeNodeAll and TreeNodeComplete; lv and fag carry no annotation. It is Parcelable.
 * writeToParcel and the Parcel constructor both use the order id, pid, loname, allCounts,
 * currentCounts, lv, fag, which differs from the order the fields are declared in, so any edit
 * must change both methods together.
 */
package com.peldanex.asouti.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldanex.asouti.main.login.charge.bean.TreeNodeAll;
import com.peldanex.asouti.main.login.charge.bean.TreeNodeComplete;
import com.peldanex.asouti.main.login.charge.bean.TreeNodeId;
import com.peldanex.asouti.main.login.charge.bean.TreeNodeLabel;
import com.peldanex.asouti.main.login.charge.bean.TreeNodePid;

public class ExamPoint implements Parcelable {
    @TreeNodeId
    public int id;

    public int lv;

    @TreeNodePid
    public int pid;

    @TreeNodeLabel
    public String loname;

    public int fag;

    @TreeNodeAll
    public int allCounts;

    @TreeNodeComplete
    public int currentCounts;

    public ExamPoint() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.pid);
        dest.writeString(this.loname);
        dest.writeInt(this.allCounts);
        dest.writeInt(this.currentCounts);
        dest.writeInt(this.lv);
        dest.writeInt(this.fag);
    }

    protected ExamPoint(Parcel in) {
        this.id = in.readInt();
        this.pid = in.readInt();
        this.loname = in.readString();
        this.allCounts = in.readInt();
        this.currentCounts = in.readInt();
        this.lv = in.readInt();
        this.fag = in.readInt();
    }

    /**
     * Android finds this field by name when unmarshalling; newArray only allocates, and
     * createFromParcel hands the parcel to the protected constructor.
     */
    public static final Parcelable.Creator<ExamPoint> CREATOR = new Parcelable.Creator<ExamPoint>() {
        @Override
        public ExamPoint createFromParcel(Parcel source) {
            return new ExamPoint(source);
        }

        @Override
        public ExamPoint[] newArray(int size) {
            return new ExamPoint[size];
        }
    };
}
