/*
 * Declares a sink that exposes its Buffer through getBuffer and also acts as an NIO
 * WritableByteChannel. Every write method except writeAll returns a BufferedSink, so calls can be
 * chained, as can emit.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends DataSink, WritableByteChannel {
    Buffer getBuffer();
    BufferedSink emit();
    @Override
    void flush() throws IOException;
    BufferedSink writeUtf8( String text );
    long writeAll( ReadableSource source );
    BufferedSink writeDecimalLong( long value );
    BufferedSink writeByteString(ByteString byteString);
    BufferedSink writeHexadecimalLong( long value );
    BufferedSink write( byte[] byteString );
    BufferedSink write( byte[] byteString, int offset, int byteCount );
    BufferedSink writeByte( int b );
    BufferedSink writeInt( int value );
    BufferedSink writeShort( int value );
}
