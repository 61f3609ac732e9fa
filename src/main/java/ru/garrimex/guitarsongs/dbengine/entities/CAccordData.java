/*
 * Holds one record (an integer id, a name, a notation number, an instrument type, a modification
 * stamp, a deleted flag and an array of layout strings) and moves it through an Android Parcel.
 * The Parcel constructor has to read values in exactly the order writeToParcel writes them: id,
 * name, notation, instrument value, modified, deleted, then a layout count followed by that many
 * strings.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.TTypInstrument;

public class CAccordData implements Parcelable {

	private int mId;
	private String mName;
	private int mNotation;
	private TTypInstrument mInstrument;
	private int mModified;
	private boolean mDeleted;
	private String[] mLayouts;
	
	/**
	 * The instrument defaults to EAcousticGuitar, and layouts stay null until setLayouts is
	 * called.
	 */
	public CAccordData() {
		mId = 0;
		mName = "";
		mNotation = 0;
		mInstrument = TTypInstrument.EAcousticGuitar;
		mModified = 0;
		mDeleted = false; 
		mLayouts = null;
	}
	
	public CAccordData(Parcel in){
		mId = in.readInt();
		mName = in.readString();
		mNotation = in.readInt();
		// If getEnum rejects the stored number with CException, the instrument becomes
		// EAcousticGuitar, so reading this field never aborts unmarshalling.
		try {
			mInstrument = TTypInstrument.getEnum(in.readInt());
		} catch (CException e) {
			mInstrument = TTypInstrument.EAcousticGuitar;
		}
		mModified = in.readInt();
		// writeToParcel writes the flag as 1 or 0, and any positive int reads back as true.
		mDeleted = in.readInt()>0;
		// An array is always created here, so layouts that were null when written come back as an
		// empty array of length 0.
		int count = in.readInt();
		mLayouts = new String[count];
		for(int i=0;i<count;i++)
			mLayouts[i] = in.readString();
	}
	
	public void setId(int value) {
		mId = value;
	}
	
	public int getId() {
		return mId;
	}
	
	public void setNotation(int value) {
		mNotation = value;
	}
	
	public int getNotation() {
		return mNotation;
	}
	
	public void setInstrument(TTypInstrument typ) {
		mInstrument = typ;
	}
	
	public TTypInstrument getInstrument() {
		return mInstrument;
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
	
	public String[] getLayouts() {
		// Returns the stored array itself, so changes made through it show up in this object.
		return mLayouts;
	}
	
	public void setLayouts(String[] array) {
		mLayouts = array;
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
		out.writeInt(mNotation);
		// The instrument is stored as its integer value, which the Parcel constructor turns back
		// into the enum with getEnum.
		out.writeInt(mInstrument.getValue());
		out.writeInt(mModified);
		out.writeInt(mDeleted ? 1 : 0);
		// A null layout array is written as count 0 with no strings after it.
		int count = mLayouts != null ? mLayouts.length : 0;
		out.writeInt(count);
		for(int i=0;i<count;i++)
			out.writeString(mLayouts[i]);
	}
	
	/**
	 * Android's Parcelable machinery looks up this static field named CREATOR to rebuild single
	 * instances and arrays.
	 */
	public static final Parcelable.Creator CREATOR
	  = new Parcelable.Creator() {
		public CAccordData createFromParcel(Parcel in) {
		  return new CAccordData(in);
		}

		public CAccordData[] newArray(int size) {
		  return new CAccordData[size];
		}
	};

}
