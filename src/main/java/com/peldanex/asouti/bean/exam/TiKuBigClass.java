/*
 * Holds an entry with three long ids, a name, a logo string, a selection flag and a leaf-node
 * count, and passes it between Android components as a Parcelable.
 */
package com.peldanex.asouti.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

public class TiKuBigClass implements Parcelable {

    public long cid;
    public long sid;
    public long tid;
    public String Name;
    public String clogo;
    public boolean isChecked;

    public int children;	//叶子节点数量

    public TiKuBigClass() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them; isChecked goes as a single byte,
        // 1 for true.
        dest.writeLong(cid);
        dest.writeLong(sid);
        dest.writeLong(tid);
        dest.writeString(Name);
        dest.writeString(clogo);
        dest.writeByte(isChecked? (byte)1:(byte)0);
        dest.writeInt(children);
    }

    protected TiKuBigClass(Parcel in) {
        cid= in.readLong();
        sid= in.readLong();
        tid= in.readLong();
        Name= in.readString();
        clogo= in.readString();
        isChecked = in.readByte() != 0;
        children= in.readInt();
    }

    public static final Creator<TiKuBigClass> CREATOR = new Creator<TiKuBigClass>() {
        public TiKuBigClass createFromParcel(Parcel source) {
            return new TiKuBigClass(source);
        }

        public TiKuBigClass[] newArray(int size) {
            return new TiKuBigClass[size];
        }
    };

}
