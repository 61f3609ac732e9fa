/*
 * A string value exposed as text, bytes, or copied into caller buffers.
 */
package unnamed;

public interface Segment {
    String getValue();

    int getCharsInto(char[] destBuffer, int destOffset);

    int getBytesInto(byte[] dest, int offset);

    byte[] getBytes();
}
