/*
 * Holds one author record (a GUID, a name, a language id, system, abusive and hidden flags, and a
 * modification stamp) and moves it through a Parcel in that order. A null GUID is written as an
 * empty string and read back as null. equals and hashCode compare every field by value, so two
 * instances built separately from the same data are equal and hash alike.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.UUID;

public class CAuthorData implements Parcelable, IDbEntity, IHasName {

	private UUID mGuid;
	private String mName;
	private int mLangId;
	private boolean mSystem;
	private boolean mAbusive;
	private boolean mHidden;
	private int mModified;
	
	public CAuthorData() {
		mGuid = null;
		mName = "";
		mLangId = 0;
		mSystem = false;
		mAbusive = false;
		mHidden = false;
		mModified = 0;
	}

	/**
	 * Copies field by field; UUID and String are immutable, so the copy and the source share no
	 * state that either of them can change.
	 */
	public CAuthorData(CAuthorData data) {
		mGuid = data.mGuid;
		mName = data.mName;
		mLangId = data.mLangId;
		mSystem = data.mSystem;
		mAbusive = data.mAbusive;
		mHidden = data.mHidden;
		mModified = data.mModified;
	}

	public CAuthorData(Parcel in) {
		String value = in.readString();
		// TextUtils.isEmpty treats both null and "" as empty, which matches the "" that
		// writeToParcel writes for a null GUID.
		if (TextUtils.isEmpty(value))
			mGuid = null;
		else
			mGuid = UUID.fromString(value);
		mName = in.readString();
		mLangId = in.readInt();
		mSystem = in.readInt()>0;
		mAbusive = in.readInt()>0;
		mHidden = in.readInt()>0;
		mModified = in.readInt();
	}

	public void setGuid(UUID guid) {
		mGuid = guid;
	}
	
	/**
	 * Strips curly braces so a braced GUID string parses as well as a bare one; UUID.fromString
	 * throws IllegalArgumentException for text that is still not a valid UUID, and null clears the
	 * GUID.
	 */
	public void setGuid(String guid) {
		if (guid != null)
			mGuid = UUID.fromString(guid.replace("{", "").replace("}", ""));
		else
			mGuid = null;
	}
	
	public UUID getGuid() {
		return mGuid;
	}

	@Override
	public String getName() {
		return mName;
	}
	
	public void setName(String name) {
		mName = name;
	}

	public void setSystem(boolean system) {
		mSystem = system;
	}
	
	@Override
	public boolean isSystem() {
		return mSystem;
	}

	
	public void setLangId(int langId) {
		mLangId = langId;
	}
	
	public int getLangId() {
		return mLangId;
	}
	
	public void setHidden(boolean hidden) {
		mHidden = hidden;
	}
	
	public boolean isHidden() {
		return mHidden;
	}
	
	public void setAbusive(boolean abusive) {
		mAbusive = abusive;
	}
	
	public boolean isAbusive() {
		return mAbusive;
	}
	
	public void setModified(int updated) {
		mModified = updated;
	}
	
	public int getModified() {
		return mModified;
	}
	
	@Override
	public String toString() {
		return mName;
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
		out.writeString(mName);
		out.writeInt(mLangId);
		out.writeInt(mSystem ? 1 : 0);
		out.writeInt(mAbusive ? 1 : 0);
		out.writeInt(mHidden ? 1 : 0);
		out.writeInt(mModified);
	}
	
	public static final Parcelable.Creator CREATOR
	  = new Parcelable.Creator() {
		public CAuthorData createFromParcel(Parcel in) {
		  return new CAuthorData(in);
		}

		public CAuthorData[] newArray(int size) {
		  return new CAuthorData[size];
		}
	};

	/**
	 * Mixes the same seven fields that equals compares, multiplying by 31 at each step, so equal
	 * objects get equal hashes. Example: GUID and name null, langId 1 and everything else false or
	 * zero gives 0, 0, 1, 31, 961, 29791, 923521.
	 */
	@Override
	public int hashCode() {
		int result;
		final int prime = 31;
		result = (mGuid != null) ? mGuid.hashCode() : 0;
		result = prime * result + (mName != null ? mName.hashCode() : 0);
		result = prime * result + mLangId;
		result = prime * result + (mSystem ? 1 : 0);
		result = prime * result + (mAbusive ? 1 : 0);
		result = prime * result + (mHidden ? 1 : 0);
		result = prime * result + mModified;
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
		// plain CAuthorData.
		if (o == null || getClass() != o.getClass())
			return false;
		CAuthorData that = (CAuthorData) o;
		// The GUID and name checks handle null on either side: two nulls match, while a null
		// against a value does not.
		return mSystem == that.mSystem
				&& mAbusive == that.mAbusive
				&& mHidden == that.mHidden
				&& mModified == that.mModified
				&& mLangId == that.mLangId
				&& (mGuid != null ? mGuid.equals(that.mGuid) : that.mGuid == null)
				&& (mName != null ? mName.equals(that.mName) : that.mName == null);
	}
}
