/*
 * Full song record layered on per-user extension data: name, text, comments, sender, rating,
 * notation, delay, flags and a reference UUID. Notation and delay start at -1 to mean unset, and
 * the duration and delay getters replace unset values with defaults and store them. Sync time is
 * mapped onto this class's own modified value, not the inherited one. Parcelling writes the
 * inherited fields first and then this class's fields, and the parcel constructor reads them in
 * the same order.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.UUID;

public class CSongData extends CSongExtData implements Parcelable, IDbEntity
{
	private String mName;
	private String mText;
	private String mComments;
	private String mSender;
	private int mRating;
	private int mNotation;
	private boolean mSystem;
	private int mDelay;
	private boolean mAbusive;
	private boolean mHidden;
	private int mModified;
	private UUID mRefGuid;


	public CSongData()
	{
		mName = "";
		mText = "";
		mComments = "";
		mNotation = -1;
		mDelay = -1;
		mSender = "";
		mRating = 0;
		mSystem = false;
		mAbusive = false;
		mHidden = false;
		mModified = 0;
		mRefGuid = null;
	}

	public CSongData(CSongData other)
	{
		// Copies the inherited per-user fields before the song fields.
		super(other);
		mName = other.mName;
		mText = other.mText;
		mComments = other.mComments;
		mNotation = other.mNotation;
		mDelay = other.mDelay;
		mSender = other.mSender;
		mRating = other.mRating;
		mSystem = other.mSystem;
		mAbusive = other.mAbusive;
		mHidden = other.mHidden;
		mModified = other.mModified;
		mRefGuid = other.mRefGuid;
	}

	public CSongData(Parcel input)
	{
		// Base fields come first in the parcel, so super(input) must run before the reads below.
		super(input);
		mName = input.readString();
		mText = input.readString();
		mComments = input.readString();
		mNotation = input.readInt();
		mDelay = input.readInt();
		mRating = input.readInt();
		mSender = input.readString();
		mSystem = input.readInt() > 0;
		mAbusive = input.readInt() > 0;
		mHidden = input.readInt() > 0;
		mModified = input.readInt();
		String guid = input.readString();
		if (TextUtils.isEmpty(guid))
		{
			mRefGuid = null;
		} else
		{
			mRefGuid = UUID.fromString(guid);
		}

	}

	@Override
	public String getName()
	{
		return mName;
	}

	public void setName(String name)
	{
		this.mName = name;
	}

	public String getText()
	{
		return mText;
	}

	public void setText(String text)
	{
		this.mText = text;
	}

	public String getComments()
	{
		return mComments;
	}

	public void setComments(String comments)
	{
		this.mComments = comments;
	}

	public boolean isCommentsEmpty()
	{
		// Comments made only of whitespace, such as "  ", count as empty.
		return mComments == null || TextUtils.isEmpty(mComments.trim());
	}

	public String getSender()
	{
		return mSender;
	}

	public void setSender(String sender)
	{
		this.mSender = sender;
	}

	public int getDuration()
	{
		// Overrides the base getter: an unset or zero duration, e.g. -1, is replaced by 130 and
		// kept, so isDurationNull() returns false afterwards.
		if (mDuration <= 0)
		{
			mDuration = 130;
		}
		return mDuration;
	}

	public boolean isNotationNull()
	{
		// Notation starts at -1; any negative value means none is set.
		return mNotation < 0;
	}

	public void setNotation(int notation)
	{
		this.mNotation = notation;
	}

	public int getNotation()
	{
		return mNotation;
	}

	public int getDelay()
	{
		// Same lazy default as duration: -1 or 0 becomes 12 and is stored in the field.
		if (mDelay <= 0)
		{
			mDelay = 12;
		}
		return mDelay;
	}

	public void setDelay(int delay)
	{
		this.mDelay = delay;
	}

	public int getRating()
	{
		return mRating;
	}

	public void setRating(int rating)
	{
		this.mRating = rating;
	}

	@Override
	public boolean isSystem()
	{
		return mSystem;
	}

	public void setSystem(boolean system)
	{
		this.mSystem = system;
	}

	public void setAbusive(boolean b)
	{
		mAbusive = b;
	}

	public boolean isAbusive()
	{
		return mAbusive;
	}

	public void setHidden(boolean b)
	{
		mHidden = b;
	}

	public boolean isHidden()
	{
		return mHidden;
	}

	public void setModified(int updated)
	{
		mModified = updated;
	}

	public int getModified()
	{
		return mModified;
	}

	@Override
	public void setSyncTime(int syncTime)
	{
		// Writes mModified, not the inherited sync-time field, which the base still parcels but
		// this method leaves unchanged.
		setModified(syncTime);
	}

	@Override
	public int getSyncTime()
	{
		return getModified();
	}

	public UUID getRefGuid()
	{
		return mRefGuid;
	}

	public void setRefGuid(UUID guid)
	{
		mRefGuid = guid;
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

		dest.writeString(mName);
		dest.writeString(mText);
		dest.writeString(mComments);
		dest.writeInt(mNotation);
		dest.writeInt(mDelay);
		// Rating is written before sender, and the parcel constructor reads them in that order.
		dest.writeInt(mRating);
		dest.writeString(mSender);
		dest.writeInt(mSystem ? 1 : 0);
		dest.writeInt(mAbusive ? 1 : 0);
		dest.writeInt(mHidden ? 1 : 0);
		dest.writeInt(mModified);

		// A null reference UUID is written as an empty string, which the parcel constructor turns
		// back into null.
		if (mRefGuid == null)
		{
			dest.writeString("");
		} else
		{
			dest.writeString(mRefGuid.toString());
		}
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		public CSongData createFromParcel(Parcel input)
		{
			return new CSongData(input);
		}

		public CSongData[] newArray(int size) {
			return new CSongData[size];
	    }
	};
}
