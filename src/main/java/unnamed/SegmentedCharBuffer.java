package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Character buffer that keeps its content in multiple segments, or exposes
 * a shared array or string without copying it.
 */
public final class SegmentedCharBuffer {
    /**
     * Returned for any empty content, so empty results allocate nothing.
     */
    static final char[] EMPTY = new char[0];

    // // // Shared input buffers
    /**
     * When content is shared (using {@link #resetWithSharedArray}),
     * this is the start position within array; -1 otherwise.
     */
    private int segmentStart;
    /**
     * When content is shared (using {@link #resetWithSharedArray}),
     * this is the length of the segment within character buffer.
     */
    private int segmentLength;
    /**
     * Caller-owned array used while segmentStart >= 0. It is read, never written.
     */
    private char[] buffer;
    /** String content of segment (if any) */
    private String stringValue;
    /** Character array content of segment (if any) */
    private char[] resultArray;

    // // // Internally handled segments
    private ArrayList<char[]> segments;
    /**
     * True once a buffer has been pushed into segments. resetSegments clears it.
     */
    private boolean segmented;
    /** Total number of segmented characters (in {@link #segments}). */
    private int segmentedLength;
    /** Pointer to current segment buffer */
    private char[] currentBuffer;
    /** Number of characters used in current segment buffer */
    private int currentPos;
    /** Optional buffer recycler instance we use */
    private final BufferPool bufferAllocator;

    /**
     * Creates an empty buffer instance.
     *
     * @param allocator Optional buffer recycler to use, if any ({@code null} to not);
     * (only used if an intermediate buffer is actually needed)
     */
    public SegmentedCharBuffer(BufferPool allocator) {
        bufferAllocator = allocator;
    }

    /**
     * Method called to unshare shared buffers, to prepare for appending
     * content by copying existing content in buffer as necessary
     * (if any)
     *
     * @param expectedTailLen Number of characters to reserve in addition to existing
     *                        content; {@code 0} if none
     */
    private void unshare(int expectedTailLen) {
        // The shared fields are captured and cleared first, so the buffer leaves shared mode
        // before the slice is copied to the start of currentBuffer.
        final int len = segmentLength;
        segmentLength = 0;
        final char[] curr = buffer;
        buffer = null;
        final int start = segmentStart;
        segmentStart = -1;

        final int needed = expectedTailLen + len;
        // But do we have room in the current segment, if there is one?
        if ((currentBuffer == null) || (needed > currentBuffer.length)) {
            // The existing current buffer is reused if it fits. Without a pool the new buffer has
            // at least 500 chars, so needed=20 gives 500.
            currentBuffer = allocBuffer(needed);
        }
        if (len > 0) {
            System.arraycopy(curr, start, currentBuffer, 0, len);
        }
        // Shared mode always starts from an emptied segment list, so only the counters need
        // resetting.
        segmentedLength = 0;
        currentPos = len;
    }

    /**
     * Allocates a buffer, from the buffer recycler if there is one.
     *
     * @param needed Minimum length of segment needed
     * @return Allocated buffer
     */
    private char[] allocBuffer(int needed) {
        // With a pool, the pool picks the array. Without one, the minimum is 500 chars.
        if (bufferAllocator != null) {
            return bufferAllocator.allocate(2, needed);
        }
        return new char[Math.max(needed, 500)];
    }

    private char[] newBuffer(int needed) {
        return new char[needed];
    }

    private void resetSegments() {
        segmented = false;
        segments.clear();
        segmentedLength = 0;
        currentPos = 0;
    }

    /**
     * The needed argument is ignored. The new length is 1.5x the current one, clamped to
     * 500..65536: 600 gives 900, 100 gives 500, 50000 gives 65536. The whole old array counts
     * toward segmentedLength, so call this only when currentPos has reached its end.
     */
    private void growBuffer(int needed) {
        if (segments == null) {
            segments = new ArrayList<>();
        }
        char[] curr = currentBuffer;
        segmented = true;
        segments.add(curr);
        segmentedLength += curr.length;
        currentPos = 0;
        int actLen = currentBuffer.length;
        int newLen = actLen + (actLen >> 1);  // 1.5x
        if (newLen < 500) {
            newLen = 500;
        } else if (newLen > 65536) {
            newLen = 65536;
        }
        currentBuffer = newBuffer(newLen);
    }

