/*
 * Holds one news item (a group id, text, two URL strings, a read flag and a language id) and moves
 * it through a Parcel in that order; the Parcel constructor reads the values back in the same
 * sequence. It defines no equals or toString of its own, so both come from Object.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class CNewsData implements Parcelable {
	
	private int mGroupId;
	private String mText;
	private String mUrl;
	private String mUrl2;
	private boolean mReaded;
	private int mLangId;
	
	public CNewsData() {
		mGroupId = 0;
		mText = "";
		mUrl = "";
		mUrl2 = "";
		mReaded = false;
		mLangId = 0;
	}

	public CNewsData(Parcel in) {
		mGroupId = in.readInt();
		mText = in.readString();
		mUrl = in.readString();
		mUrl2 = in.readString();
		// The read flag is written as 1 or 0, and any positive value reads back as true.
		mReaded = in.readInt()>0;
		mLangId = in.readInt();
	}

	public void setGroupId(int groupId) {
		mGroupId = groupId;
	}
	
	public int getGroupId() {
		return mGroupId;
	}
	
	public String getText() {
		return mText;
	}
	
	public void setText(String text) {
		mText = text;
	}

	/**
	 * The first URL lives in the field mUrl; setUrl1 writes that same field, and mUrl2 holds the
	 * second URL.
	 */
	public String getUrl1() {
		return mUrl;
	}

	public void setUrl2(String url) {
		mUrl2 = url;
	}
	
	public String getUrl2() {
		return mUrl2;
	}
	
	public void setUrl1(String url) {
		mUrl = url;
	}

	public void setReaded(boolean value) {
		mReaded = value;
	}
	
	public boolean isReaded() {
		return mReaded;
	}

	public void setLangId(int langId) {
		mLangId = langId;
	}
	
	public int getLangId() {
		return mLangId;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeInt(mGroupId);
		out.writeString(mText);
		out.writeString(mUrl);
		out.writeString(mUrl2);
		out.writeInt(mReaded ? 1 : 0);
		out.writeInt(mLangId);
	}

	public static final Parcelable.Creator CREATOR
	  = new Parcelable.Creator() {
		public CNewsData createFromParcel(Parcel in) {
		  return new CNewsData(in);
		}

		public CNewsData[] newArray(int size) {
		  return new CNewsData[size];
		}
	};
}
