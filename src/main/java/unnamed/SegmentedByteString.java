/*
 * Immutable byte string that reuses the data arrays of a buffer's segments instead of copying them
 * into one array. The directory's first half holds running end offsets, and its second half holds
 * each segment's start position inside its array. getByte and the range comparisons binary-search
 * that directory to find the segment holding a position. Encoding, digest, case, substring and
 * text operations first copy the bytes into a plain ByteString.
 */
package unnamed;

import java.util.Arrays;

final class SegmentedByteString extends ByteString {
	final transient byte[][] segments;
	final transient int[] directory;

	SegmentedByteString(Buffer buffer, int byteCount) {
		super(null);
		ByteUtils2.checkOffsetAndCount(buffer.size, 0L, (long)byteCount);
		int spanCount = 0;
		Segment s = buffer.head;
		int p;

		// The first pass counts how many segments are needed to cover byteCount bytes, and an
		// empty segment within that span stops construction with an AssertionError.
		for(p = 0; p < byteCount; ++spanCount) {
			if(s.limit == s.pos) {
				throw new AssertionError("s.limit == s.pos");
			}

			p += s.limit - s.pos;
			s = s.next;
		}

		this.segments = new byte[spanCount][];
		this.directory = new int[spanCount * 2];
		p = 0;
		int s1 = 0;

		for(s = buffer.head; p < byteCount; s = s.next) {
			this.segments[s1] = s.data;
			p += s.limit - s.pos;
			// The last segment may hold more bytes than needed, so its end offset is clamped.
			// Example: segments with 4 and 6 readable bytes and a byteCount of 7 give ends [4, 7].
			if(p > byteCount) {
				p = byteCount;
			}

			this.directory[s1] = p;
			this.directory[this.segments.length + s1] = s.pos;
			// Marks the segment as shared, since this string now also references its array.
			s.shared = true;
			++s1;
		}

	}

	private int segmentIndex(int pos) {
		// Searching for pos + 1 finds the first segment whose end exceeds pos. A miss returns
		// -(insertion point) - 1, which ~ turns back into the insertion point. Example with ends
		// [3, 7, 10]: pos 2 finds 3 at index 0, and pos 3 misses with insertion point 1.
		int i = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
		return i < 0 ? ~i : i;
	}

	private ByteString toByteString() {
		return new ByteString(this.toByteArray());
	}

	@Override
	public String base64() {
		return this.toByteString().base64();
	}

	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if(o == this) {
			result = true;
		} else if(o instanceof ByteString) {
			ByteString that = (ByteString)o;
			if(that.size() != this.size()) {
				result = false;
			} else if(!this.rangeEqualsByteString(0, that, 0, this.size())) {
				result = false;
			}
		} else {
			result = false;
		}

