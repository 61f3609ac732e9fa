/*
 * Parcelable holder for one Song. writeToParcel flattens the song's fields, and the Parcel
 * constructor builds a fresh Song by reading them back in the same order; CREATOR lets Android
 * call that constructor. Equality, hash and text all come from the wrapped entity.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SongData implements EntityHolder<Song>
{

    /**
     * Android reads this static field to recreate instances; newArray returns an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<?> CREATOR = new Parcelable.Creator<SongData>()
    {
        @Override
        public SongData createFromParcel(Parcel parcel)
        {
            wb.e(parcel, "parcel");
            return new SongData(parcel);
        }

        @Override
        public SongData[] newArray(int size)
        {
            return new SongData[size];
        }
    };
    private final Song entity;

    @Override
    public final Song getEntity()
    {
        return this.entity;
    }

    public SongData(Song entity)
    {
        wb.e(entity, "entity");
        this.entity = entity;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof SongData))
        {
            return false;
        }
        SongData songData = (SongData) obj;
        if (!wb.a(entity, songData.entity))
        {
            return false;
        } else
        {
            return true;
        }
    }

    @Override
    public int hashCode()
    {
        return entity.hashCode();
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append("SongData(entity=").append(entity).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order is the format: guid, name, text, comments, notation code, delay,
        // duration, rating, sender, three flags, modified time, ref guid and sed. A field added
        // here must be read at the same position in the Parcel constructor, or every later value
        // lands in the wrong field.
        wb.e(dest, "dest");
        Song song = getEntity();
        ParcelExtensionsKt.writeGuid(dest, song.getGuid());
        dest.writeString(song.getName());
        dest.writeString(song.getText());
        dest.writeString(song.getComments());
        // The notation is sent as its int code and mapped back through
        // LanguageId.Companion.fromCode.
        dest.writeInt(song.getNotation().getCode());
        dest.writeInt(song.getDelay());
        dest.writeInt(song.getDuration());
        dest.writeInt(song.getRating());
        dest.writeString(song.getSender());
        // Flags are sent as 1 or 0; the reader treats any value above 0 as true.
        dest.writeInt(song.isSystem() ? 1 : 0);
        dest.writeInt(song.isAbusive() ? 1 : 0);
        dest.writeInt(song.isHidden() ? 1 : 0);
        dest.writeLong(song.getModified());
        ParcelExtensionsKt.writeGuid(dest, song.getRefGuid());
        ParcelExtensionsKt.writeSedRecord(dest, song.getSed());
    }

    @Override
    public int describeContents()
    {
        // Zero means no file descriptors or other special objects are written.
        return 0;
    }

    // Обработчик создания с заполнением полей
    public SongData(Parcel parcel)
    {
        // Starts from a new Song, then overwrites each field in write order.
        this(new Song());
        wb.e(parcel, "parcel");
        Song song = getEntity();
        song.setGuid(ParcelExtensionsKt.readGuid(parcel));
        String s = parcel.readString();
        wb.c(s);
        song.setName(s);
        s = parcel.readString();
        wb.c(s);
        song.setText(s);
        s = parcel.readString();
        wb.c(s);
        song.setComments(s);
        song.setNotation(LanguageId.Companion.fromCode(parcel.readInt()));
        song.setDelay(parcel.readInt());
        song.setDuration(parcel.readInt());
        song.setRating(parcel.readInt());
        s = parcel.readString();
        wb.c(s);
        song.setSender(s);
        boolean flag;
        if (parcel.readInt() > 0)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        song.setSystem(flag);
        if (parcel.readInt() > 0)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        song.setAbusive(flag);
        if (parcel.readInt() > 0)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        song.setHidden(flag);
        // Restores the value that writeToParcel took from getModified.
        song.setModifiedTime(parcel.readLong());
        song.setRefGuid(ParcelExtensionsKt.readGuid(parcel));
        SedRecord sed = ParcelExtensionsKt.readSedRecord(parcel);
        wb.c(sed);
        song.setSed(sed);
    }
}
