/*
 * Child entry with an int id and type, plus cid, Name and sid strings.
 */
package com.peldanex.asouti.bean.exam;

public class ExamRoomTopChild {
    public int id;
    public String cid;
    public String Name;
    public String sid;
    public int type;
}
