/*
 * A mutable record of a song's folder, name, timestamp and visibility. The synthetic constructor
 * substitutes a default for each argument whose mask bit is set. The no-argument constructor
 * passes mask 15, so every field gets its default.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SongEntry {

    private Guid folder;
    private long timestamp;
    private String name;
    private boolean visible;

    public SongEntry(Guid folder, String name, long timestamp, boolean visible) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.folder = folder;
        this.timestamp = timestamp;
        this.visible = visible;
    }

    public final Guid getFolder() {
        return this.folder;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean _visible) {
        visible = _visible;
    }

    public final void setFolder(Guid _folder) {
        folder = _folder;
    }

    public final void setTimestamp(long _timestamp) {
        timestamp = _timestamp;
    }

    public final void setName(String _name) {
        Intrinsics.checkNotNullParameter(_name, "<set-?>");
        name = _name;
    }

    public /*synthetic*/ SongEntry(Guid folder_, String name_, long timestamp_, boolean visible_, int mask, DefaultConstructorMarker mCons) {
        // Bit 1 nulls the folder, bit 2 empties the name, bit 4 zeroes the timestamp and bit 8
        // clears visibility. With mask 15, the null name passed in becomes an empty string, so the
        // main constructor's null check passes.
        this((mask & 1) != 0 ? null : folder_, (mask & 2) != 0 ? "" : name_, (mask & 4) != 0 ? 0L : timestamp_, (mask & 8) != 0 ? false : visible_);
    }

    public SongEntry() {
        this(null, null, 0L, false, 15, null);
    }
}
