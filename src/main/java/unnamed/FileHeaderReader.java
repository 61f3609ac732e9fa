/*
 * Reads an 8-byte value for entry index at offset end + index * depth + 44, in the header's byte
 * order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FileHeaderReader extends BinaryField {
	
	public FileHeaderReader(BinaryReader reader, BinaryHeader header, int index) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.order(header.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		value = reader.read(buffer, header.end + index * header.depth + 44L);
	}

}
