/*
 * Paper entry of a list of papers, holding a numeric pid, a paper name and five further int
 * fields, among them the recommendation id, and made Parcelable. writeToParcel writes the int pid,
 * the name string, then five ints in a fixed order. The Parcel constructor reads them back in that
 * same order, and CREATOR builds instances through it. Unlike ExamPaperDetail, pid, isvip and
 * Plevel here are ints.
 */
package com.gardetec.tc.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 考场的试卷
 */
public class ExamRoomSubject implements Parcelable {

    public int pid;
    public String papername;
    public int isvip;
    public int Plevel;
    public int isTest;
    public int recid;  //推荐id
    public int recid_type;

    /**
     * Leaves every int at 0 and papername null until the fields are assigned directly.
     */
    public ExamRoomSubject() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is pid, papername, isvip, Plevel, isTest, recid, recid_type; the single string sits
     * second.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pid);
        dest.writeString(this.papername);
        dest.writeInt(this.isvip);
        dest.writeInt(this.Plevel);
        dest.writeInt(this.isTest);
        dest.writeInt(this.recid);
        dest.writeInt(this.recid_type);
    }

    /**
     * Reads in the write order; swapping any two int reads would not fail but would move values
     * between fields.
     */
    protected ExamRoomSubject(Parcel in) {
        this.pid = in.readInt();
        this.papername = in.readString();
        this.isvip = in.readInt();
        this.Plevel = in.readInt();
        this.isTest = in.readInt();
        this.recid = in.readInt();
        this.recid_type = in.readInt();
    }

    public static final Creator<ExamRoomSubject> CREATOR = new Creator<ExamRoomSubject>() {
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
