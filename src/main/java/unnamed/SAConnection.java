package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class SAConnection implements EntityHolder<SongRecord> {
   private final SongRecord entity;
   public SongRecord getEntity() {
      return this.entity;
   }

   /**
    * Parcel data carries no field names. This write order must match the reading constructor
    * exactly, so any change must be made in both places.
    */
   public void writeToParcel(Parcel dest, int flags) {

      SongRecord entity = this.getEntity();
      dest.writeInt(entity.getRating());
      ParcelExtensionsKt.writeGuid(dest, entity.getRawSongGuid());
      ParcelExtensionsKt.writeGuid(dest, entity.getRawAuthorGuid());
      ParcelExtensionsKt.writeSong(dest, entity.getSongData());
      ParcelExtensionsKt.writeAuthor(dest, entity.getAuthorOrNull());
      // Written as 1 or 0. Reading treats any positive value as deleted.
      dest.writeInt(entity.isDeleted() ? 1 : 0);
      dest.writeLong(entity.getModified());
   }

   /**
    * No file descriptors are written, so there are no special content flags.
    */
   public int describeContents() {
      return 0;
   }

   /**
    * Equality and the hash depend only on the wrapped entity.
    */
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof SAConnection)) {
         return false;
      } else {
         SAConnection other = (SAConnection)o;
         if (!Intrinsics.areEqual(this.entity, other.entity)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public int hashCode() {
      return this.entity.hashCode();
   }

   public String toString() {
      return "SAConnection(entity=" + this.entity + ')';
   }

   /**
    * Rebuilds instances through the Parcel constructor, which reads the fields back in write
    * order.
    */
   public static final Parcelable.Creator<?> CREATOR = new Parcelable.Creator<SAConnection>() {
      public SAConnection createFromParcel(Parcel parcel) {

         return new SAConnection(parcel);
      }

      public SAConnection[] newArray(int size) {
         return new SAConnection[size];
      }
   };

   public SAConnection(SongRecord entity) {

      super();
      this.entity = entity;
   }

   public SAConnection(Parcel parcel) {
      // Empty record built with all constructor defaults, then filled in write order.
      this(new SongRecord(null, null, null, null, 0, false, 0L, 127, null));
      SongRecord entity = this.getEntity();
      entity.setRating(parcel.readInt());
      entity.setSongGuid(ParcelExtensionsKt.readGuid(parcel));
      entity.setAuthorGuid(ParcelExtensionsKt.readGuid(parcel));
      entity.setSongData(ParcelExtensionsKt.readSong(parcel));
      entity.setAuthorOrNull(ParcelExtensionsKt.readAuthor(parcel));
      entity.setDeleted(parcel.readInt() > 0);
      entity.setModified(parcel.readLong());
   }
}
