/*
 * Abstract base with a public closed flag, width, height and depth, and a start and end offset,
 * plus subclass hooks that open a table, an entry or a block and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public abstract class FileEntryIndex {
	public boolean closed;

	public int width;

	public int height;
	public int depth;
	public long start;
	public long end;

	public abstract Timestamped openTable(int length) throws IOException;

	public abstract Entry openEntry(long offset, int size) throws IOException;

	public abstract Block openBlock(long offset) throws IOException;
}
