/*
 * Models a notification message that is Parcelable and whose identity is its msgid. equals and
 * hashCode use only msgid, so sets and maps treat two messages with the same id as one, even if
 * their title, read state or selection differ. The Parcel constructor reads the fields back in the
 * order writeToParcel writes them.
 */
package com.gardetec.tc.bean.notify;

import android.os.Parcel;
import android.os.Parcelable;

public class NewNotifyMsg implements Parcelable {
	public int msgid;
	public int type;
	public int send_userid;
	public String title, des;
	public long time;
	public int isRead;

	public boolean isSelected;

	@Override
	public boolean equals(Object o) {
		if (o==null) return false;
		if (o instanceof NewNotifyMsg)
			return ((NewNotifyMsg) o).msgid == msgid;
		else
			return false;
	}

	/**
	 * Hashes msgid only, matching equals.
	 */
	@Override
	public int hashCode() {
		return msgid;
	}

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
		// isSelected goes out as byte 1 or 0; the constructor reads any nonzero byte as true.
		dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
	}

	public NewNotifyMsg() {
	}

	protected NewNotifyMsg(Parcel in) {
		this.msgid = in.readInt();
		this.type = in.readInt();
		this.send_userid = in.readInt();
		this.title = in.readString();
		this.des = in.readString();
		this.time = in.readLong();
		this.isRead = in.readInt();
		this.isSelected = in.readByte() != 0;
	}

	public static final Parcelable.Creator<NewNotifyMsg> CREATOR = new Parcelable.Creator<NewNotifyMsg>() {
		@Override
		public NewNotifyMsg createFromParcel(Parcel source) {
			return new NewNotifyMsg(source);
		}

		@Override
		public NewNotifyMsg[] newArray(int size) {
			return new NewNotifyMsg[size];
		}
	};
}
