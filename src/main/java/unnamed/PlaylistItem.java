/*
 * A mutable playlist entry that links a song and its author by guid, and optionally by loaded
 * object, along with rating, folder id, position number, a removed flag and a sync time. The guid
 * fields and the object fields are kept in step in one direction only: setSong and setAuthor copy
 * a non-null object guid into the guid field, while resolveGuidSong and resolveGuidAuthor fall
 * back from the guid field to the object's guid. equals and hashCode cover all nine fields, while
 * toSongRecord carries over seven of them.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistItem implements Named {
    private int folderId;
    private Guid guidSong;
    private Guid guidAuthor;
    private int rating;
    private int num;
    private Song song;
    private boolean isRemoved;
    private Author author;
    private long syncTime;


    /**
     * All nine fields start at their defaults, because mask 511 sets every bit from 1 to 256.
     */
    public PlaylistItem() {
        this(null, null, null, null, 0, 0, 0, false, 0L, 511, null);
    }

    public final Guid getGuidAuthor() {
        return this.guidAuthor;
    }

    /**
     * Prefers the stored guid, then the author's guid. It throws RuntimeException when neither is
     * available, so callers need at least one of them set.
     */
    public final Guid resolveGuidAuthor() {
        Guid guid = this.guidAuthor;
        if (guid == null) {
            Author currentAuthor = this.author;
            guid = currentAuthor != null ? currentAuthor.getGuid() : null;
            if (guid == null) {
                throw new RuntimeException("Author guid == null");
            }
        }

        return guid;
    }

    public final Guid getGuidSong() {
        return this.guidSong;
    }

    public final int getNum() {
        return this.num;
    }

    public final int getRating() {
        return this.rating;
    }

    public final Song getSong() {
        return this.song;
    }

    public final Author getAuthor() {
        return this.author;
    }

    /**
     * Uses the same fallback as resolveGuidAuthor, but with the song. It throws when both guids
     * are missing.
     */
    public final Guid resolveGuidSong() {
        Guid guid = this.guidSong;
        if (guid == null) {
            Song currentSong = this.song;
            guid = currentSong != null ? currentSong.getGuid() : null;
            if (guid == null) {
                throw new RuntimeException("Song guid == null");
            }
        }

        return guid;
    }

    public final long getSyncTime() {
        return this.syncTime;
    }

    public final boolean isRemoved() {
        return this.isRemoved;
    }

    /**
     * A null author, or an author with a null guid, leaves the old guidAuthor in place, so the two
     * fields can disagree.
     */
    public final void setAuthor(Author author) {
        this.author = author;
        Guid guid = null;
        if (this.author != null) {
            guid = author.getGuid();
            if (guid != null) {
                this.setGuidAuthor(guid);
            }
        }

    }

    public final void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public final void setGuidAuthor(Guid guidAuthor) {
        this.guidAuthor = guidAuthor;
    }

    public final void setGuidSong(Guid guidSong) {
        this.guidSong = guidSong;
    }

    public final void setNum(int num) {
        this.num = num;
    }

    public final void setRating(int rating) {
        this.rating = rating;
    }

    public final void setRemoved(boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    /**
     * A null song, or a song with a null guid, leaves the old guidSong unchanged.
     */
    public final void setSong(Song song) {
        this.song = song;
        Guid guid = null;
        if (this.song != null) {
            guid = song.getGuid();
            if (guid != null) {
                this.setGuidSong(guid);
            }
        }

    }

    public final void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    /**
     * Needs a loaded song: it throws from checkNotNull when song is null, even if guidSong is set.
     */
    @Override
    public String getName() {
        Song currentSong = this.song;
        Intrinsics.checkNotNull(currentSong);
        return currentSong.getName();
    }

    /**
     * folderId and num are not carried into the record.
     */
    public final SongRecord toSongRecord() {
        return new SongRecord(this.guidSong, this.guidAuthor, this.song, this.author, this.rating, this.isRemoved, this.syncTime);
    }

    /**
     * Compares all nine fields, and the object fields null-safely through Intrinsics.areEqual. Two
     * items that differ only in num are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PlaylistItem)) {
            return false;
        } else {
            PlaylistItem item = (PlaylistItem) other;
            if (!Intrinsics.areEqual(this.guidSong, item.guidSong)) {
                return false;
            } else if (!Intrinsics.areEqual(this.guidAuthor, item.guidAuthor)) {
                return false;
            } else if (!Intrinsics.areEqual(this.song, item.song)) {
                return false;
            } else if (!Intrinsics.areEqual(this.author, item.author)) {
                return false;
            } else if (this.rating != item.rating) {
                return false;
            } else if (this.folderId != item.folderId) {
                return false;
            } else if (this.num != item.num) {
                return false;
            } else if (this.isRemoved != item.isRemoved) {
                return false;
            } else {
                return this.syncTime == item.syncTime;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.guidSong == null ? 0 : this.guidSong.hashCode();
        result = result * 31 + (this.guidAuthor == null ? 0 : this.guidAuthor.hashCode());
        result = result * 31 + (this.song == null ? 0 : this.song.hashCode());
        result = result * 31 + (this.author == null ? 0 : this.author.hashCode());
        result = (result * 31 + this.rating) * 31 + this.folderId;
        result = result * 31 + this.num;
        int removed = this.isRemoved ? 1 : 0;

        // Adds 1 when the item is removed and 0 otherwise.
        result = result * 31 + (removed != 0 ? 1 : removed);
        // XORs the high 32 bits of syncTime into the low 32 before narrowing, so both halves
        // affect the hash.
        return result * 31 + (int) (this.syncTime ^ this.syncTime >>> 32);
    }

    @Override
    public String toString() {
        return "GsPlaylist(guidSong=" + this.guidSong + ", guidAuthor=" + this.guidAuthor + ", _song=" + this.song + ", _author=" + this.author + ", rating=" + this.rating + ", folderId=" + this.folderId + ", num=" + this.num + ", isRemoved=" + this.isRemoved + ", syncTime=" + this.syncTime + ')';
    }

    public final int getFolderId() {
        return this.folderId;
    }

    /**
     * Each set bit in mask replaces one argument with its default, in parameter order: 1 guidSong,
     * 2 guidAuthor, 4 song, 8 author, 16 rating, 32 folderId, 64 num, 128 isRemoved, 256 syncTime.
     * For example, mask 12 (4+8) keeps the guids but clears song and author.
     */
    public PlaylistItem(Guid guidSong,
                        Guid guidAuthor,
                        Song song,
                        Author author,
                        int rating,
                        int folderId,
                        int num,
                        boolean isRemoved,
                        long syncTime,
                        int mask,
                        DefaultConstructorMarker marker) {
        this(
                (mask & 1) != 0 ? null : guidSong,
                (mask & 2) != 0 ? null : guidAuthor,
                (mask & 4) != 0 ? null : song,
                (mask & 8) != 0 ? null : author,
                (mask & 16) != 0 ? 0 : rating,
                (mask & 32) != 0 ? 0 : folderId,
                (mask & 64) != 0 ? 0 : num,
                (mask & 128) != 0 ? false : isRemoved,
                (mask & 256) != 0 ? 0L : syncTime
        );
    }

    /**
     * Stores the values as given. Unlike setSong and setAuthor, it does not pull guids from the
     * song or author.
     */
    public PlaylistItem(
            Guid guid,
            Guid guidAuthor,
            Song song,
            Author author,
            int rating,
            int folderId,
            int num,
            boolean isRemoved,
            long syncTime
    ) {
        super();
        this.guidSong = guid;
        this.guidAuthor = guidAuthor;
        this.song = song;
        this.author = author;
        this.rating = rating;
        this.folderId = folderId;
        this.num = num;
        this.isRemoved = isRemoved;
        this.syncTime = syncTime;
    }

    /**
     * Starts from all defaults and then copies each field. The guids are shared references, while
     * song and author are rebuilt through their own constructors, so the copy holds separate
     * instances; a null song or author stays null. It throws if proto is null.
     */
    public PlaylistItem(PlaylistItem proto) {
        this(null, null, null, null, 0, 0, 0, false, 0L, 511, null);
        Intrinsics.checkNotNullParameter(proto, "proto");
        this.folderId = proto.folderId;
        this.num = proto.num;
        this.rating = proto.rating;
        this.guidSong = proto.guidSong;
        this.guidAuthor = proto.guidAuthor;
        Song protoSong = proto.song;
        if (protoSong != null) {
            this.song = new Song(protoSong);
        }

        Author protoAuthor = proto.author;
        if (protoAuthor != null) {
            this.author = new Author(protoAuthor);
        }

        this.isRemoved = proto.isRemoved;
        this.syncTime = proto.syncTime;
    }
}
