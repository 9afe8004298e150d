/*
 * Option cell holding an index, a row, a checked value and a type, all ints, made Parcelable.
 * CREATOR is declared before writeToParcel, but declaration order does not matter. What matters is
 * that the Parcel constructor reads index, row, checked, type in the same order writeToParcel
 * writes them.
 */
package com.gardetec.tc.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamRealOption implements Parcelable {

    public int index; //下标
    public int row; //行
    public int checked;
    public int type;

    public ExamRealOption() {}

    /**
     * Reads four ints in write order; the checked state is an int here, not a boolean.
     */
    protected ExamRealOption(Parcel in) {
        this.index = in.readInt();
        this.row = in.readInt();
        this.checked = in.readInt();
        this.type = in.readInt();
    }

    public static final Creator<ExamRealOption> CREATOR = new Creator<ExamRealOption>() {
        @Override
        public ExamRealOption createFromParcel(Parcel source) {
            return new ExamRealOption(source);
        }

        @Override
        public ExamRealOption[] newArray(int size) {
            return new ExamRealOption[size];
        }
    };

    /**
     * Writes index, row, checked, type; any new field must be added at the matching point in the
     * Parcel constructor.
     */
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
}
