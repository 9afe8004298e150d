/*
 * Brief paper record whose ten fields, ids and counts included, are all kept as strings, and which
 * is made Parcelable so it can travel through a Parcel. writeToParcel writes the ten strings in a
 * fixed order and the Parcel constructor reads them back in that same order. CREATOR builds new
 * instances through that constructor, and newArray returns an array of the requested size filled
 * with nulls.
 */
package com.gardetec.tc.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 试卷简要信息
 */
public class ExamPaperDetail implements Parcelable {
    /**
     * Every field is a String, even numeric-looking ones such as pid and testcount, so the Parcel
     * code uses writeString and readString for all ten.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here is pid, papername, isvip, Plevel, TotalPoint, papertype, testtime, analyse,
     * testcount, paperDes; inserting a field anywhere means inserting it at the same position when
     * reading.
     */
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

    /**
     * Must read in the same order as writeToParcel; because every value is a string, a misordering
     * would not fail but would silently put values in the wrong fields.
     */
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

    public static final Creator<ExamPaperDetail> CREATOR = new Creator<ExamPaperDetail>() {
        @Override
        public ExamPaperDetail createFromParcel(Parcel source) {
            return new ExamPaperDetail(source);
        }

        @Override
        public ExamPaperDetail[] newArray(int size) {
            return new ExamPaperDetail[size];
        }
    };
}
