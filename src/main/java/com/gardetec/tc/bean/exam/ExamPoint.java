/*
 * Exam-point node carrying an id, parent id, label, total and completed question counts, a level
 * and four further ints, made Parcelable. Five fields carry the TreeNodeId, TreeNodePid,
 * TreeNodeLabel, TreeNodeAll and TreeNodeComplete annotations from zhy.bean. writeToParcel writes
 * ten values (nine ints and one string) in a fixed order, and the Parcel constructor reads them
 * back in that order. CREATOR rebuilds instances through that constructor.
 */
package com.gardetec.tc.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

import zhy.bean.TreeNodeAll;
import zhy.bean.TreeNodeComplete;
import zhy.bean.TreeNodeId;
import zhy.bean.TreeNodeLabel;
import zhy.bean.TreeNodePid;

/**
 * 考点
 */
public class ExamPoint implements Parcelable {

    /**
     * The annotated fields are id, pid, loname, allCounts and currentCounts; changing their names
     * or types does not touch the annotations, but moving an annotation to another field changes
     * which value it tags.
     */
    @TreeNodeId
    public int id;
    @TreeNodePid
    public int pid;
    @TreeNodeLabel
    public String loname;
    @TreeNodeAll  //  总题数
    public int allCounts;
    @TreeNodeComplete // 已完成的题数
    public int currentCounts;

    /**
     * Carried through the Parcel but has no annotation, unlike the five fields above it.
     */
    public int lv;

    public int cid;
    public int sid;
    public int tid;
    public int fag;

    public ExamPoint() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, pid, loname, allCounts, currentCounts, lv, then cid, sid, tid, fag; loname is the
     * only string, written third.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.pid);
        dest.writeString(this.loname);
        dest.writeInt(this.allCounts);
        dest.writeInt(this.currentCounts);
        dest.writeInt(this.lv);

        dest.writeInt(this.cid);
        dest.writeInt(this.sid);
        dest.writeInt(this.tid);
        dest.writeInt(this.fag);
    }

    /**
     * Mirrors the write order field for field; reading loname anywhere but third would
     * desynchronise every value after it.
     */
    protected ExamPoint(Parcel in) {
        this.id = in.readInt();
        this.pid = in.readInt();
        this.loname = in.readString();
        this.allCounts = in.readInt();
        this.currentCounts = in.readInt();
        this.lv = in.readInt();

        this.cid = in.readInt();
        this.sid = in.readInt();
        this.tid = in.readInt();
        this.fag = in.readInt();
    }

    public static final Creator<ExamPoint> CREATOR = new Creator<ExamPoint>() {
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
