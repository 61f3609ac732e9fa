/*
 * Immutable value holding an entry's name, path and size, with equality, hashing and text form all
 * based on these three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DropboxEntry {
	private final String name;

	public final String getName() {
		return this.name;
	}

	private final String path;

	public final String getPath() {
		return this.path;
	}

	private final long size;

	public final long getSize() {
		return this.size;
	}

	public DropboxEntry(String name, String path, long size) {
		this.name = name;
		this.path = path;
		this.size = size;
	}

	@Override
	public boolean equals(Object o) {
		if(this != o) {
			if(o instanceof DropboxEntry) {
				DropboxEntry other = (DropboxEntry)o;
				// Names and paths are compared null-safely through Intrinsics.areEqual, and sizes
				// must match exactly.
				if(Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.path, other.path) && this.size == other.size) {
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
		// Computes 31 * (31 * name + path) plus the folded size, so equal entries hash alike. Name
		// and path must be non-null here, or hashCode throws.
		int result = (this.name.hashCode() * 31 + this.path.hashCode()) * 31;
		long size = this.size;
		// Folds the 64-bit size into 32 bits by XORing its high half onto its low half.
		return result + (int)(size ^ size >>> 32);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DropboxEntry(name=").append(this.name).append(", path=").append(this.path).append(", size=").append(this.size).append(")");
		return builder.toString();
	}
}
