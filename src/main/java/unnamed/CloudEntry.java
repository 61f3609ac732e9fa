/*
 * Immutable value for one Drive listing whose equality and hashing cover id, name and size
 * together, so two entries with the same name but different ids are unequal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * A file listed on Google Drive: its Drive id ("" when only the name is known yet), name and size.
 */
public final class CloudEntry {
	private final String id;
	private final String name;
	private final long size;

	public CloudEntry(String id, String name, long size) {
		this.id = id;
		this.name = name;
		this.size = size;
	}

	public final String getId() {
		return this.id;
	}

	public final String getName() {
		return this.name;
	}

	public final long getSize() {
		return this.size;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CloudEntry)) {
			return false;
		}
		CloudEntry other = (CloudEntry) o;
		return Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.name, other.name) && this.size == other.size;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit size into an int by XOR of its high and low halves: size 0x100000002
		// gives 2 ^ 1 = 3, which is then mixed with the id and name hashes using the usual 31
		// multiplier.
		return (this.id.hashCode() * 31 + this.name.hashCode()) * 31 + (int) (this.size ^ this.size >>> 32);
	}

	@Override
	public String toString() {
		return "CloudEntry(id=" + this.id + ", name=" + this.name + ", size=" + this.size + ")";
	}
}
