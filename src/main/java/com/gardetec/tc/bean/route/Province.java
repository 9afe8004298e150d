/*
 * Province model that Android can pass between components as a Parcel. Only id and the province
 * name go into the parcel, so pinyin is always false after unparcelling.
 */
package com.gardetec.tc.bean.route;

import android.os.Parcel;
import android.os.Parcelable;

public class Province implements Parcelable{

	public int id;
	
	public String Province;
	/**
	 * 是否是拼音(用于控制当前省份发起的是不是拼音控件)
	 */
	public boolean pinyin;

	public Province(){}
	
	public Province(int id,String provinceName){
		this.id = id;
		this.Province = provinceName;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor: id first, then the
		// name.
		dest.writeInt(id);
		dest.writeString(Province);
	}
	
	protected Province(Parcel in){
		id = in.readInt();
		Province = in.readString();
	}
	
	public static final Creator<Province> CREATOR = new Creator<Province>() {  
        @Override  
        public Province createFromParcel(Parcel source) {  
            return new Province(source);  
        }  
  
        @Override  
        public Province[] newArray(int size) {  
            return new Province[size];  
        }  
    }; 
}
