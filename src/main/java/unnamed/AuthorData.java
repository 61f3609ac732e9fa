/*
 * Wraps an Author so it can travel in a Parcel. writeToParcel flattens its seven fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order
 * into a fresh default Author. equals, hashCode and toString all delegate to the wrapped entity,
 * so two wrappers match exactly when their authors do.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorData implements EntityHolder<Author> {
    public static final Parcelable.Creator<?> CREATOR = new Parcelable.Creator<AuthorData>() {
        @Override // android.os.Parcelable.Creator
        public AuthorData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new AuthorData(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public AuthorData[] newArray(int size) {
            return new AuthorData[size];
        }
    };

    private final Author entity;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthorData)) {
            return false;
        }
        AuthorData authorData = (AuthorData) obj;
        return Intrinsics.areEqual(entity, authorData.entity);
    }

    @Override // unnamed.EntityHolder
    public Author getEntity() {
        return this.entity;
    }

    public int hashCode() {
        return entity.hashCode();
    }

    public String toString() {
        return "AuthorData(entity=" + entity + ")";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        AuthorData authorData = this;
        Author entity = authorData.getEntity();
        ParcelExtensionsKt.writeGuid(dest, entity.getGuid());
        dest.writeString(entity.getName());
        dest.writeInt(entity.getLangId());
        dest.writeInt(entity.isSystem() ? 1 : 0);
        dest.writeInt(entity.isAbusive() ? 1 : 0);
        dest.writeInt(entity.isHidden() ? 1 : 0);
        dest.writeLong(entity.getModified());
    }

    public AuthorData(Parcel parcel) {
        // The default Author only gives the setters something to fill; every field is overwritten
        // below.
        this(new Author(null, null, false, 0, false, false, 0L, 127, null));
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        AuthorData authorData = this;
        Author entity = authorData.getEntity();
        entity.setGuid(ParcelExtensionsKt.readGuid(parcel));
        String reqNotNull = parcel.readString();
        // A null name in the parcel throws here instead of being stored.
        Intrinsics.checkNotNull(reqNotNull);
        entity.setName(reqNotNull);
        entity.setLangId(parcel.readInt());
        // Any positive int counts as true, so the 1 written for true reads back as true and 0 as
        // false.
        entity.setSystem(parcel.readInt() > 0);
        entity.setAbusive(parcel.readInt() > 0);
        entity.setHidden(parcel.readInt() > 0);
        entity.setModified(parcel.readLong());
    }

    public AuthorData(Author entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        this.entity = entity;
    }
}
