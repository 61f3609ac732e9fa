/*
 * Holds a single char and writes it to a Parcel as an int; the CREATOR rebuilds it through the
 * protected Parcel constructor.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One section of the letter list: its name is the single section character, '#' for non-letters.
 */
public class CLetterData implements IHasName {

	private final char mLetter;

	public CLetterData(char letter) {
		mLetter = letter;
	}

	protected CLetterData(Parcel in) {
		// Must mirror writeToParcel: one int, narrowed back to a char, so the two stay in step.
		mLetter = (char) in.readInt();
	}

	@Override
	public String getName() {
		return String.valueOf(mLetter);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mLetter);
	}

	public static final Parcelable.Creator<CLetterData> CREATOR = new Parcelable.Creator<CLetterData>() {
		@Override
		public CLetterData createFromParcel(Parcel in) {
			return new CLetterData(in);
		}

		@Override
		public CLetterData[] newArray(int size) {
			return new CLetterData[size];
		}
	};
}
