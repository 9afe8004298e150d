/*
 * Models a notification message that crosses Android component boundaries as a Parcel. It
 * overrides neither equals nor hashCode, so collections compare instances by reference. Two copies
 * with the same msgid, such as one rebuilt from a Parcel, therefore count as distinct.
 */
package com.gardetec.tc.bean.notify;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyMsg  implements Parcelable{
    public int msgid;
    public int type;
    public int send_userid;
    public String title, des;
    public long time;
    public int isRead;
    public  boolean isSelected;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgid);
        dest.writeInt(this.type);
        dest.writeInt(this.send_userid);
        dest.writeString(this.title);
        dest.writeString(this.des);
        dest.writeLong(this.time);
        dest.writeInt(this.isRead);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public NotifyMsg() {
    }

    protected NotifyMsg(Parcel in) {
        this.msgid = in.readInt();
        this.type = in.readInt();
        this.send_userid = in.readInt();
        this.title = in.readString();
        this.des = in.readString();
        this.time = in.readLong();
        this.isRead = in.readInt();
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<NotifyMsg> CREATOR = new Parcelable.Creator<NotifyMsg>() {
        @Override
        public NotifyMsg createFromParcel(Parcel source) {
            return new NotifyMsg(source);
        }

        @Override
        public NotifyMsg[] newArray(int size) {
            return new NotifyMsg[size];
        }
    };
}
