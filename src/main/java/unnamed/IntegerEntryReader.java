/*
 * Sets the inherited timestamp from binaryReader.F, given a 4-byte buffer that is big-endian when
 * the index is closed and little-endian otherwise, at offset end + i*depth + 28.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntegerEntryReader extends Timestamped {
    public IntegerEntryReader(BinaryReader binaryReader, FileEntryIndex fileEntryIndex, int i) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(fileEntryIndex.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.timestamp = binaryReader.F(buffer, fileEntryIndex.end + (i * fileEntryIndex.depth) + 28L);
    }
}
