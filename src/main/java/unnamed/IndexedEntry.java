/*
 * Reads one fixed-width record from a binary file: four 4-byte integers at offsets 0, 4, 8 and 20
 * from the record's start.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

    public class IndexedEntry extends Block {
        public IndexedEntry(BinaryReader reader, FileEntryIndex index, long offset) throws IOException {
            ByteBuffer allocate = ByteBuffer.allocate(4);
            // The byte order comes from index.closed: big-endian when true, little-endian
            // otherwise.
            allocate.order(index.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
            // Records are laid out end to end. Example: start 100, width 24, offset 2 gives 148,
            // so the reads are at 148, 152, 156 and 168.
            long j = index.start + (offset * index.width);
            this.wordAt0 = reader.readInt(allocate, j);
            this.wordAt4 = reader.readInt(allocate, 4 + j);
            this.wordAt8 = reader.readInt(allocate, 8 + j);
            this.wordAt20 = reader.readInt(allocate, j + 20);
        }
    }
