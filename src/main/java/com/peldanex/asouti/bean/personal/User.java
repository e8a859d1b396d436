/*
 * Logged-in user record that can be passed between Android components as a Parcelable. updata
 * copies a subset of the fields from another User. writeToParcel and the Parcel constructor behind
 * CREATOR serialize a subset of the fields in one shared order. isExamMember and exam_time are in
 * neither subset, so they come back as 0 after a parcel round trip and stay unchanged through
 * updata. token is parcelled but not copied by updata.
 */
package com.peldanex.asouti.bean.personal;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {
    public int userid;
    public String username;//手机号码
    public String nichen;//昵称
    public int ismember;//是否会员 1是 0否
    public long ask_time;//最晚答题时间

    public String userToken;//用户id拼接的Token
    public String token;//存储的临时token
    public int isExamMember;//1 考试会员 0 非考试会员
    public long exam_time;//考试会员到期时间

    public User() {
    }

    /**
     * Lists all nine fields, including both token values.
     */
    @Override
    public String toString() {
        return "User{" +
                "userid=" + userid +
                ", username='" + username + '\'' +
                ", nichen='" + nichen + '\'' +
                ", ismember=" + ismember +
                ", ask_time=" + ask_time +
                ", userToken='" + userToken + '\'' +
                ", token='" + token + '\'' +
                ", isExamMember=" + isExamMember +
                ", exam_time=" + exam_time +
                '}';
    }

    /**
     * Overwrites userid, username, nichen, ismember, ask_time and userToken from u through its
     * getters, while token, isExamMember and exam_time keep their current values. A null u throws
     * NullPointerException.
     */
    public void updata(User u) {
        this.userid = u.getUserid();

        this.username = u.getUsername();

        this.nichen = u.getNichen();

        this.ismember = u.getIsmember();

        this.ask_time = u.getAsk_time();

        this.userToken = u.getUserToken();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven fields, and the Parcel constructor must read them in this same order, using the
     * int, String or long reader that matches each writer.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.nichen);
        dest.writeInt(this.ismember);
        dest.writeLong(this.ask_time);
        dest.writeString(this.userToken);
        dest.writeString(this.token);
    }

    /**
     * Leaves isExamMember and exam_time at their default 0, because the parcel holds nothing for
     * them.
     */
    protected User(Parcel in) {
        this.userid = in.readInt();
        this.username = in.readString();
        this.nichen = in.readString();
        this.ismember = in.readInt();
        this.ask_time = in.readLong();
        this.userToken = in.readString();
        this.token = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNichen() {
        return nichen;
    }

    public void setNichen(String nichen) {
        this.nichen = nichen;
    }

    public int getIsmember() {
        return ismember;
    }

    public void setIsmember(int ismember) {
        this.ismember = ismember;
    }

    public long getAsk_time() {
        return ask_time;
    }

    public void setAsk_time(long ask_time) {
        this.ask_time = ask_time;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
