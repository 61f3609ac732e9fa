/*
 * Wraps a Chord so it can travel in a Parcel. writeToParcel writes the shift, the type code, the
 * name and the transposer wrapped in EntityParcelable, and the Parcel constructor reads them back
 * in that order to build a new Chord. CREATOR rebuilds instances through that constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class EntityParcel implements EntityHolder<Chord> {
    private final Chord entity;

    public static final Parcelable.Creator<?> CREATOR = new Parcelable.Creator<EntityParcel>() {
        @Override
        public EntityParcel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new EntityParcel(parcel);
        }

        @Override
        public EntityParcel[] newArray(int i) {
            return new EntityParcel[i];
        }
    };

    @Override public Chord getEntity() {
        return this.entity;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel parcelOut, int flags) {
        Intrinsics.checkNotNullParameter(parcelOut, "dest");
        Chord chord = getEntity();
        parcelOut.writeInt(chord.getShift());
        parcelOut.writeInt(chord.getType().getCode());
        parcelOut.writeString(chord.getName());
        parcelOut.writeParcelable(new EntityParcelable(chord.getTransposer()), 1);
    }

    public EntityParcel(Chord chord) {
        Intrinsics.checkNotNullParameter(chord, "entity");
        this.entity = chord;
    }

    public EntityParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Reads must follow the write order exactly; swapping the two readInt calls would mix up
        // the shift and the type code.
        int readInt = parcel.readInt();
        Chord.ChordType codec = Chord.ChordType.Companion.fromCode(parcel.readInt());
        String name = parcel.readString();
        // A null name or transposer fails here with a NullPointerException rather than producing a
        // partly filled Chord.
        Intrinsics.checkNotNull(name);
        EntityParcelable entityParcelable = (EntityParcelable) parcel.readParcelable(EntityParcelable.class.getClassLoader());
        Intrinsics.checkNotNull(entityParcelable);
        // Chord's constructor takes the transposer first, then shift, type and name, which is not
        // the order of the parcel layout.
        this.entity = new Chord(entityParcelable.getEntity(), readInt, codec, name);
    }
}
