/*
 * Wraps a SedRecord so it can be passed as an Android Parcelable. writeToParcel flattens the
 * record's nine fields, and the Parcel constructor, used by CREATOR, rebuilds a record from them.
 * Equality, hash and string form all come from the wrapped record.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SongExtDataParcel implements EntityHolder<SedRecord> {
    public static final Parcelable.Creator<?> CREATOR = new Parcelable.Creator<SongExtDataParcel>() {
        @Override
        public SongExtDataParcel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new SongExtDataParcel(parcel);
        }

        @Override
        public SongExtDataParcel[] newArray(int size) {
            return new SongExtDataParcel[size];
        }
    };
    private final SedRecord entity;

    @Override
    public SedRecord getEntity() {
        return this.entity;
    }

    public SongExtDataParcel(SedRecord entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        this.entity = entity;
    }

    @Override
    public int describeContents() {
        // No special contents such as file descriptors are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        SedRecord record = getEntity();
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order. Adding, removing or reordering a field here needs the same change there.
        ParcelExtensionsKt.writeGuid(parcel, record.getGuid());
        boolean isFavorite = record.isFavorite();
        // The flag travels as 1 or 0, and reading treats any positive value as true.
        parcel.writeInt(isFavorite ? 1 : 0);
        parcel.writeInt(record.getDuration());
        parcel.writeInt(record.getFontSize());
        parcel.writeString(record.getAudioLink());
        parcel.writeInt(record.getMyRating());
        parcel.writeInt(record.getTransposeNum());
        parcel.writeString(record.getNotes());
        parcel.writeLong(record.getSyncTime());
    }

    public SongExtDataParcel(Parcel parcel) {
        // Starts from a record with every field at its default (all nine mask bits set) and then
        // overwrites each field from the parcel.
        this(new SedRecord((Guid) null, false, 0, 0, (String) null, 0, 0, (String) null, 0, 511, (sb) null));
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        SedRecord record = getEntity();
        record.setGuid(ParcelExtensionsKt.readGuid(parcel));
        boolean favorite = true;
        if (parcel.readInt() <= 0) {
            favorite = false;
        }
        record.setFavorite(favorite);
        record.setDuration(parcel.readInt());
        record.setFontSize(parcel.readInt());
        String audioLink = parcel.readString();
        // A null string in the parcel makes this check throw, so only records with a non-null
        // audio link and notes can be read back.
        Intrinsics.checkNotNull(audioLink);
        record.setAudioLink(audioLink);
        record.setMyRating(parcel.readInt());
        record.setTransposeNum(parcel.readInt());
        String notes = parcel.readString();
        Intrinsics.checkNotNull(notes);
        record.setNotes(notes);
        record.setSyncTime(parcel.readLong());
    }

    @Override
    public String toString() {
        return "SongExtData(entity=" + getEntity() + ')';
    }

    @Override
    public int hashCode() {
        return getEntity().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SongExtDataParcel)) {
            return false;
        }
        return Intrinsics.areEqual((Object) getEntity(), (Object) ((SongExtDataParcel) obj).getEntity());
    }
}
