/*
 * Holds one nickname keyed by GUID, with a name, a modification stamp and a deleted flag, and
 * moves it through a Parcel in the order GUID, name, modified, deleted. A null GUID travels as an
 * empty string and comes back as null. The text form and the String case of equals both use the
 * name.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.UUID;

public class CNicknameData implements Parcelable {

	private UUID mGuid;
	private String mName;
	private int mModified;
	private boolean mDeleted;
	
	public CNicknameData() {
		mGuid = null;
		mName = "";
		mModified = 0;
		mDeleted = false;
	}
	
	public CNicknameData(Parcel in) {
		// TextUtils.isEmpty covers both null and "", so a GUID written as "" comes back as null.
		String value = in.readString();
		if (TextUtils.isEmpty(value))
			mGuid = null;
		else
			mGuid = UUID.fromString(value);
		mName = in.readString();
		mModified = in.readInt();
		mDeleted = in.readInt()>0;
	}

	public UUID getGuid() {
		return mGuid;
	}
	
	public void setGuid(UUID guid) {
		mGuid = guid;
	}
	
	/**
	 * Curly braces are stripped before parsing so a braced GUID string works; malformed text makes
	 * UUID.fromString throw IllegalArgumentException, and null clears the GUID.
	 */
	public void setGuid(String guid) {
		if (guid != null)
			mGuid = UUID.fromString(guid.replace("{", "").replace("}", ""));
		else
			mGuid = null;
	}

	public String getName() {
		return mName;
	}
	
	public void setName(String name) {
		mName = name;
	}
	
	public int getModified() {
		return mModified;
	}
	
	public void setModified(int updated) {
		mModified = updated;
	}
	
	public void setDeleted(boolean value) {
		mDeleted = value;
	}
	
	public boolean isDeleted() {
		return mDeleted;
	}
	
	@Override
	public String toString() {
		return mName;
	}
	
	/**
	 * A String argument equal to the name counts as equal; any other argument falls back to Object
	 * identity.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof String && mName.equals((String)o))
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
		// A null GUID is written as "" because the Parcel constructor maps an empty string back to
		// null.
		if (mGuid == null)
			out.writeString("");
		else
			out.writeString(mGuid.toString());
		out.writeString(mName);
		out.writeInt(mModified);
		out.writeInt(mDeleted ? 1 : 0);
	}

	public static final Parcelable.Creator CREATOR
	  = new Parcelable.Creator() {
		public CNicknameData createFromParcel(Parcel in) {
		  return new CNicknameData(in);
		}

		public CNicknameData[] newArray(int size) {
		  return new CNicknameData[size];
		}
	};
}
