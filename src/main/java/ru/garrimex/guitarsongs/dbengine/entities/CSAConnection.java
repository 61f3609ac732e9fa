/*
 * Links one song to one author, holding each by UUID and optionally by a loaded object, plus a
 * rating, a deleted flag and a modified value. Setting a song or author object also copies its
 * UUID into the id field, and the NotNull getters fall back from that field to the object's UUID.
 * The copy constructor deep-copies the attached objects. The parcel form writes null UUIDs as
 * empty strings and puts a 0/1 presence flag before each optional object, and the parcel
 * constructor must read fields in exactly that order.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.UUID;

public class CSAConnection implements Parcelable, IDbEntity
{
	private int mRating;
	private UUID mGuidSong;
	private UUID mGuidAuthor;
	private CSongData mSong;
	private CAuthorData mAuthor;
	private boolean mIsDeleted;
	private int mModified;

	public CSAConnection()
	{
		mRating = 0;
		mGuidSong = null;
		mGuidAuthor = null;
		mSong = null;
		mAuthor = null;
		mIsDeleted = false;
		mModified = 0;
	}

	public CSAConnection(CSAConnection other)
	{
		mRating = other.mRating;
		mGuidSong = other.mGuidSong;
		mGuidAuthor = other.mGuidAuthor;
		// UUIDs are immutable and shared, but the song and author objects are copied, so edits to
		// the copy's objects do not reach the original.
		mSong = other.mSong != null ? new CSongData(other.mSong) : null;
		mAuthor = other.mAuthor != null ? new CAuthorData(other.mAuthor) : null;
		mIsDeleted = other.mIsDeleted;
		mModified = other.mModified;
	}

	public CSAConnection(Parcel input)
	{
		mRating = input.readInt();
		String guid = input.readString();
		// An empty string is how writeToParcel encodes a null UUID.
		if (TextUtils.isEmpty(guid))
		{
			mGuidSong = null;
		} else
		{
			mGuidSong = UUID.fromString(guid);
		}
		guid = input.readString();
		if (TextUtils.isEmpty(guid))
		{
			mGuidAuthor = null;
		} else
		{
			mGuidAuthor = UUID.fromString(guid);
		}
		// Presence flag written before each optional object; when it is 0 the field stays null.
		if (input.readInt() != 0)
		{
			mSong = input.readParcelable(CSongData.class.getClassLoader());
		}
		if (input.readInt() != 0)
		{
			mAuthor = input.readParcelable(CAuthorData.class.getClassLoader());
		}
		mIsDeleted = input.readInt() > 0;
		mModified = input.readInt();
	}

	/* (non-Javadoc)
	 * @see ru.garrimex.guitarsongs.dbengine.entities.IDbEntity#getName()
	 */
	@Override
	public String getName()
	{
		// Reads from the attached song object, not the stored song UUID, so a song object must be
		// set.
		return mSong.getName();
	}

	/* (non-Javadoc)
	 * @see ru.garrimex.guitarsongs.dbengine.entities.IDbEntity#isSystem()
	 */
	@Override
	public boolean isSystem()
	{
		return mSong.isSystem();
	}

	public int getRating()
	{
		return mRating;
	}

	public void setRating(int rating)
	{
		this.mRating = rating;
	}

	public boolean isDeleted()
	{
		return mIsDeleted;
	}

	public void setDeleted(boolean isDeleted)
	{
		this.mIsDeleted = isDeleted;
	}

	public void setGuidSong(UUID guid)
	{
		mGuidSong = guid;
	}

	public UUID getGuidSong()
	{
		return mGuidSong;
	}

	public UUID getSongGuidNotNull()
	{
		// Returns null only when the stored UUID is null and there is no song object or it has no
		// UUID.
		return mGuidSong != null ? mGuidSong : mSong != null ? mSong.getGuid() : null;
	}

	public void setGuidAuthor(UUID guid)
	{
		mGuidAuthor = guid;
	}

	public UUID getGuidAuthor()
	{
		return mGuidAuthor;
	}

	public UUID getAuthorGuidNotNull()
	{
		return mGuidAuthor != null ? mGuidAuthor : mAuthor != null ? mAuthor.getGuid() : null;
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
	public String toString()
	{
		// With no song object only the song UUID (or "null") is shown and the author is left out;
		// otherwise the text is the song, a colon, then the author object or author UUID.
		return mSong == null ? (mGuidSong == null ? "null" : mGuidSong.toString())
			: mSong.toString() + ":" + (mAuthor == null ? (mGuidAuthor == null ? "null" : mGuidAuthor.toString())
				: mAuthor.toString());
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(mRating);
		if (mGuidSong == null)
		{
			dest.writeString("");
		} else
		{
			dest.writeString(mGuidSong.toString());
		}
		if (mGuidAuthor == null)
		{
			dest.writeString("");
		} else
		{
			dest.writeString(mGuidAuthor.toString());
		}
		if (mSong == null)
		{
			dest.writeInt(0);
		} else
		{
			dest.writeInt(1);
			dest.writeParcelable(mSong, 1);
		}
		if (mAuthor == null)
		{
			dest.writeInt(0);
		} else
		{
			dest.writeInt(1);
			dest.writeParcelable(mAuthor, 1);
		}
		dest.writeInt(mIsDeleted ? 1 : 0);
		dest.writeInt(mModified);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		public CSAConnection createFromParcel(Parcel input)
		{
			return new CSAConnection(input);
		}

		public CSAConnection[] newArray(int size) {
			return new CSAConnection[size];
	    }
	};

	public CSongData getSong()
	{
		return mSong;
	}

	public void setSong(CSongData song)
	{
		mSong = song;
		// The UUID is only overwritten when the new song carries one; setSong(null) clears the
		// object but keeps the previous song UUID.
		if (song != null && song.getGuid() != null)
		{
			mGuidSong = song.getGuid();
		}
	}

	public CAuthorData getAuthor()
	{
		return mAuthor;
	}

	public void setAuthor(CAuthorData author)
	{
		this.mAuthor = author;
		if (author != null && author.getGuid() != null)
		{
			mGuidAuthor = author.getGuid();
		}
	}
}