    /**
     * Source precedence: string value, then shared slice, then segments plus current buffer. The
     * result is always a new array or EMPTY, never the shared array.
     */
    private char[] contentsAsArray() {
        if (stringValue != null) {
            return stringValue.toCharArray();
        }
        // Shared array
        if (segmentStart >= 0) {
            int len = segmentLength;
            if (len < 1) {
                return EMPTY;
            }
            if (segmentStart == 0) {
                return Arrays.copyOf(buffer, len);
            }
            return Arrays.copyOfRange(buffer, segmentStart, segmentStart + len);
        }
        final int size = size();
        if (size < 1) {
            return EMPTY;
        }
        char[] result = newBuffer(size);
        int offset = 0;
        if (segments != null) {
            // Segments are pushed only when full, so each one is copied in its entire length.
            for (int i = 0, end = segments.size(); i < end; ++i) {
                char[] curr = segments.get(i);
                int currLen = curr.length;
                System.arraycopy(curr, 0, result, offset, currLen);
                offset += currLen;
            }
        }
        System.arraycopy(currentBuffer, 0, result, offset, currentPos);
        return result;
    }

    /**
     * Method called to append given number of characters into this buffer.
     *
     * @param c      Character array that has content to append
     * @param off    Offset in {@code c} to read content from
     * @param len    Length of content to append
     */
    public void append(char[] c, int off, int len) {
        // Can't append to existing shared buffer:
        if (segmentStart >= 0) {
            // Shared content cannot be appended to, so it is first copied into an own buffer with
            // room for len more chars.
            unshare(len);
        }
        // Cached results are dropped because the content is changing. Outside shared mode,
        // currentBuffer must already exist here.
        stringValue = null;
        resultArray = null;

        // May have left-overs in current segment
        char[] curr = currentBuffer;
        // Worked example: a 500-char buffer at currentPos 480 with len 50 takes 20 chars here,
        // then a new 750-char segment takes the other 30, leaving currentPos at 30.
        int max = curr.length - currentPos;
        if (max >= len) {
            System.arraycopy(c, off, curr, currentPos, len);
            currentPos += len;
            return;
        }
        if (max > 0) {
            System.arraycopy(c, off, curr, currentPos, max);
            off += max;
            len -= max;
        }
        // and need to carry on?
        do {
            growBuffer(len);
            // Each pass adds one segment, so appends larger than a segment span several, each
            // capped at 65536 chars.
            int amount = Math.min(currentBuffer.length, len);
            System.arraycopy(c, off, currentBuffer, 0, amount);
            currentPos += amount;
            off += amount;
            len -= amount;
        } while (len > 0);
    }

    /**
     * The array is cached, and the same instance is returned until the content changes.
     */
    public char[] contentsAsCharArray() {
        char[] result = resultArray;
        if (result == null) {
            result = contentsAsArray();
            resultArray = result;
        }
        return result;
    }

    /**
     * Content in one contiguous piece is parsed in place, without building a combined array.
     */
    public BigDecimal contentsAsDecimal() {
        // Already got a pre-cut array?
        if (resultArray != null) {
            return NumberParser.parseDecimal(resultArray);
        }
        // Or a shared buffer?
        if (segmentStart >= 0 && buffer != null) {
            return NumberParser.parseDecimal(buffer, segmentStart, segmentLength);
        }
        // Or if not, just a single buffer
        if (segmentedLength == 0 && currentBuffer != null) {
            return NumberParser.parseDecimal(currentBuffer, 0, currentPos);
        }
        // If not, let's just get it aggregated...
        return NumberParser.parseDecimal(contentsAsCharArray());
    }

    public double contentsAsDouble() {
        return NumberParser.parseDouble(contentsAsString());
    }

    /**
     * When neg is set, the first char is taken as the sign, skipped, and the result negated.
     * Digits are read only from the shared slice or the current buffer.
     */
    public int contentsAsInt(boolean neg) {
        if (segmentStart >= 0 && buffer != null) {
            // negative number: skip the leading sign
            return neg
                    ? -NumberParser.parseInt(buffer, segmentStart + 1, segmentLength - 1)
                    : NumberParser.parseInt(buffer, segmentStart, segmentLength);
        }
        return neg
                ? -NumberParser.parseInt(currentBuffer, 1, currentPos - 1)
                : NumberParser.parseInt(currentBuffer, 0, currentPos);
    }

