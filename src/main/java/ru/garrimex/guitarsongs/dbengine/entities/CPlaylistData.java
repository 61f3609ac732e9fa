/*
 * Playlist entry built on a song–author link that adds a folder id and a number. Its removed flag
 * and sync time are stored in the base's deleted flag and modified value. Parcelling writes the
 * base fields first, then folder id and number, and the parcel constructor reads them back in that
 * order.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class CPlaylistData extends CSAConnection
{
	private int mFolderId;

	private int mNum;

	public CPlaylistData()
	{
		mFolderId = 0;
		mNum = 0;
	}

	public CPlaylistData(CPlaylistData other)
	{
		super(other);
		mFolderId = other.mFolderId;
		mNum = other.mNum;
	}

	public CPlaylistData(Parcel input)
	{
		super(input);

		// Must run after super(input) and follow the same order as writeToParcel, or every later
		// field is misread.
		mFolderId = input.readInt();
		mNum = input.readInt();
	}

	public int getFolderId()
	{
		return mFolderId;
	}

	public void setFolderId(int folderId)
	{
		mFolderId = folderId;
	}

	public int getNum()
	{
		return mNum;
	}

	public void setNum(int num)
	{
		mNum = num;
	}

	public boolean isRemoved()
	{
		return super.isDeleted();
	}

	public void setRemoved(boolean isRemoved)
	{
		super.setDeleted(isRemoved);
	}

	public void setSyncTime(int syncTime)
	{
		super.setModified(syncTime);
	}

	public int getSyncTime()
	{
		return super.getModified();
	}

	@Override
	public String toString()
	{
		// Appends a colon and the folder id to the base text; the number is not included.
		return super.toString() + ":" + mFolderId;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);

		dest.writeInt(mFolderId);
		dest.writeInt(mNum);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		public CPlaylistData createFromParcel(Parcel input)
		{
			return new CPlaylistData(input);
		}

		public CPlaylistData[] newArray(int size) {
			return new CPlaylistData[size];
	    }
	};
}
