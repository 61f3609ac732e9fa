/*
 * Carries four public boolean flags, all false by default, and moves them through a Parcel as 1 or
 * 0 ints.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class CFeatureData implements Parcelable {

	/**
	 * The flags are public and have no accessors, so callers read and set them directly.
	 */
	public boolean mUseAdmobOnlyForInterstitials;
	public boolean mUseAdmobOnlyForBanners;
	public boolean mUseAdmobOnlyForNatives;
	public boolean mUseAdmobOnlyForRewarded;

	public CFeatureData() {
		mUseAdmobOnlyForInterstitials = false;
		mUseAdmobOnlyForBanners = false;
		mUseAdmobOnlyForNatives = false;
		mUseAdmobOnlyForRewarded = false;
	}
	
	/**
	 * Reads the flags in the same order writeToParcel writes them, treating any positive int as
	 * true; changing the order on only one side would swap flag values between fields.
	 */
	public CFeatureData(Parcel in) {
		mUseAdmobOnlyForInterstitials = in.readInt()>0;
		mUseAdmobOnlyForBanners = in.readInt()>0;
		mUseAdmobOnlyForNatives = in.readInt()>0;
		mUseAdmobOnlyForRewarded = in.readInt()>0;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeInt(mUseAdmobOnlyForInterstitials ? 1 : 0);
		out.writeInt(mUseAdmobOnlyForBanners ? 1 : 0);
		out.writeInt(mUseAdmobOnlyForNatives ? 1 : 0);
		out.writeInt(mUseAdmobOnlyForRewarded ? 1 : 0);
	}
	
	public static final Parcelable.Creator CREATOR
	  = new Parcelable.Creator() {
		public CFeatureData createFromParcel(Parcel in) {
		  return new CFeatureData(in);
		}

		public CFeatureData[] newArray(int size) {
		  return new CFeatureData[size];
		}
	};

}
