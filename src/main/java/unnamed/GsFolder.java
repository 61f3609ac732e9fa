/*
 * Mutable record of a folder: id, name, sync time, virtual and removed flags, and item count.
 * equals, hashCode and toString each use all six fields, so any setter call changes equality and
 * the hash. Changing a folder that is already a key in a hash-based collection therefore leaves it
 * in the wrong bucket.
 */
package unnamed;

public final class GsFolder {
	private String name;
	private long syncTime;
	private boolean isVirtual;
	private boolean isRemoved;
	private int count;
	private int id;

	public final int getCount() {
		return this.count;
	}

	public final int getId() {
		return this.id;
	}

	public final String getName() {
		return this.name;
	}

	public final long getSyncTime() {
		return this.syncTime;
	}

	public final boolean isRemoved() {
		return this.isRemoved;
	}

	public final boolean isVirtual() {
		return this.isVirtual;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof GsFolder)) {
			return false;
		} else {
			GsFolder other = (GsFolder) o;
			// Fields are compared in order, and the first mismatch returns false.
			if (this.id != other.id) {
				return false;
			} else if (!wb.a(this.name, other.name)) {
				return false;
			}
			if (this.syncTime != other.syncTime) {
				return false;
			} else if (this.isVirtual != other.isVirtual) {
				return false;
			} else if (this.isRemoved != other.isRemoved) {
				return false;
			} else {
				return this.count == other.count;
			}
		}
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setRemoved(boolean removed) {
		this.isRemoved = removed;
	}

	public final void setSyncTime(long syncTime) {
		this.syncTime = syncTime;
	}

	public final void setVirtual(boolean virtual) {
		this.isVirtual = virtual;
	}

	@Override
	public int hashCode() {
		int result = this.id;
		// Each field is folded in with the usual 31 multiplier, in the same order that equals
		// checks them.
		result = result * 31 + this.name.hashCode();
		long time = this.syncTime;
		// Folds the 64-bit time into an int by xoring its high and low halves; for example,
		// 0x100000002 gives 1 ^ 2 = 3.
		int part = (int) (time ^ time >>> 32);
		result = result * 31 + part;
		// Booleans add 1 for true and 0 for false.
		part = this.isVirtual ? 1 : 0;
		int bit = part;
		if (part != 0) {
			bit = 1;
		}

		result = result * 31 + bit;
		part = this.isRemoved ? 1 : 0;
		bit = part;
		if (part != 0) {
			bit = 1;
		}

		result = result * 31 + bit;
		result = result * 31 + this.count;
		return result;
	}

	@Override
	public String toString() {
		return "GsFolder(id=" + this.id + ", name=" + this.name + ", syncTime=" + this.syncTime + ", isVirtual="
				+ this.isVirtual + ", isRemoved=" + this.isRemoved + ", count=" + this.count + ")";
	}

	public GsFolder(int id, String name, long syncTime, boolean isVirtual, boolean isRemoved, int count) {
		wb.e(name, "name");

		this.id = id;
		this.name = name;
		this.syncTime = syncTime;
		this.isVirtual = isVirtual;
		this.isRemoved = isRemoved;
		this.count = count;
	}

	// Each set bit of mask makes the matching argument take its default value.
	public GsFolder(int id, String name, long syncTime, boolean isVirtual, boolean isRemoved, int count, int mask,
					sb marker) {
		// For example, mask 63 sets all six bits, giving id 0, name "", syncTime 0, both flags
		// false and count 0 whatever was passed.
		this((mask & 1) != 0 ? 0 : id,
				(mask & 2) != 0 ? "" : name,
				(mask & 4) != 0 ? 0L : syncTime,
				(mask & 8) != 0 ? false : isVirtual,
				(mask & 16) != 0 ? false : isRemoved,
				(mask & 32) != 0 ? 0 : count);
	}

	/**
	 * Mask 63 replaces the null name with "" before the checking constructor sees it.
	 */
	public GsFolder() {
		this(0,  null, 0L, false, false, 0,
                63, null);
	}
}
