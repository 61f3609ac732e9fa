/*
 * Carries one GsFolder across a Parcel. It writes the folder's id, name, sync time, virtual and
 * removed flags, and count in a fixed order. On the other side, CREATOR rebuilds a fresh GsFolder
 * from them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parcelable holder for one GsFolder. Equality and hash come only from the wrapped entity.
 */
public final class FolderData implements EntityHolder<GsFolder> {
    /**
     * Each createFromParcel returns a new holder with its own new GsFolder, never a shared
     * instance.
     */
    public static final Parcelable.Creator<?> CREATOR = new Parcelable.Creator<FolderData>() {
        @Override // android.os.Parcelable.Creator
        public FolderData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new FolderData(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public FolderData[] newArray(int size) {
            return new FolderData[size];
        }
    };

    private final GsFolder entity;

    public FolderData(GsFolder entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        this.entity = entity;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    public FolderData(Parcel parcel) {
        // The final entity is a new GsFolder filled through its setters below, so any field that
        // is not in the parcel keeps GsFolder's default.
        this(new GsFolder());
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        entity.setId(parcel.readInt());
        String name = parcel.readString();
        // A null name in the parcel fails here rather than reaching setName.
        Intrinsics.checkNotNull(name);
        entity.setName(name);
        entity.setSyncTime(parcel.readLong());
        // Flags travel as 1 or 0 ints, and any positive value reads back as true.
        entity.setVirtual(parcel.readInt() > 0);
        entity.setRemoved(parcel.readInt() > 0);
        entity.setCount(parcel.readInt());
    }

    @Override // unnamed.EntityHolder2
    public GsFolder getEntity() {
        return this.entity;
    }

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof FolderData && Intrinsics.areEqual(entity, ((FolderData) obj).entity));
    }

    public int hashCode() {
        return entity.hashCode();
    }

    public String toString() {
        return "FolderData(entity=" + entity + ")";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(entity.getId());
        dest.writeString(entity.getName());
        dest.writeLong(entity.getSyncTime());
        dest.writeInt(entity.isVirtual() ? 1 : 0);
        dest.writeInt(entity.isRemoved() ? 1 : 0);
        dest.writeInt(entity.getCount());
    }
}
