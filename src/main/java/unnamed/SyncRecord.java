/*
 * Mutable record of a guid, a removed flag and a sync time, with equality and hashing over all
 * three fields.
 */
package unnamed;

public final class SyncRecord {
    private Guid guid;
    private boolean removed;
    private long syncTime;
    
    public final Guid getGuid() {
        return this.guid;
    }
    
    public final long getSyncTime() {
        return this.syncTime;
    }
    
    public final boolean isRemoved() {
        return this.removed;
    }
    
    /**
     * The setters change fields that equals and hashCode use, so a record must not be changed
     * while it is a key in a hash-based set or map.
     */
    public final void setGuid(final Guid guid) {
        this.guid = guid;
    }
    
    public final void setRemoved(final boolean removed) {
        this.removed = removed;
    }
    
    public SyncRecord(final Guid guid, final boolean isRemoved, final long syncTime) {
        this.guid = guid;
        this.removed = isRemoved;
        this.syncTime = syncTime;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SyncRecord)) {
            return false;
        }
        SyncRecord other = (SyncRecord)o;
        if (!wb.a(this.guid, other.guid)) {
            return false;
        }
        if (this.removed != other.removed) {
            return false;
        }
        if (this.syncTime != other.syncTime) {
            return false;
        }
        return true;
    }
    
    public final void setSyncTime(final long n) {
        this.syncTime = n;
    }
    
    @Override
    public int hashCode() {
        int n = 0;
        n = (this.guid != null) ? this.guid.hashCode() : 0;
        // Example: a null guid, removed true and syncTime 0 give (0*31 + 1)*31 + 0 = 31.
        final int n2 = (n * 31 + (this.removed ? 1 : 0)) * 31;
        // The long is folded by XOR of its high and low halves, so a syncTime of 1L<<32
        // contributes 1.
        return n2 + (int)(this.syncTime ^ this.syncTime >>> 32);
    }
    
    public SyncRecord() {
        // Mask 7 sets all three bits, which yields a null guid, false and 0.
        this(null, false, 0L, 7, null);
    }
    
    @Override
    public String toString() {
        return "GsAed(guid=" + this.guid + ", isRemoved=" + this.removed + ", syncTime=" + this.syncTime + ")";
    }
    
    /**
     * Bit 0x1 sets guid to null, 0x2 sets removed to false and 0x4 sets syncTime to 0; clear bits
     * keep the passed value.
     */
    public SyncRecord(Guid guid, boolean isRemoved, long syncTime, final int mask, final sb marker) {
        this((mask & 0x1) != 0x0 ? null : guid,
             (mask & 0x2) != 0x0 ? false : isRemoved,
             (mask & 0x4) != 0x0 ? 0L : syncTime);
    }
}
