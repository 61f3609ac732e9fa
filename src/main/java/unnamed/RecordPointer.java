/*
 * Reads one 8-byte table entry, an offset and then a length, through a single reused 4-byte
 * buffer. The byte order depends on fileSystem.closed. For example, base 100 and index 3 read at
 * 124 and 128.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RecordPointer extends Entry {
    public RecordPointer(BinaryReader reader, FileEntryIndex fileSystem, long base, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(fileSystem.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Each entry is two 4-byte values: offset followed by length
        long pos = base + index * 8;
        this.offset = reader.readIntAt(buffer, pos);
        this.length = reader.readIntAt(buffer, pos + 4L);
    }
}
