/*
 * Moves domain entities through an Android Parcel by wrapping each one in its own parcelable
 * holder class. The writers wrap a non-null entity and write it with writeParcelable using flag 1
 * (PARCELABLE_WRITE_RETURN_VALUE), or they write null. The readers read the holder using that
 * holder's class loader and unwrap it with getEntity, and a written null comes back as null. Since
 * a Parcel is read in sequence, values must be read with the matching readers in the order they
 * were written. The wrap helpers return the holder itself as an EntityHolder2.
 */
package unnamed;

import android.os.Parcel;
import kotlin.jvm.internal.Intrinsics;

public final class ParcelExtensionsKt {
    public static final Author readAuthor(Parcel $this$readAuthor) {
        Intrinsics.checkNotNullParameter($this$readAuthor, "<this>");
        // The holder's own class loader is passed so that unmarshalling can find the holder class.
        AuthorData it = ($this$readAuthor.readParcelable(AuthorData.class.getClassLoader()));
        return it == null ? null : it.getEntity();
    }

    public static final Guid readGuid(Parcel $this$readGuid) {
        Intrinsics.checkNotNullParameter($this$readGuid, "<this>");
        GuidData it = ($this$readGuid.readParcelable(GuidData.class.getClassLoader()));
        return it == null ? null : it.getEntity();
    }

    public static final SedRecord readSedRecord(Parcel $this$readSedRecord) {
        Intrinsics.checkNotNullParameter($this$readSedRecord, "<this>");
        // SedRecord travels inside SongExtDataParcel, the same holder that writeSedRecord uses.
        SongExtDataParcel it = ($this$readSedRecord.readParcelable(SongExtDataParcel.class.getClassLoader()));
        return it == null ? null : it.getEntity();
    }

    public static final Song readSong(Parcel $this$readSong) {
        Intrinsics.checkNotNullParameter($this$readSong, "<this>");
        SongData it = ($this$readSong.readParcelable(SongData.class.getClassLoader()));
        return it == null ? null : it.getEntity();
    }

    public static final EntityHolder2<Author> wrapAuthor(Author $this$wrapAuthor) {
        Intrinsics.checkNotNullParameter($this$wrapAuthor, "<this>");
        return new AuthorData($this$wrapAuthor);
    }

    public static final EntityHolder2<GsFolder> wrapFolder(GsFolder $this$wrapFolder) {
        Intrinsics.checkNotNullParameter($this$wrapFolder, "<this>");
        return new FolderData($this$wrapFolder);
    }

    public static final EntityHolder2<News> wrapNews(News $this$wrapNews) {
        Intrinsics.checkNotNullParameter($this$wrapNews, "<this>");
        return new NewsData($this$wrapNews);
    }

    public static final EntityHolder2<SongRecord> wrapSongRecord(SongRecord $this$wrapSongRecord) {
        Intrinsics.checkNotNullParameter($this$wrapSongRecord, "<this>");
        // SongRecord's holder is SAConnection.
        return new SAConnection($this$wrapSongRecord);
    }

    public static final EntityHolder2<ShareEntity> wrapShareEntity(ShareEntity $this$wrapShareEntity) {
        Intrinsics.checkNotNullParameter($this$wrapShareEntity, "<this>");
        return new ShareItemsData($this$wrapShareEntity);
    }

    public static final void writeAuthor(Parcel $this$writeAuthor, Author author) {
        Intrinsics.checkNotNullParameter($this$writeAuthor, "<this>");
        // A null author is written as a null parcelable, which readAuthor turns back into null.
        $this$writeAuthor.writeParcelable(author == null ? null : new AuthorData(author), 1);
    }

    public static final void writeGuid(Parcel $this$writeGuid, Guid guid) {
        Intrinsics.checkNotNullParameter($this$writeGuid, "<this>");
        $this$writeGuid.writeParcelable(guid == null ? null : new GuidData(guid), 1);
    }

    public static final void writeSedRecord(Parcel $this$writeSedRecord, SedRecord record) {
        Intrinsics.checkNotNullParameter($this$writeSedRecord, "<this>");
        $this$writeSedRecord.writeParcelable(record == null ? null : new SongExtDataParcel(record), 1);
    }

    public static final void writeSong(Parcel $this$writeSong, Song song) {
        Intrinsics.checkNotNullParameter($this$writeSong, "<this>");
        $this$writeSong.writeParcelable(song == null ? null : new SongData(song), 1);
    }
}
