package unnamed;

import java.util.HashSet;
import java.util.Set;
import kotlin.collections.SetsKt;

/**
 * Each method forwards its arguments unchanged to the matching SetsKt, SetsKt
 * or SetsKt helper.
 */
public final class SetsKt extends SetsKt {
   public static <T> Set<T> setOf(T element) {
      return SetsKt.setOf(element);
   }

   public static <T> Set<T> emptySet() {
      return SetsKt.emptySet();
   }

   /**
    * The elements go straight to the helper.
    */
   public static <T> HashSet<T> hashSetOf(T... elements) {
      return SetsKt.hashSetOf(elements);
   }

   public static <T> Set<T> d(T... elements) {
      return SetsKt.d(elements);
   }

   public static <T> Set<T> f(T... elements) {
      return SetsKt.f(elements);
   }

   public static <T> Set<T> g(Set<? extends T> set, T element) {
      return SetsKt.g(set, element);
   }

   public static <T> Set<T> h(Set<? extends T> set, T element) {
      return SetsKt.h(set, element);
   }
}
