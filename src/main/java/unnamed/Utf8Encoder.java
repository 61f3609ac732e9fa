/*
 * Singleton UTF-8 encoder. encode walks the string char by char, writing ASCII straight into a
 * 200-byte buffer and 2 to 4 bytes for other chars, with surrogate pairs combined into one code
 * point first. When the first non-ASCII char appears, or the buffer fills, a SegmentedByteBuilder
 * is created from the buffer and supplies further segments, and finish builds the result. Bad
 * surrogates raise IllegalArgumentException.
 */
package unnamed;

import java.util.Arrays;

public final class Utf8Encoder {
   private static final Utf8Encoder INSTANCE;

   /**
    * Joins a high and a low surrogate into one code point; for example 0xD83D, 0xDE00 gives
    * 0x10000 + (0x3D << 10) + 0x200 = 0x1F600.
    */
   private static int combineSurrogates(int d1, int d2) {
      if (d2 >= '\udc00' && d2 <= '\udfff') {
         return 65536 + (d1 - '\ud800' << 10) + (d2 - '\udc00');
      } else {
         throw new IllegalArgumentException("Broken surrogate pair: first char 0x" + Integer.toHexString(d1) + ", second 0x" + Integer.toHexString(d2) + "; illegal combination");
      }
   }

   private static void throwBrokenSurrogate(int encodedChar) {
      throw new IllegalArgumentException(Utf8Errors.describeIllegalChar(encodedChar));
   }

   public static Utf8Encoder getInstance() {
      return INSTANCE;
   }

   // Encodes the string as UTF-8; once the initial buffer is full, output continues in builder segments.
   public byte[] encode(String input) {
      int inputLen = input.length();
      int outputEnd = 200;
      byte[] buffer = new byte[200];
      SegmentedByteBuilder bb = null;
      int i = 0;
      int outputPtr = 0;

      outer:
      while(i < inputLen) {
         int next = i + 1;
         char c = input.charAt(i);

         while(true) {
            // Chars above 127 need a builder, which is created at the first such char even if the
            // buffer still has room.
            if (c > 127) {
               if (bb == null) {
                  bb = SegmentedByteBuilder.fromBuffer(buffer, outputPtr);
               }

               // Makes room for the lead byte; each later byte checks again, because one sequence
               // may span two segments.
               if (outputPtr >= outputEnd) {
                  buffer = bb.nextSegment();
                  outputEnd = buffer.length;
                  outputPtr = 0;
               }

               int ptr;
               int d;
               // Below 2048 two bytes are used; for example 0xE9 becomes 0xC3 then 0xA9.
               if (c < 2048) {
                  ptr = outputPtr + 1;
                  buffer[outputPtr] = (byte)(c >> 6 | 192);
                  d = c;
                  i = next;
               } else if (c >= '\ud800' && c <= '\udfff') {
                  // A lone low surrogate, or a high surrogate at the end of the input, is
                  // rejected.
                  if (c > '\udbff') {
                     throwBrokenSurrogate(c);
                     throw null;
                  }

                  if (next >= inputLen) {
                     throwBrokenSurrogate(c);
                     throw null;
                  }

                  i = next + 1;
                  d = combineSurrogates(c, input.charAt(next));
                  if (d > 1114111) {
                     throwBrokenSurrogate(d);
                     throw null;
                  }

                  ptr = outputPtr + 1;
                  // Four bytes: the lead byte holds bits 18 and up, then come bits 12 to 17 and 6
                  // to 11; the last byte is written below.
                  buffer[outputPtr] = (byte)(d >> 18 | 240);
                  if (ptr >= outputEnd) {
                     buffer = bb.nextSegment();
                     outputEnd = buffer.length;
                     ptr = 0;
                  }

                  buffer[ptr++] = (byte)(d >> 12 & 63 | 128);
                  if (ptr >= outputEnd) {
                     buffer = bb.nextSegment();
                     outputEnd = buffer.length;
                     ptr = 0;
                  }

                  buffer[ptr++] = (byte)(d >> 6 & 63 | 128);
               } else {
                  // Other BMP chars take three bytes; for example 0x20AC gives 0xE2, 0x82, 0xAC.
                  ptr = outputPtr + 1;
                  buffer[outputPtr] = (byte)(c >> 12 | 224);
                  if (ptr >= outputEnd) {
                     buffer = bb.nextSegment();
                     outputEnd = buffer.length;
                     ptr = 0;
                  }

                  buffer[ptr++] = (byte)(c >> 6 & 63 | 128);
                  d = c;
                  i = next;
               }

               if (ptr >= outputEnd) {
                  buffer = bb.nextSegment();
                  outputEnd = buffer.length;
                  ptr = 0;
               }

               // The final continuation byte holds the low six bits for every multibyte form.
               outputPtr = ptr + 1;
               buffer[ptr] = (byte)(d & 63 | 128);
               continue outer;
            }

            // ASCII path: a new segment is taken only when the current one is full.
            if (outputPtr >= outputEnd) {
               if (bb == null) {
                  bb = SegmentedByteBuilder.fromBuffer(buffer, outputPtr);
               }

               buffer = bb.nextSegment();
               outputEnd = buffer.length;
               outputPtr = 0;
            }

            buffer[outputPtr++] = (byte)c;
            if (next >= inputLen) {
               break;
            }

            // Runs of ASCII stay in this inner loop; a non-ASCII char re-enters the multibyte
            // branch with next already moved past it.
            c = input.charAt(next++);
         }

         break;
      }

      // ASCII-only input of up to 200 chars never creates a builder and returns the trimmed
      // buffer; empty input gives an empty array.
      if (bb == null) {
         return Arrays.copyOfRange(buffer, 0, outputPtr);
      } else {
         // finish is told how much of the current segment has been filled.
         return bb.finish(outputPtr);
      }
   }

   static {
      JsonCharTypes.loadTable();
      JsonCharTypes.loadEscapes();
      INSTANCE = new Utf8Encoder();
   }
}
