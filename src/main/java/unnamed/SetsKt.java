/*
 * Gives Java callers Kotlin's set builders and its plus and minus set operations as plain static
 * methods.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Each method forwards its arguments unchanged to the matching kotlin.collections.SetsKt
 * helper.
 */
public final class SetsKt {
   public static <T> Set<T> setOf(T element) {
      return kotlin.collections.SetsKt.setOf(element);
   }

   public static <T> Set<T> emptySet() {
      return kotlin.collections.SetsKt.emptySet();
   }

   public static <T> HashSet<T> hashSetOf(T... elements) {
      return kotlin.collections.SetsKt.hashSetOf(elements);
   }

   public static <T> Set<T> mutableSetOf(T... elements) {
      return kotlin.collections.SetsKt.mutableSetOf(elements);
   }

   /**
    * Builds a read-only set from varargs. Duplicates collapse, so the arguments 1, 1, 2 give a set
    * of two elements.
    */
   public static <T> Set<T> f(T... elements) {
      return kotlin.collections.SetsKt.setOf(elements);
   }

   /**
    * Returns a new set without the element and leaves the input unmodified; an element that is
    * absent gives equal contents.
    */
   public static <T> Set<T> g(Set<? extends T> set, T element) {
      return kotlin.collections.SetsKt.minus(set, element);
   }

   /**
    * Returns a new set with the element added. If the element is already present, the contents
    * equal the input.
    */
   public static <T> Set<T> h(Set<? extends T> set, T element) {
      return kotlin.collections.SetsKt.plus(set, element);
   }
}
