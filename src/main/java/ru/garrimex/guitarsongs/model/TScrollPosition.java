/*
 * Holds a list scroll position, made of an item index, a top offset and a language tag. It moves
 * between components either as a Parcel or as a '%'-separated string.
 */
package ru.garrimex.guitarsongs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TScrollPosition implements Parcelable {

	public int index;
	public int top;
	public String lang;

	public TScrollPosition(int index, int top, String lang) {
		this.index = index;
		this.top = top;
		this.lang = lang;
	}

	// parses the "index%top%lang" form produced by toString()
	public TScrollPosition(String buffer){
		// "12%-40%en" gives 12, -40, "en", and two parts give an empty lang. Any other part count,
		// including a lang containing '%', resets both numbers to 0 and leaves lang null.
		// Non-numeric parts throw.
		String[] parts = buffer.split("%");
		if (parts.length == 2) {
			this.index = Integer.valueOf(parts[0]);
			this.top = Integer.valueOf(parts[1]);
			this.lang = "";
		} else if (parts.length == 3) {
			this.index = Integer.valueOf(parts[0]);
			this.top = Integer.valueOf(parts[1]);
			this.lang = parts[2];
		} else {
			this.index = 0;
			this.top = 0;
		}
	}

	/**
	 * Fields must be read in the same order writeToParcel writes them.
	 */
	public TScrollPosition(Parcel in) {
		this.index = in.readInt();
		this.top = in.readInt();
		this.lang = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(this.index);
		p.writeInt(this.top);
		p.writeString(this.lang);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public TScrollPosition createFromParcel(Parcel in) {
			return new TScrollPosition(in);
		}
		public TScrollPosition[] newArray(int size) {
			return new TScrollPosition[size];
		}
	};


	@Override
	public String toString(){
		return this.index + "%" + this.top + "%" + this.lang;
	}
}
