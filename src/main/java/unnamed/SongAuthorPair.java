/*
 * Immutable value pairing a song guid with an author guid, both required non-null. Two pairs are
 * equal only when both guids are equal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SongAuthorPair {
    private final Guid songGuid;
    private final Guid authorGuid;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SongAuthorPair) {
                SongAuthorPair pair = (SongAuthorPair)other;
                if (Intrinsics.areEqual(this.songGuid, pair.songGuid) && Intrinsics.areEqual(this.authorGuid, pair.authorGuid)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // With guid hashes 5 and 7 the result is 5 * 31 + 7 = 162. Larger values wrap on int
        // overflow.
        int result = this.songGuid.hashCode();
        result = result * 31 + this.authorGuid.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The printed label is SAGuid rather than the class name.
        return "SAGuid(songGuid=" + this.songGuid + ", authorGuid=" + this.authorGuid + ')';
    }

    public SongAuthorPair(Guid songGuid,
                          Guid authorGuid) {
        Intrinsics.checkNotNullParameter(songGuid, "songGuid");
        Intrinsics.checkNotNullParameter(authorGuid, "authorGuid");
        this.songGuid = songGuid;
        this.authorGuid = authorGuid;
    }

    public final Guid getAuthorGuid() {
        return this.authorGuid;
    }

    public final Guid getSongGuid() {
        return this.songGuid;
    }
}
