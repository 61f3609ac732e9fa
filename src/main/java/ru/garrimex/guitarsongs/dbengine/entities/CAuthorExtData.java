/*
 * Holds extra state for an author, keyed by GUID: a removed flag and a sync time. It moves through
 * a Parcel in the order GUID, removed, sync time. A null GUID travels as an empty string and comes
 * back as null.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.UUID;

public class CAuthorExtData implements Parcelable {
	
	private UUID mGuid;
	private boolean mIsRemoved;
	private int mSyncTime;
	
	public CAuthorExtData() {
		mGuid = null;
		mIsRemoved = false;
		mSyncTime = 0;
	}

	public CAuthorExtData(Parcel in) {
		String value = in.readString();
		if (TextUtils.isEmpty(value))
			mGuid = null;
		else
			mGuid = UUID.fromString(value);
		mIsRemoved = in.readInt()>0;
		mSyncTime = in.readInt();
	}

	public UUID getGuid() {
		return mGuid;
	}

	public void setGuid(UUID guid) {
		mGuid = guid;
	}
	
	/**
	 * Braces are removed before parsing, so braced and bare GUID strings both work; invalid text
	 * makes UUID.fromString throw IllegalArgumentException, and null clears the field.
	 */
	public void setGuid(String guid) {
		if (guid != null)
			mGuid = UUID.fromString(guid.replace("{", "").replace("}", ""));
		else
			mGuid = null;
	}
	
	public boolean isRemoved() {
		return mIsRemoved;
	}

	public void setRemoved(boolean isRemoved) {
		mIsRemoved = isRemoved;
	}

	public int getSyncTime() {
		return mSyncTime;
	}

	public void setSyncTime(int syncTime) {
		mSyncTime = syncTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		if (mGuid == null)
			out.writeString("");
		else
			out.writeString(mGuid.toString());
		// The flag is written as 1 or 0, and the Parcel constructor reads any positive value as
		// true.
		out.writeInt(mIsRemoved ? 1 : 0);
		out.writeInt(mSyncTime);
	}
	
	public static final Parcelable.Creator CREATOR
	  = new Parcelable.Creator() {
		public CAuthorExtData createFromParcel(Parcel in) {
		  return new CAuthorExtData(in);
		}

		public CAuthorExtData[] newArray(int size) {
		  return new CAuthorExtData[size];
		}
	};
}
