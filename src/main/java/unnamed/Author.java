/*
 * Holds one author record: its identity, name, language id, system, abusive and hidden flags and a
 * modification time, with value equality over all seven fields. Instances come from the full
 * constructor, from a no-argument one that fills every field with an empty value, or by copying
 * another author. copy and copy$default build new instances with some fields replaced. As an Item
 * it reports itself as its own author.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Author implements Item {
    /**
     * May be null; equals and hashCode treat null as an ordinary value.
     */
    private Guid guid;
    private int langId;
    private boolean isAbusive;
    private boolean isHidden;
    private long modified;
    private String name;
    private boolean isSystem;

    public void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public void setSystem(boolean isSystem) {
        this.isSystem = isSystem;
    }

    public final Guid getGuid() {
        return this.guid;
    }

    public final void setGuid(Guid guid) {
        this.guid = guid;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean isSystem() {
        return this.isSystem;
    }

    public final int getLangId() {
        return this.langId;
    }

    public final void setLangId(int langId) {
        this.langId = langId;
    }

    public final boolean isAbusive() {
        return this.isAbusive;
    }

    public final void setAbusive(boolean isAbusive) {
        this.isAbusive = isAbusive;
    }

    public final boolean isHidden() {
        return this.isHidden;
    }

    public final void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public final long getModified() {
        return this.modified;
    }

    public final void setModified(long modified) {
        this.modified = modified;
    }

    public Author(Guid guid, String name, boolean isSystem, int langId, boolean isAbusive, boolean isHidden, long modified) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.guid = guid;
        this.name = name;
        this.isSystem = isSystem;
        this.langId = langId;
        this.isAbusive = isAbusive;
        this.isHidden = isHidden;
        this.modified = modified;
    }

    @Override
    public Song getSong() {
        return Item.DefaultImpls.getSong(this);
    }

    /**
     * Each set bit in mask replaces the matching argument with a default: bit 1 sets guid to null,
     * bit 2 sets name to empty, bits 4, 16 and 32 set the flags to false, bit 8 sets langId to 0
     * and bit 64 sets modified to 0. For example, mask 127 sets all seven bits, so every argument
     * given is ignored.
     */
    public Author(Guid guid, String name, boolean isSystem, int langId, boolean isAbusive, boolean isHidden, long modified, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : guid, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? false : isSystem, (mask & 8) != 0 ? 0 : langId, (mask & 16) != 0 ? false : isAbusive, (mask & 32) != 0 ? false : isHidden, (mask & 64) != 0 ? 0 : modified);
    }

    @Override
    public Author getAuthor() {
        return this;
    }

    /**
     * Starts from all defaults and then copies each field of proto, so the new author equals
     * proto, while later setters on either one leave the other unchanged.
     */
    public Author(Author proto) {
        this((Guid) null, (String) null, false, 0, false, false, 0, 127, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(proto, "proto");
        this.guid = proto.guid;
        setName(proto.getName());
        this.langId = proto.langId;
        setSystem(proto.isSystem());
        this.isAbusive = proto.isAbusive;
        this.isHidden = proto.isHidden;
        this.modified = proto.modified;
    }

    public Author() {
        this((Guid) null, (String) null, false, 0, false, false, 0, 127, (DefaultConstructorMarker) null);
    }

    public final Author copy(Guid guid, String name, boolean isSystem, int langId, boolean isAbusive, boolean isHidden, long modified) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new Author(guid, name, isSystem, langId, isAbusive, isHidden, modified);
    }

    /**
     * Bits in mask pick which fields keep the current author's values instead of the arguments, in
     * the same bit order as the seven-argument constructor. With mask 2 only the name comes from
     * author and the other six fields come from the arguments.
     */
    public static Author copy$default(Author author, Guid guid, String name, boolean isSystem, int langId, boolean isAbusive, boolean isHidden, long modified, int mask, Object obj) {
        return author.copy((mask & 1) != 0 ? author.guid : guid, (mask & 2) != 0 ? author.getName() : name, (mask & 4) != 0 ? author.isSystem() : isSystem, (mask & 8) != 0 ? author.langId : langId, (mask & 16) != 0 ? author.isAbusive : isAbusive, (mask & 32) != 0 ? author.isHidden : isHidden, (mask & 64) != 0 ? author.modified : modified);
    }

    public String toString() {
        return "GsAuthor(guid=" + this.guid + ", name=" + getName() + ", isSystem=" + isSystem() + ", langId=" + this.langId + ", isAbusive=" + this.isAbusive + ", isHidden=" + this.isHidden + ", modified=" + this.modified + ')';
    }

    public int hashCode() {
        Guid guid = this.guid;
        int modifiedHash = 0;
        // Combines the fields in constructor order with the usual multiply-by-31 scheme, so it
        // agrees with equals; a null guid counts as 0.
        int hashCode = (((guid == null ? 0 : guid.hashCode()) * 31) + getName().hashCode()) * 31;
        boolean system = isSystem();
        int hiddenHash = 1;
        int systemPart = (((hashCode + (system ? 1 : 0)) * 31) + this.langId) * 31;
        boolean abusive = this.isAbusive;
        int abusivePart = (systemPart + (abusive ? 1 : 0)) * 31;
        boolean hidden = this.isHidden;
        // hiddenHash ends as 1 when hidden and 0 otherwise, the same 1/0 mapping used for the
        // other flags.
        if (!hidden) {
            hiddenHash = hidden ? 1 : 0;
        }
        int hiddenPart = (abusivePart + hiddenHash) * 31;
        long modified = this.modified;
        // Folds the 64-bit time into an int by XOR of its high and low halves, and a zero time
        // leaves 0. For example, modified = 2^32 + 5 gives 1 ^ 5 = 4.
        if (modified != 0) {
            modifiedHash = (int) (modified ^ (modified >>> 32));
        }
        return hiddenPart + modifiedHash;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Author)) {
            return false;
        }
        Author author = (Author) obj;
        // Fields are compared one by one and the first difference returns false; guid and name use
        // null-aware equality.
        if (!Intrinsics.areEqual((Object) this.guid, (Object) author.guid)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) getName(), (Object) author.getName())) {
            return false;
        }
        if (isSystem() != author.isSystem()) {
            return false;
        }
        if (this.langId != author.langId) {
            return false;
        }
        if (this.isAbusive != author.isAbusive) {
            return false;
        }
        if (this.isHidden != author.isHidden) {
            return false;
        }
        return this.modified == author.modified;
    }
}