		return result;
	}

	@Override
	public int hashCode() {
		// A cached nonzero value is reused; zero means not yet computed.
		int result = this.hash;
		if(result != 0) {
			return result;
		} else {
			result = 1;
			int s = 0;
			byte[][] segments = this.segments;
			int segmentCount = segments.length;

			for(int i = 0; i < segmentCount; ++i) {
				byte[] buffer = segments[i];
				int segmentPos = this.directory[segmentCount + i];
				int segmentSize = this.directory[i] - s;

				for(int limit = segmentPos + segmentSize; segmentPos < limit; ++segmentPos) {
					// Feeds the bytes in order into h = 31 * h + b, starting from 1, and reads
					// only each segment's used slice.
					result = result * 31 + buffer[segmentPos];
				}

				s += segmentSize;
			}

			return this.hash = result;
		}
	}

	@Override
	public byte getByte(int pos) {
		ByteUtils2.checkOffsetAndCount((long)this.directory[this.segments.length - 1], (long)pos, 1L);
		int segment = this.segmentIndex(pos);
		// Example: ends [3, 7, 10], with segment 1 starting at array position 10. pos 5 lies 2
		// bytes into that segment, so index 10 + 5 - 3 = 12 is read.
		int segmentOffset = segment == 0?0:this.directory[segment - 1];
		int segmentPos = this.directory[this.segments.length + segment];
		return this.segments[segment][pos - segmentOffset + segmentPos];
	}

	@Override
	public String hex() {
		return this.toByteString().hex();
	}

	@Override
	public boolean rangeEqualsByteString(int offset, ByteString other, int otherOffset, int byteCount) {
		if(offset >= 0 && offset <= this.size() - byteCount) {
			int segment = this.segmentIndex(offset);

			while(byteCount > 0) {
				int segmentOffset = segment == 0?0:this.directory[segment - 1];
				int segmentSize = this.directory[segment] - segmentOffset;
				// Compares only up to the end of the current segment, then advances both offsets
				// and continues in the next segment.
				int bytesUsedInSegment = Math.min(byteCount, segmentOffset + segmentSize - offset);
				int segmentPos = this.directory[this.segments.length + segment] + (offset - segmentOffset);
				if(!other.rangeEquals(otherOffset, this.segments[segment], segmentPos, bytesUsedInSegment)) {
					return false;
				}

				offset += bytesUsedInSegment;
				otherOffset += bytesUsedInSegment;
				byteCount -= bytesUsedInSegment;
				++segment;
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
		if(offset >= 0 && offset <= this.size() - byteCount && otherOffset >= 0 && otherOffset <= other.length - byteCount) {
			int segment = this.segmentIndex(offset);

			while(byteCount > 0) {
				int segmentOffset = segment == 0?0:this.directory[segment - 1];
				int segmentSize = this.directory[segment] - segmentOffset;
				int bytesUsedInSegment = Math.min(byteCount, segmentOffset + segmentSize - offset);
				int segmentPos = this.directory[this.segments.length + segment] + (offset - segmentOffset);
				if(!ByteUtils2.regionEquals(this.segments[segment], segmentPos, other, otherOffset, bytesUsedInSegment)) {
					return false;
				}

				offset += bytesUsedInSegment;
				otherOffset += bytesUsedInSegment;
				byteCount -= bytesUsedInSegment;
				++segment;
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	public ByteString toAsciiLowercase() {
		return this.toByteString().toAsciiLowercase();
	}

	@Override
	public ByteString toAsciiUppercase() {
		return this.toByteString().toAsciiUppercase();
	}

	@Override
	public int size() {
		return this.directory[this.segments.length - 1];
	}

	@Override
	public ByteString substring(int beginIndex, int endIndex) {
		return this.toByteString().substring(beginIndex, endIndex);
	}

	@Override
	public ByteString sha256() {
		return this.toByteString().sha256();
	}

	@Override
	public String toString() {
		return this.toByteString().toString();
	}

	@Override
	public byte[] toByteArray() {
		byte[] result = new byte[this.directory[this.segments.length - 1]];
		int s = 0;
		byte[][] segments = this.segments;
		int segmentCount = segments.length;

		for(int i = 0; i < segmentCount; ++i) {
			int segmentPos = this.directory[segmentCount + i];
			int nextSegmentOffset = this.directory[i];
			System.arraycopy(this.segments[i], segmentPos, result, s, nextSegmentOffset - s);
			s = nextSegmentOffset;
		}

		return result;
	}

	@Override
	public String utf8() {
		return this.toByteString().utf8();
	}

	@Override
	void writeTo(Buffer buffer) {
		int s = 0;
		byte[][] segments = this.segments;
		int segmentCount = segments.length;

		for(int i = 0; i < segmentCount; ++i) {
			int segmentPos = this.directory[segmentCount + i];
			int nextSegmentOffset = this.directory[i];
			// The new segment shares this string's array and covers the same slice, ending at
			// segmentPos plus the segment's byte count.
			Segment segment = new Segment(this.segments[i], segmentPos, segmentPos + nextSegmentOffset - s, true, false);
			// An empty buffer gets its first segment as a one-element circular list; otherwise the
			// segment is pushed after the tail, which is head.prev.
			if(buffer.head == null) {
				segment.prev = segment;
				segment.next = segment;
				buffer.head = segment;
			} else {
				buffer.head.prev.push(segment);
			}

			s = nextSegmentOffset;
		}

		buffer.size += (long)s;
	}
}
