/*
 * Records one past exam or practice attempt with its paper, start time and score, and moves it
 * through an Android Parcel. writeToParcel and the Parcel constructor use the same field order and
 * the same primitive kinds. CREATOR builds new instances through that constructor.
 */
package com.gardetec.tc.bean.personal;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamPricticeHistory implements Parcelable {
    public int recid;
    public int pid;
    public String PaperName;
    public String StartTime;
    public float score;
    public  int type;//1是我的考试，2是我的练习
    public boolean isSelect;

    public ExamPricticeHistory() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.recid);
        dest.writeInt(this.pid);
        dest.writeString(this.PaperName);
        dest.writeString(this.StartTime);
        // score is written with writeFloat, so the constructor must use readFloat at this same
        // position to get the value back.
        dest.writeFloat(this.score);
        dest.writeInt(this.type);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected ExamPricticeHistory(Parcel in) {
        this.recid = in.readInt();
        this.pid = in.readInt();
        this.PaperName = in.readString();
        this.StartTime = in.readString();
        this.score = in.readFloat();
        this.type = in.readInt();
        // Any nonzero byte restores isSelect as true.
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ExamPricticeHistory> CREATOR = new Parcelable.Creator<ExamPricticeHistory>() {
        @Override
        public ExamPricticeHistory createFromParcel(Parcel source) {
            return new ExamPricticeHistory(source);
        }

        @Override
        public ExamPricticeHistory[] newArray(int size) {
            return new ExamPricticeHistory[size];
        }
    };
}