    /**
     * Same sign handling and source rule as contentsAsInt.
     */
    public long contentsAsLong(boolean neg) {
        if (segmentStart >= 0 && buffer != null) {
            // negative number: skip the leading sign
            return neg
                    ? -NumberParser.parseLong(buffer, segmentStart + 1, segmentLength - 1)
                    : NumberParser.parseLong(buffer, segmentStart, segmentLength);
        }
        return neg
                ? -NumberParser.parseLong(currentBuffer, 1, currentPos - 1)
                : NumberParser.parseLong(currentBuffer, 0, currentPos);
    }

    public String contentsAsString() {
        // The string is cached, and later calls return the same instance until the content
        // changes.
        if (stringValue == null) {
            // Has array been requested? Can make a shortcut, if so:
            if (resultArray != null) {
                stringValue = new String(resultArray);
            } else {
                // Do we use shared array?
                if (segmentStart >= 0) {
                    if (segmentLength < 1) {
                        stringValue = "";
                        return "";
                    }
                    stringValue = new String(buffer, segmentStart, segmentLength);
                } else {
                    // nope, not shared
                    int size = segmentedLength;
                    int currLen = currentPos;
                    if (size == 0) { // only current segment?
                        if (currLen == 0) { // one special case, empty String
                            stringValue = "";
                        } else {
                            stringValue = new String(currentBuffer, 0, currLen);
                        }
                    } else { // multiple segments, need to join
                        // Sized to the exact total length, so no resizing happens while joining.
                        StringBuilder sb = new StringBuilder(size + currLen);
                        if (segments != null) {
                            for (int i = 0, end = segments.size(); i < end; ++i) {
                                char[] curr = segments.get(i);
                                sb.append(curr, 0, curr.length);
                            }
                        }
                        sb.append(currentBuffer, 0, currentPos);
                        stringValue = sb.toString();
                    }
                }
            }
        }
        return stringValue;
    }

    /**
     * Method that can be used to empty out the buffer (to prepare for a new "part");
     * and to initialize it to "has physical buffer" state.
     *
     * @return Buffer that can be used to add contents
     */
    public char[] emptyAndGetCurrentBuffer() {
        // Clears all content but keeps an existing current buffer for reuse. One is allocated only
        // if none exists.
        segmentStart = -1;
        currentPos = 0;
        segmentLength = 0;
        buffer = null;
        stringValue = null;
        resultArray = null;
        if (segmented) {
            resetSegments();
        }
        final char[] buffer = currentBuffer;
        return buffer == null ? (currentBuffer = allocBuffer(0)) : buffer;
    }

    /**
     * Grows 1.5x, keeping the content and currentPos. Past 65536 it grows 1.25x instead: 1000
     * gives 1500, 60000 gives 75000. There is no upper cap here, unlike growBuffer.
     */
    public char[] expandCurrentBuffer() {
        char[] curr = currentBuffer;
        int len = curr.length;
        int newLen = len + (len >> 1);
        if (newLen > 65536) {
            newLen = len + (len >> 2); // at this point, growth is slower
        }
        return (currentBuffer = Arrays.copyOf(curr, newLen));
    }

    /**
     * Moves the current buffer into the segment list and starts a new, larger one.
     *
     * @return New current segment buffer
     */
    public char[] finishCurrentSegment() {
        // The full array length is added to segmentedLength, so the caller must have filled the
        // current buffer completely.
        if (segments == null) {
            segments = new ArrayList<>();
        }
        segmented = true;
        segments.add(currentBuffer);
        final int size = currentBuffer.length;
        segmentedLength += size;
        currentPos = 0;
        // grow by 1.5x:
        int newSize = size + (size >> 1);
        if (newSize < 500) {
            newSize = 500;
        } else if (newSize > 65536) {
            newSize = 65536;
        }
        return (currentBuffer = newBuffer(newSize));
    }

    /**
     * Returns the current segment buffer, with room for at least one more
     * character after the call.
     *
     * @return Current segment buffer
     */
    public char[] getCurrentSegment() {
        // Shared content must be copied into an own buffer first
        if (segmentStart >= 0) {
            // unshare(1) leaves room for at least one char after the copied content.
            unshare(1);
        } else {
            char[] curr = currentBuffer;
            if (curr == null) {
                currentBuffer = allocBuffer(0);
            } else if (currentPos >= curr.length) {
                // Plus, we better have room for at least one more char
                growBuffer(1);
            }
        }
        return currentBuffer;
    }

