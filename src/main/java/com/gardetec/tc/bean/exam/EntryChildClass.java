/*
 * Child entry of a two-level category list, holding three int ids and two names, and made
 * Parcelable so it can be passed through a Parcel. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, and CREATOR is the hook that rebuilds instances
 * through that constructor. EntryParentClass stores these children in its list and restores them
 * with this class's loader.
 */
package com.gardetec.tc.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

public class EntryChildClass implements Parcelable {

    public int cid;
    public int sid;
    public int tid;
    public String tname;
    public String parentName;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three ints then two strings; any field added here must be added at the same spot in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cid);
        dest.writeInt(this.sid);
        dest.writeInt(this.tid);
        dest.writeString(this.tname);
        dest.writeString(this.parentName);
    }

    public EntryChildClass() {
    }

    /**
     * Reads in exactly the write order (cid, sid, tid, tname, parentName); a mismatch would shift
     * every later value.
     */
    protected EntryChildClass(Parcel in) {
        this.cid = in.readInt();
        this.sid = in.readInt();
        this.tid = in.readInt();
        this.tname = in.readString();
        this.parentName = in.readString();
    }

    public static final Creator<EntryChildClass> CREATOR = new Creator<EntryChildClass>() {
        @Override
        public EntryChildClass createFromParcel(Parcel source) {
            return new EntryChildClass(source);
        }

        @Override
        public EntryChildClass[] newArray(int size) {
            return new EntryChildClass[size];
        }
    };
}
