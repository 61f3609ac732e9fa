/*
 * Holds one language (an id, a sign string, an English name, a local name and a removed flag) and
 * moves it through a Parcel in that order. getName builds a display label from the two names,
 * while toString and the String case of equals use only the English name.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class CLanguageData implements Parcelable {

	private int mId;
	private String mSign;
	private String mNameEng;
	private String mNameLoc;
	private boolean mRemoved;
	
	public CLanguageData() {
		mId = 0;
		mSign = "";
		mNameEng = "";
		mNameLoc = "";
		mRemoved = false;
	}
	
	public CLanguageData(Parcel in) {
		mId = in.readInt();
		mSign = in.readString();
		mNameEng = in.readString();
		mNameLoc = in.readString();
		mRemoved = in.readInt()>0;
	}
	
	public void setId(int value) {
		mId = value;
	}
	
	public int getId() {
		return mId;
	}
	
	public String getSign() {
		return mSign;
	}
	
	public void setSign(String name) {
		mSign = name;
	}
	
	public String getNameEng() {
		return mNameEng;
	}
	
	public void setNameEng(String name) {
		mNameEng = name;
	}
	
	public String getNameLoc() {
		return mNameLoc;
	}

	/**
	 * Returns the English name alone when the local name is null or identical to it; otherwise it
	 * returns the local name followed by the English one in parentheses, so local "Deutsch" with
	 * English "German" gives "Deutsch (German)".
	 */
	public String getName() {
		return (mNameLoc == null || mNameLoc.equals(mNameEng)) ? mNameEng : mNameLoc + " (" + mNameEng + ")";
	}

	public void  setNameLoc(String name) {
		mNameLoc = name;
	}
	
	public void setRemoved(boolean value) {
		mRemoved = value;
	}
	
	public boolean isRemoved() {
		return mRemoved;
	}
	
	@Override
	public String toString() {
		return mNameEng;
	}
	
	/**
	 * A String argument matches on the English name only, not the local name; any other argument
	 * falls back to Object identity.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof String && mNameEng.equals((String)o))
			return true;
		else
			return super.equals(o);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeInt(mId);
		out.writeString(mSign);
		out.writeString(mNameEng);
		out.writeString(mNameLoc);
		out.writeInt(mRemoved ? 1 : 0);
	}

	public static final Parcelable.Creator CREATOR
	  = new Parcelable.Creator() {
		public CLanguageData createFromParcel(Parcel in) {
		  return new CLanguageData(in);
		}

		public CLanguageData[] newArray(int size) {
		  return new CLanguageData[size];
		}
	};

}
