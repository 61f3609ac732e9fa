package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the two longs of the 16-byte entry at the given index.
 */
public class BufferedLongPair extends Entry {
  /**
   * Entries are 16 bytes each. For example, i = 3 reads from offset + 48 and offset + 56.
   */
  public BufferedLongPair(BinaryReader reader, FileEntryIndex base, long offset, int i) throws IOException {
    // Reuse buffer for both longs.
    ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
    // base.closed selects big-endian. Otherwise the longs are read little-endian.
    buffer.order(base.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

    offset += i * 16;

    this.start = reader.readLong(buffer, offset);
    this.end = reader.readLong(buffer, offset + Long.BYTES);
  }
}
