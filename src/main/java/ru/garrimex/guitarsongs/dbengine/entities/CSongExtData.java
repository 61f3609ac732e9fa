/*
 * Per-user song extension data: favourite flag, duration, font size, audio link, own rating,
 * transpose number, notes and sync time, keyed by a song UUID. Each optional value has a sentinel
 * meaning unset (negative duration or font size, empty strings, rating or transpose of zero or
 * less), tested by the is...Null and is...Empty methods. isSedRemoved combines these tests, and
 * update merges only the set values of another instance into this one. The parcel constructor
 * reads fields in the same order writeToParcel writes them.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.UUID;

public class CSongExtData implements Parcelable
{
	private UUID mGuid;
	private boolean mIsFav;
	/**
	 * Protected because the song subclass reads and sets it directly; -1 means unset.
	 */
	protected int mDuration;
	protected int mFontSize;
	private String mAudioLink;
	private int mMyRating;
	private int mTransposeNum;
	private String mNotes;
	private int mSyncTime;

	public CSongExtData()
	{
		mGuid = null;
		mIsFav = false;
		mDuration = -1;
		mFontSize = -1;
		mAudioLink = "";
		mMyRating = 0;
		mTransposeNum = 0;
		mNotes = "";
		mSyncTime = 0;
	}

	public CSongExtData(CSongExtData other)
	{
		mGuid = other.mGuid;
		mIsFav = other.mIsFav;
		mDuration = other.mDuration;
		mFontSize = other.mFontSize;
		mAudioLink = other.mAudioLink;
		mMyRating = other.mMyRating;
		mTransposeNum = other.mTransposeNum;
		mNotes = other.mNotes;
		mSyncTime = other.mSyncTime;
	}

	public CSongExtData(Parcel input)
	{
		String guid = input.readString();
		if (TextUtils.isEmpty(guid))
		{
			mGuid = null;
		} else
		{
			mGuid = UUID.fromString(guid);
		}
		mIsFav = input.readInt() > 0;
		mDuration = input.readInt();
		mFontSize = input.readInt();
		mAudioLink = input.readString();
		mMyRating = input.readInt();
		mTransposeNum = input.readInt();
		mNotes = input.readString();
		mSyncTime = input.readInt();
	}

	public UUID getGuid()
	{
		return mGuid;
	}

	public void setGuid(UUID guid)
	{
		this.mGuid = guid;
	}

	public void setGuid(String guid)
	{
		if (guid != null)
		{
			// Braces are stripped first, so braced and bare UUID text both parse; other malformed
			// text makes UUID.fromString throw.
			mGuid = UUID.fromString(guid.replace("{", "").replace("}", ""));
		} else
		{
			this.mGuid = null;
		}
	}

	public void setFav(boolean isFav)
	{
		mIsFav = isFav;
	}

	public boolean isFav() {
		return mIsFav;
	}

	public boolean isDurationNull()
	{
		return mDuration < 0;
	}

	public int getDuration()
	{
		return mDuration;
	}

	public void setDuration(int duration)
	{
		this.mDuration = duration;
	}

	public boolean isFontSizeNull()
	{
		return mFontSize < 0;
	}

	public int getFontSize()
	{
		return mFontSize;
	}

	public void setFontSize(int fontSize)
	{
		this.mFontSize = fontSize;
	}

	public boolean isAudioLinkNull()
	{
		return TextUtils.isEmpty(mAudioLink);
	}

	public void setAudioLink(String link)
	{
		// Null is stored as an empty string, so isAudioLinkNull treats null and empty alike.
		this.mAudioLink = link != null ? link : "";
	}

	public String getAudioLink()
	{
		return mAudioLink;
	}

	public boolean isMyRatingEmpty()
	{
		return mMyRating <= 0;
	}

	public void setMyRating(int rating)
	{
		this.mMyRating = rating;
	}

	public int getMyRating()
	{
		return mMyRating;
	}

	public boolean isTransposeNumNull()
	{
		// Zero or negative counts as unset, so a transpose of -2 is treated like none.
		return mTransposeNum <= 0;
	}

	public void setTransposeNum(int num)
	{
		this.mTransposeNum = num;
	}

	public int getTransposeNum()
	{
		return mTransposeNum;
	}

	public boolean isNotesNull()
	{
		return TextUtils.isEmpty(mNotes);
	}

	public void setNotes(String notes)
	{
		this.mNotes = notes != null ? notes : "";
	}

	public String getNotes()
	{
		return mNotes;
	}

	public boolean isSedRemoved()
	{
		// True only when every per-user value is at its unset sentinel and the song is not a
		// favourite.
		return !isFav()
			&& isDurationNull()
			&& isFontSizeNull()
			&& isAudioLinkNull()
			&& isMyRatingEmpty()
			&& isTransposeNumNull()
			&& isNotesNull();
	}

	public int getSyncTime()
	{
		return mSyncTime;
	}

	public void setSyncTime(int syncTime)
	{
		this.mSyncTime = syncTime;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		if (mGuid == null)
		{
			dest.writeString("");
		} else
		{
			dest.writeString(mGuid.toString());
		}
		dest.writeInt(mIsFav ? 1 : 0);
		dest.writeInt(mDuration);
		dest.writeInt(mFontSize);
		dest.writeString(mAudioLink);
		dest.writeInt(mMyRating);
		dest.writeInt(mTransposeNum);
		dest.writeString(mNotes);
		dest.writeInt(mSyncTime);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		public CSongExtData createFromParcel(Parcel input)
		{
			return new CSongExtData(input);
		}

		public CSongExtData[] newArray(int size) {
			return new CSongExtData[size];
	    }
	};


	public void update(CSongExtData sed)
	{
		// The favourite flag is always copied, even when false; the other fields are copied only
		// when set in sed, and the UUID and sync time are never changed. Example: a sed with
		// duration -1 and notes "x" keeps this duration and takes notes "x".
		setFav(sed.isFav());
		if (!sed.isDurationNull())
		{
			mDuration = sed.mDuration;
		}
		if (!sed.isFontSizeNull())
		{
			mFontSize = sed.mFontSize;
		}
		if (!sed.isAudioLinkNull())
		{
			mAudioLink = sed.mAudioLink;
		}
		if (!sed.isMyRatingEmpty())
		{
			mMyRating = sed.mMyRating;
		}
		if (!sed.isTransposeNumNull())
		{
			mTransposeNum = sed.mTransposeNum;
		}
		if (!sed.isNotesNull())
		{
			mNotes = sed.mNotes;
		}
	}
}
