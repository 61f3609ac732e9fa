/*
 * Link record tying a titled URL to a song UUID, with an id that is -1 until assigned, a modified
 * value and a deleted flag. It is passed around as a Parcelable: a null song UUID is written as an
 * empty string, and the URL is written before the title, matching the order the parcel constructor
 * reads them.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.UUID;

public class CUrlData implements Parcelable
{
	private int mId;
	private UUID mSongGuid;
	private int mModified;
	private String mTitle;
	private String mUrl;
	private boolean mIsDeleted;

	public CUrlData()
	{
		// -1 marks a record without an assigned id.
		mId = -1;
		mSongGuid = null;
		mModified = 0;
		mTitle = "";
		mUrl = "";
		mIsDeleted = false;
	}

	public CUrlData(Parcel input)
	{
		mId = input.readInt();
		String guid = input.readString();
		if (TextUtils.isEmpty(guid))
		{
			mSongGuid = null;
		} else
		{
			mSongGuid = UUID.fromString(guid);
		}
		mModified = input.readInt();
		mUrl = input.readString();
		mTitle = input.readString();
		// Any non-zero value reads as deleted; writeToParcel writes 1 or 0.
		mIsDeleted = input.readInt() != 0;
	}

	public int getId()
	{
		return mId;
	}

	public void setId(int id)
	{
		this.mId = id;
	}

	public UUID getSongGuid()
	{
		return mSongGuid;
	}

	public void setSongGuid(UUID songGuid)
	{
		this.mSongGuid = songGuid;
	}
	
	public void setSongGuid(String guid)
	{
		if (guid != null)
		{
			// Strips surrounding braces before parsing; a null string clears the song UUID.
			mSongGuid = UUID.fromString(guid.replace("{", "").replace("}", ""));
		} else
		{
			this.mSongGuid = null;
		}
	}

	public String getUrl()
	{
		return mUrl;
	}

	public void setUrl(String url)
	{
		this.mUrl = url;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public void setTitle(String text)
	{
		this.mTitle = text;
	}

	public void setModified(int updated)
	{
		mModified = updated;
	}

	public int getModified()
	{
		return mModified;
	}

	public boolean isDeleted()
	{
		return mIsDeleted;
	}

	public void setDeleted(boolean isDeleted)
	{
		this.mIsDeleted = isDeleted;
	}
	
	@Override
	public String toString()
	{
		// Only the title is used, so two records with equal titles print the same.
		return mTitle;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(mId);
		if (mSongGuid == null)
		{
			dest.writeString("");
		} else
		{
			dest.writeString(mSongGuid.toString());
		}
		dest.writeInt(mModified);
		dest.writeString(mUrl);
		dest.writeString(mTitle);
		dest.writeInt(mIsDeleted ? 1 : 0);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		public CUrlData createFromParcel(Parcel input)
		{
			return new CUrlData(input);
		}

		public CUrlData[] newArray(int size) {
			return new CUrlData[size];
	    }
	};
}
