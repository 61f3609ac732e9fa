/*
 * Mutable record of an id, an optional song guid, a modified long, a non-null title and url, and a
 * deleted flag. Equality and hash code cover all six fields, and a mask constructor fills in
 * defaults for omitted arguments.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GsUrl {
    private int id;

    private Guid songGuid;

    private long modified;

    private String title;

    private String url;

    private boolean isDeleted;

    public GsUrl(int id, Guid songGuid, long modified, String title, String url, boolean isDeleted) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(url, "url");
        this.id = id;
        this.songGuid = songGuid;
        this.modified = modified;
        this.title = title;
        this.url = url;
        this.isDeleted = isDeleted;
    }

    // Each set bit of mask replaces the matching parameter with its default value
    public GsUrl(int id, Guid songGuid, long modified, String title, String url, boolean isDeleted, int mask, DefaultConstructorMarker marker) {
        // Bit 1 covers id, 2 songGuid, 4 modified, 8 title, 0x10 url and 0x20 isDeleted; the
        // defaults are -1, null, 0, empty string, empty string and false. Example: mask 0x18 keeps
        // id, guid, modified and flag but replaces title and url with empty strings.
        this((mask & 1) != 0 ? -1 : id, (mask & 2) != 0 ? null : songGuid, (mask & 4) != 0 ? 0L : modified,
                (mask & 8) != 0 ? "" : title, (mask & 0x10) != 0 ? "" : url, (mask & 0x20) != 0 ? false : isDeleted);
    }

    public GsUrl() {
        // Mask 63 sets all six bits, so every argument is replaced: the result has id -1, not the
        // 0 passed here, and empty title and url, which keeps the non-null checks satisfied.
        this(0, null, 0L, null, null, false, 63, null);
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final Guid getSongGuid() {
        return this.songGuid;
    }

    public final void setSongGuid(Guid guid) {
        this.songGuid = guid;
    }

    public final long getModified() {
        return this.modified;
    }

    public final void setModified(long modified) {
        this.modified = modified;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }

    public final boolean isDeleted() {
        return this.isDeleted;
    }

    public final void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public String toString() {
        return "GsUrl(id=" + this.id + ", songGuid=" + this.songGuid + ", modified=" + this.modified + ", title=" + this.title + ", url=" + this.url + ", isDeleted=" + this.isDeleted + ')';
    }

    @Override
    public int hashCode() {
        int hash = this.id;
        int songGuid = this.songGuid == null ? 0 : this.songGuid.hashCode();
        long modifyData = this.modified;
        // Combines fields with the multiplier 31; the long is folded by xoring its high and low 32
        // bits, e.g. modified 0x1_0000_0001 contributes 0. A null songGuid contributes 0.
        return ((((hash * 31 + songGuid) * 31 + ((int) (modifyData ^ modifyData >>> 32))) * 31 + this.title.hashCode()) * 31 + this.url.hashCode()) * 31 + (this.isDeleted ? 1 : 0);
    }

    @Override
    public boolean equals(Object that) {
        // Identical references are equal at once; otherwise all six fields must match, with
        // songGuid, title and url compared by equals and two null guids counted as equal.
        if (this != that) {
            if (that instanceof GsUrl) {
                if (this.id == ((GsUrl) that).id) {
                    if (Intrinsics.areEqual(this.songGuid, ((GsUrl) that).songGuid)) {
                        if (this.modified == ((GsUrl) that).modified &&
                                Intrinsics.areEqual(this.title, ((GsUrl) that).title) &&
                                Intrinsics.areEqual(this.url, ((GsUrl) that).url) &&
                                this.isDeleted == ((GsUrl) that).isDeleted) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }
}
