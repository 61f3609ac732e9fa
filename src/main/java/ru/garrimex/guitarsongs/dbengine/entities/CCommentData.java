/*
 * Holds one comment tied to a song by the song's GUID, along with a user name, text, created and
 * modified stamps and a deleted flag, and moves it through a Parcel. The read and write order has
 * to match: song GUID, created, modified, user name, text, deleted. This differs from the order
 * the fields are declared in, so a new field must go in at the same place in both methods.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.UUID;

public class CCommentData implements Parcelable {
	
	private UUID mSongGuid;
	private String mUserName;
	private String mText;
	private int mCreated;
	private int mModified;
	private boolean mIsDeleted;
	
	public CCommentData() {
		mSongGuid = null;
		mCreated = 0;
		mModified = 0;
		mText = "";
		mUserName = "";
		mIsDeleted = false;
	}

	/**
	 * A null or empty string read for the GUID leaves the song GUID null, which mirrors the ""
	 * written for a null GUID.
	 */
	public CCommentData(Parcel in) {
		String value = in.readString();
		if (TextUtils.isEmpty(value))
			mSongGuid = null;
		else
			mSongGuid = UUID.fromString(value);
		mCreated = in.readInt();
		mModified = in.readInt();
		mUserName = in.readString();
		mText = in.readString();
		// Any nonzero int reads back as deleted; writeToParcel writes only 1 or 0.
		mIsDeleted = in.readInt()!=0;
	}

	public UUID getSongGuid() {
		return mSongGuid;
	}

	public void setSongGuid(UUID guid) {
		mSongGuid = guid;
	}
	
	/**
	 * Curly braces are stripped before parsing; malformed text makes UUID.fromString throw
	 * IllegalArgumentException, and null clears the song GUID.
	 */
	public void setSongGuid(String guid) {
		if (guid != null)
			mSongGuid = UUID.fromString(guid.replace("{", "").replace("}", ""));
		else
			mSongGuid = null;
	}
	
	public String getUserName() {
		return mUserName;
	}
	
	public void setUserName(String name) {
		mUserName = name;
	}
	
	public String getText() {
		return mText;
	}
	
	public void setText(String text) {
		mText = text;
	}

	public void setCreated(int created) {
		mCreated = created;
	}
	
	public int getCreated() {
		return mCreated;
	}
	
	public void setModified(int updated) {
		mModified = updated;
	}
	
	public int getModified() {
		return mModified;
	}

	public boolean isDeleted() {
		return mIsDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		mIsDeleted = isDeleted;
	}

	/**
	 * The text form is the comment body alone, without the user name.
	 */
	@Override
	public String toString() {
		return mText;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		if (mSongGuid == null)
			out.writeString("");
		else
			out.writeString(mSongGuid.toString());
		out.writeInt(mCreated);
		out.writeInt(mModified);
		out.writeString(mUserName);
		out.writeString(mText);
		out.writeInt(mIsDeleted ? 1 : 0);
	}
	
	public static final Parcelable.Creator CREATOR
	  = new Parcelable.Creator() {
		public CCommentData createFromParcel(Parcel in) {
		  return new CCommentData(in);
		}

		public CCommentData[] newArray(int size) {
		  return new CCommentData[size];
		}
	};
}
