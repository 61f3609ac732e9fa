/*
 * Holds one folder entry (an id, a name, an item count, a sync time, and virtual and removed
 * flags) and moves it through a Parcel. The wire order is id, name, sync time, virtual, removed,
 * count. That is not the order the fields are declared in, so the Parcel constructor and
 * writeToParcel have to be changed together.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class CFolderData implements Parcelable {

	private int mId;
	private String mName;
	/**
	 * A stored value set by the caller through setCount; nothing in this class computes it.
	 */
	private int mCount;
	private int mSyncTime;
	private boolean mVirtual;
	private boolean mRemoved;
	
	public CFolderData() {
		mId = 0;
		mName = "";
		mSyncTime = 0;
		mVirtual = false;
		mRemoved = false;
		mCount = 0;
	}
	
	/**
	 * Reads fields in writeToParcel's order, with the count last.
	 */
	public CFolderData(Parcel in){
		mId = in.readInt();
		mName = in.readString();
		mSyncTime = in.readInt();
		// Positive ints read as true; writeToParcel writes 1 or 0.
		mVirtual = in.readInt()>0;
		mRemoved = in.readInt()>0;
		mCount = in.readInt();
	}
	
	public void setId(int value) {
		mId = value;
	}
	
	public int getId() {
		return mId;
	}
	
	public String getName() {
		return mName;
	}
	
	public void setName(String name) {
		mName = name;
	}
	
	public void setCount(int value) {
		mCount = value;
	}
	
	public int getCount() {
		return mCount;
	}
	
	public int getSyncTime() {
		return mSyncTime;
	}
	
	public void setSyncTime(int value) {
		mSyncTime = value;
	}
	
	public boolean isVirtual() {
		return mVirtual;
	}
	
	public void setVirtual(boolean value) {
		mVirtual = value;
	}

	public boolean isRemoved() {
		return mRemoved;
	}
	
	public void setRemoved(boolean value) {
		mRemoved = value;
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
		out.writeInt(mId);
		out.writeString(mName);
		out.writeInt(mSyncTime);
		out.writeInt(mVirtual ? 1 : 0);
		out.writeInt(mRemoved ? 1 : 0);
		out.writeInt(mCount);
	}
	
	public static final Parcelable.Creator CREATOR
	  = new Parcelable.Creator() {
		public CFolderData createFromParcel(Parcel in) {
		  return new CFolderData(in);
		}

		public CFolderData[] newArray(int size) {
		  return new CFolderData[size];
		}
	};

}
