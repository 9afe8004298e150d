/*
 * Holds one entry with an int id and type, string sid, cid and Name, and an int isxuanzhong flag.
 */
package com.gardetec.tc.bean.exam;

public class ExamRoomTopChild {
    public int id;
    public String sid;
    public String cid;
    public String Name;
    public int type;
    public int isxuanzhong;

}
