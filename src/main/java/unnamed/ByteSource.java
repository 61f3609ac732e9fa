package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * Extends ReadableByteChannel as well as ReadableSource, so any implementation can also be handed
 * to NIO code as a channel.
 */
public interface ByteSource extends ReadableSource, ReadableByteChannel {
   ByteString segmentAt(long pos);

   Buffer getBuffer();

   boolean exhausted();

   String readUtf8(long count);

   boolean rangeEquals(long offset, ByteString bytes);

   String readString(Charset charset);

   String readUtf8Line();

   int readUnsignedByte();

   byte[] readByteArray(long byteCount);

   short readShortLe();

   byte readByte();

   void readFully(byte[] sink) throws EOFException;

   int readInt();

   short readShort();

   void require(long byteCount);

   void skip(long byteCount);

   long indexOf(byte b);

   long size();

   InputStream inputStream();
}