    public int getCurrentSegmentSize() {
        return currentPos;
    }

    /**
     * In shared mode this returns the caller's array itself, so pair it with getTextOffset and
     * size. Outside shared and segmented modes it returns the whole current buffer, of which only
     * size() chars are content.
     */
    public char[] getCurrentBufferOrNull() {
        if (segmentStart >= 0) {
            return buffer;
        }
        char[] result = resultArray;
        if (result != null) {
            return result;
        }
        String str = stringValue;
        if (str != null) {
            return (resultArray = str.toCharArray());
        }
        if (!segmented) {
            char[] curr = currentBuffer;
            return curr == null ? EMPTY : curr;
        }
        return contentsAsCharArray();
    }

    /**
     * Non-shared content always starts at 0.
     */
    public int getTextOffset() {
        int offset = segmentStart;
        return (offset < 0) ? 0 : offset;
    }

    /**
     * Only the current buffer goes back to the pool. Earlier segments are dropped.
     */
    public void releaseBuffers() {
        segmentStart = -1;
        currentPos = 0;
        segmentLength = 0;
        buffer = null;
        resultArray = null;
        if (segmented) {
            resetSegments();
        }
        // Return the current buffer to the recycler, if there is one
        if (bufferAllocator != null) {
            char[] curr = currentBuffer;
            if (curr != null) {
                currentBuffer = null;
                bufferAllocator.release(2, curr);
            }
        }
    }

    /**
     * Replaces the contents with a copy of the given characters.
     *
     * @param buffer Array that contains the characters
     * @param start Offset within {@code buffer} at which content starts
     * @param len Length of content in {@code buffer}
     */
    public void resetWithCopy(char[] buffer, int start, int len) {
        // The content is copied, so the caller may reuse its array afterwards. A segmented buffer
        // keeps its current array, reset to position 0.
        this.buffer = null;
        segmentStart = -1;
        segmentLength = 0;
        stringValue = null;
        resultArray = null;
        if (segmented) {
            resetSegments();
        } else {
            if (this.currentBuffer == null) { // not yet allocated, need to allocate
                currentBuffer = allocBuffer(len);
            }
        }
        segmentedLength = 0;
        currentPos = 0;

        // And let's just append to regular buffer then
        append(buffer, start, len);
    }

    /**
     * Keeps a reference without copying. The array must stay unchanged while it is used. The
     * current buffer is kept for a later unshare.
     */
    public void resetWithSharedArray(final char[] buffer, final int start, final int len) {
        stringValue = null;
        resultArray = null;
        this.buffer = buffer;
        segmentStart = start;
        segmentLength = len;
        if (segmented) {
            resetSegments();
        }
    }

    public void resetWithString(final String value) {
        buffer = null;
        segmentStart = -1;
        segmentLength = 0;
        stringValue = value;
        resultArray = null;
        if (segmented) {
            resetSegments();
        }
        currentPos = 0;
    }

    /**
     * len is the number of chars the caller wrote into the current segment. With earlier segments,
     * the joined string is returned.
     */
    public String finishCurrentAsString(int len) {
        currentPos = len;
        // If we have segments, arrange and return as a single String:
        if (segmentedLength > 0) {
            return contentsAsString();
        }
        String str = (len == 0) ? "" : new String(currentBuffer, 0, len);
        stringValue = str;
        return str;
    }

    /**
     * Method that can be used if the "current" buffer was obtained via
     * {@link #getCurrentSegment} and not appended to, but where length of content
     * is already known.
     *
     * @param size Size of current segment, in chars
     */
    public void setCurrentSize(int size) {
        // size must not exceed the current segment's length.
        currentPos = size;
    }

    /**
     * Precedence matches contentsAsArray, except that a cached array or string is checked first.
     */
    public int size() {
        if (segmentStart >= 0) {
            return segmentLength;
        }
        char[] result = resultArray;
        if (result != null) {
            return result.length;
        }
        String str = stringValue;
        if (str != null) {
            return str.length();
        }
        return segmentedLength + currentPos;
    }

    @Override
    public String toString() {
        return contentsAsString();
    }
}
