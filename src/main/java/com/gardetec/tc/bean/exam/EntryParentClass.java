/*
 * Parent entry of a two-level category list, holding ids, a name and a list of EntryChildClass
 * children, and made Parcelable. On writing, the child list goes through writeList, which writes
 * each child in turn. On reading, a new ArrayList is created and filled with readList using
 * EntryChildClass's class loader, so the children come back through their own CREATOR.
 */
package com.gardetec.tc.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EntryParentClass implements Parcelable {

    public int cid;
    public int sid;
    public String sname;
    public ArrayList<EntryChildClass> ThreeClassList;
    /**
     * Not written to the Parcel, so a copy rebuilt from a Parcel always has this flag false.
     */
    public boolean isClick;  // 是否应展开或者收起


    public EntryParentClass() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cid);
        dest.writeInt(this.sid);
        dest.writeString(this.sname);
        // Written last, after the two ints and the name, so the Parcel constructor must read it
        // last.
        dest.writeList(this.ThreeClassList);
    }

    protected EntryParentClass(Parcel in) {
        this.cid = in.readInt();
        this.sid = in.readInt();
        this.sname = in.readString();
        // The list is always created before readList fills it, so after unparceling ThreeClassList
        // is non-null, and a null list written by writeList is read back as an empty one.
        this.ThreeClassList = new ArrayList<>();
        in.readList(this.ThreeClassList, EntryChildClass.class.getClassLoader());
    }

    public static final Creator<EntryParentClass> CREATOR = new Creator<EntryParentClass>() {
        @Override
        public EntryParentClass createFromParcel(Parcel source) {
            return new EntryParentClass(source);
        }

        @Override
        public EntryParentClass[] newArray(int size) {
            return new EntryParentClass[size];
        }
    };
}
