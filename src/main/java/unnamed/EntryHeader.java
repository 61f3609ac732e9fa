/*
 * Reads one fixed-width entry record from a binary source. Entry N starts at bh.start + N *
 * bh.width, and bh.closed selects the byte order. Its four fields are read at offsets 0, 8, 16 and
 * 40.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EntryHeader extends Block {
    
    public EntryHeader(BinaryReader binaryReader, BinaryHeader bh, long index) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(8);
        bb.order(bh.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long l = bh.start + index * bh.width;
        this.type = binaryReader.readInt(bb, l);
        this.offset = binaryReader.readLong(bb, l + 8);
        this.address = binaryReader.readLong(bb, l + 16);
        this.size = binaryReader.readLong(bb, l + 40);
    }

}
