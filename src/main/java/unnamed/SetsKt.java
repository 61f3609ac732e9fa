package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Each method forwards its arguments unchanged to the matching SetsKt__SetsKt, SetsKt__SetsJVMKt
 * or SetsKt___SetsKt helper.
 */
public final class SetsKt extends SetsKt___SetsKt {
   public static <T> Set<T> setOf(T element) {
      return SetsKt__SetsJVMKt.setOf(element);
   }

   public static <T> Set<T> emptySet() {
      return SetsKt__SetsKt.emptySet();
   }

   /**
    * The elements go straight to the helper.
    */
   public static <T> HashSet<T> hashSetOf(T... elements) {
      return SetsKt__SetsKt.hashSetOf(elements);
   }

   public static <T> Set<T> d(T... elements) {
      return SetsKt__SetsKt.d(elements);
   }

   public static <T> Set<T> f(T... elements) {
      return SetsKt__SetsKt.f(elements);
   }

   public static <T> Set<T> g(Set<? extends T> set, T element) {
      return SetsKt___SetsKt.g(set, element);
   }

   public static <T> Set<T> h(Set<? extends T> set, T element) {
      return SetsKt___SetsKt.h(set, element);
   }
}
