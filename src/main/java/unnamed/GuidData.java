/*
 * Wraps a Guid so it can travel in a Parcel, writing it as two longs and reading them back through
 * the companion in the same order. Equality, hash code and string form all delegate to the wrapped
 * Guid, so two wrappers of equal Guids compare equal and hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GuidData implements EntityHolder<Guid> {
    public static final Companion companion = new Companion(null);
    public static final Parcelable.Creator<?> CREATOR = new Parcelable.Creator<GuidData>() {
        @Override
        public GuidData createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new GuidData(parcel);
        }


        @Override
        public GuidData[] newArray(final int size) {
            // Returns an array of the requested size filled with nulls, as the Creator contract
            // expects.
            final GuidData[] newArr = new GuidData[size];
            return newArr;
        }
    };
    private final Guid entity;


    public static final class Companion {

        private Companion() {
            super();
        }

        /**
         * Reads the high half first and then the low half. This order must match writeToParcel, or
         * the two halves come back swapped.
         */
        private final Guid readEntity(final Parcel parcel) {
            final long uuidHigh = parcel.readLong();
            final long uuidLow = parcel.readLong();
            final Guid guid = new Guid(uuidHigh, uuidLow);
            return guid;
        }


        public Companion(final DefaultConstructorMarker constructorMarker) {
            this();
        }


        /**
         * A static bridge to the private reader, usable inside the this(...) call of the Parcel
         * constructor, where no instance exists yet.
         */
        public static final Guid fromParcel(final Companion companion, final Parcel parcel) {
            return companion.readEntity(parcel);
        }

    }


    public GuidData(final Guid entity) {
        super();
        Intrinsics.checkNotNullParameter(entity, "entity");
        this.entity = entity;
    }


    @Override
    public Guid getEntity() {
        return this.entity;
    }


    @Override
    public int hashCode() {
        return this.getEntity().hashCode();
    }


    @Override
    public boolean equals(final Object other) {
        final Object value = this;
        if (value == other) {
            return true;
        }

        // Also rejects null, since instanceof is false for null.
        if (!(other instanceof GuidData)) {
            return false;
        }

        final GuidData it = (GuidData) other;
        if (!Intrinsics.areEqual(this.getEntity(), it.getEntity())) {
            return false;
        }

        return true;
    }


    @Override
    public String toString() {
        return "GuidData(entity=" + this.getEntity() + ")";
    }


    @Override
    public int describeContents() {
        // Only two longs are written and no file descriptors, so no content flags are reported.
        return 0;
    }


    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        final Guid guid = this.getEntity();
        dest.writeLong(guid.getHigh());
        dest.writeLong(guid.getLow());
    }


    public GuidData(final Parcel parcel) {
        this(Companion.fromParcel(companion, parcel));
        Intrinsics.checkNotNullParameter(parcel, "parcel");
    }

}
