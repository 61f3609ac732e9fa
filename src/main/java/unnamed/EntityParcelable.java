/*
 * Carries an AccordTransposer through an Android Parcel. writeToParcel stores the input and user
 * notation codes as two ints, plus the key as one byte only when the user notation is EPro.
 * readEntity reads these back in the same order through LanguageId.fromCode, and CREATOR rebuilds
 * the holder from what it reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EntityParcelable implements EntityHolder<AccordTransposer> {
    private final AccordTransposer entity;

    public static final Parcelable.Creator<?> CREATOR = new Parcelable.Creator<EntityParcelable>() {
        @Override // android.os.Parcelable.Creator
        public EntityParcelable createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new EntityParcelable(parcel, null);
        }

        @Override // android.os.Parcelable.Creator
        public EntityParcelable[] newArray(int size) {
            return new EntityParcelable[size];
        }
    };

    public EntityParcelable(AccordTransposer accordTransposer) {
        Intrinsics.checkNotNullParameter(accordTransposer, "entity");
        this.entity = accordTransposer;
    }

    @Override
    public AccordTransposer getEntity() {
        return this.entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        AccordTransposer entity = getEntity();
        // The write order here must match readEntity: input code, user code, then the optional key
        // byte.
        parcel.writeInt(entity.getInputNotation().getCode());
        parcel.writeInt(entity.getUserNotation().getCode());
        if (entity.getUserNotation() == LanguageId.EPro) {
            // The key goes through a signed byte, so only keys 0 to 127 come back unchanged after
            // a round trip.
            parcel.writeByte((byte) entity.getKey());
        }
    }

    private EntityParcelable(Parcel parcel) {
        this(readEntity(parcel));
    }

    public EntityParcelable(Parcel parcel, DefaultConstructorMarker marker) {
        this(parcel);
    }

    private static final AccordTransposer readEntity(Parcel parcel) {
        LanguageId languageId = LanguageId.Companion.fromCode(parcel.readInt());
        LanguageId languageId2 = LanguageId.Companion.fromCode(parcel.readInt());
        // For notations other than EPro no key is stored, and the rebuilt transposer gets a space
        // character as its key.
        char cReadByte = ' ';
        if (languageId2 == LanguageId.EPro) {
            cReadByte = (char) parcel.readByte();
        }
        return new AccordTransposer(languageId, languageId2, cReadByte);
    }
}
