/*
 * Mutable pair of a name and a song count with value-based equals and hashCode, plus Kotlin-style
 * constructors that fill in defaults.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SongStat {
    private String name;
    private int songsCount;

    public SongStat(String name, int songsCount) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.songsCount = songsCount;
    }

    public final String getName() {
        return this.name;
    }

    public final int getSongsCount() {
        return this.songsCount;
    }

    public final void setName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.name = str;
    }

    public final void setSongsCount(int i) {
        this.songsCount = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SongStat)) {
            return false;
        }
        SongStat songStat = (SongStat) obj;
        if (!Intrinsics.areEqual(this.name, songStat.name)) {
            return false;
        }
        return this.songsCount == songStat.songsCount;
    }

    @Override
    public int hashCode() {
        String str = this.name;
        // Computed as name.hashCode()*31 + songsCount, so changing either field through a setter
        // changes the hash, and with it the adapter id derived from it.
        return str.hashCode() * 31 + this.songsCount;
    }

    @Override
    public String toString() {
        return "GsSender(name=" + this.name + ", songsCount=" + this.songsCount + ")";
    }

    public SongStat(String str, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 of the mask sets the name to "" and bit 2 sets the count to 0; the no-argument
        // constructor passes mask 3, which sets both defaults.
        this((i2 & 1) != 0 ? "" : str, (i2 & 2) != 0 ? 0 : i);
    }

    public SongStat() {
        this(null, 0, 3, null);
    }
}
