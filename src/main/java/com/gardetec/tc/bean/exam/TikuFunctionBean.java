/*
 * Carries one question-bank feature entry (name, type, img, page) between Android components as a
 * Parcelable.
 */
package com.gardetec.tc.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 题库功能的bean
 */
public class TikuFunctionBean implements Parcelable {
    public String name;
    public int type;//功能类型
    public String img;
    public String page;

    /**
     * Writes the four fields in a fixed order that the Parcel constructor reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.img);
        dest.writeString(this.page);
    }

    public TikuFunctionBean() {
    }

    /**
     * Must read fields in the same order writeToParcel wrote them, or values shift into the wrong
     * fields.
     */
    protected TikuFunctionBean(Parcel in) {
        this.name = in.readString();
        this.type = in.readInt();
        this.img = in.readString();
        this.page = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TikuFunctionBean> CREATOR = new Parcelable.Creator<TikuFunctionBean>() {
        @Override
        public TikuFunctionBean createFromParcel(Parcel source) {
            return new TikuFunctionBean(source);
        }

        @Override
        public TikuFunctionBean[] newArray(int size) {
            return new TikuFunctionBean[size];
        }
    };
}
