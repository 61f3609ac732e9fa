/*
 * Static byte-level helpers: range checks and region comparison over byte arrays, byte-order
 * reversal for int and short, and rethrowing any Throwable without declaring it.
 */
package unnamed;

import java.nio.charset.Charset;

final class ByteUtils2
{
    public static final Charset UTF_8 = Charset.forName( "UTF-8" );

    /**
     * Returns true when len bytes from each offset match; a len of zero or less returns true
     * without reading either array.
     */
    public static boolean regionEquals(final byte xs[], final int xoffset, final byte ys[], final int yoffset, final int len)
    {
        for ( int i = 0 ; i < len ; ++i )
        {
            if ( xs[ i + xoffset ] != ys[ i + yoffset ] )
            {
                return false;
            }
        }
        return true;
    }

    public static void checkOffsetAndCount(final long size, final long offset, final long byteCount)
    {
        // ORing offset and byteCount gives a negative result when either is negative, and
        // comparing size - offset with byteCount avoids the overflow that offset + byteCount could
        // hit. Example: size 10, offset 4, byteCount 7 throws because 6 < 7.
        if ( ( offset | byteCount ) < 0 || offset > size || size - offset < byteCount )
        {
            throw new ArrayIndexOutOfBoundsException( String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount) );
        }
    }

    /**
     * Throws {@code t} as-is, even if it is a checked exception that is not
     * declared. This method always throws an exception, therefore never
     * returns a value.
     */
    public static void sneakyThrow(Throwable t)
    {
        // Choosing Error for T lets the compiler accept the call with no throws clause, and the
        // erased cast performs no runtime check.
        ByteUtils2.<Error>throwUnchecked(t);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable toThrow) throws T
    {
        throw (T) toThrow;
    }

    public static int reverseInt(final int vi)
    {
        // Swaps the byte order. Example: 0x11223344 becomes 0x44332211.
        final int b0 = ( vi & 0x000000FF ) << 24;
        final int b1 = ( vi & 0xFF000000 ) >>> 24;
        final int b2 = ( vi & 0x00FF0000 ) >>>  8;
        final int b3 = ( vi & 0x0000FF00 ) <<  8;
        return   b0 | b1 | b2 | b3;
    }

    public static short reverseShort(final short vi)
    {
        // Masking to 16 bits keeps a negative short's sign extension out of the shifted bytes.
        // Example: 0x1234 becomes 0x3412.
        final int v = vi & 0xFFFF;
        final int b0 = ( v & 0xFF ) << 8;
        final int b1 = ( v & 0xFF00 ) >>> 8;
        return (short) (b0 | b1);
    }
}
