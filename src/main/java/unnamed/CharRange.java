/*
 * Inclusive range of chars with a step of one. A first char above the last one means the range is
 * empty. All empty ranges compare equal and share the hash code -1, which keeps equals and
 * hashCode consistent.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CharRange extends CharProgression {
   /**
    * 1..0 has its first char above its last, so this range is empty.
    */
   private static final CharRange EMPTY = new CharRange((char) 1, (char) 0);

   public CharRange(char start, char endInclusive) {
      super(start, endInclusive, 1);
   }

   public boolean contains(char value) {
      // Both ends are inclusive, so 'a'..'c' contains 'a', 'b' and 'c'.
      return Intrinsics.compare(this.getFirst(), value) <= 0 && Intrinsics.compare(value, this.getLast()) <= 0;
   }

   public boolean isEmpty() {
      return Intrinsics.compare(this.getFirst(), this.getLast()) > 0;
   }

   @Override
   public boolean equals(Object other) {
      if (other instanceof CharRange) {
         if (this.isEmpty() && ((CharRange) other).isEmpty()) {
            return true;
         } else {
            return this.getFirst() == ((CharRange) other).getFirst() && this.getLast() == ((CharRange) other).getLast();
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // For 'a'..'c' this gives 97*31+99 = 3106.
      return this.isEmpty() ? -1 : this.getFirst() * 31 + this.getLast();
   }

   @Override
   public String toString() {
      return this.getFirst() + ".." + this.getLast();
   }
}
