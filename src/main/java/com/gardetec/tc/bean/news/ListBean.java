/*
 * Carries one news list item and flattens it into an Android Parcel so it can pass between
 * components. writeToParcel writes the six fields in a fixed order: the int id first, then five
 * strings. The Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.gardetec.tc.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

public class ListBean implements  Parcelable{
    public int id;
    public String ATitle;
    public String ShortIntro;
    public String CreateTime;
    public String Content;
    public String href;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.ATitle);
        dest.writeString(this.ShortIntro);
        dest.writeString(this.CreateTime);
        dest.writeString(this.Content);
        dest.writeString(this.href);
    }

    public ListBean() {
    }

    protected ListBean(Parcel in) {
        this.id = in.readInt();
        this.ATitle = in.readString();
        this.ShortIntro = in.readString();
        this.CreateTime = in.readString();
        this.Content = in.readString();
        this.href = in.readString();
    }

    public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
        @Override
        public ListBean createFromParcel(Parcel source) {
            return new ListBean(source);
        }

        @Override
        public ListBean[] newArray(int size) {
            return new ListBean[size];
        }
    };
}
